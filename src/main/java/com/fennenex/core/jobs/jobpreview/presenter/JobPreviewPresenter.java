/*
 * Contract for the job preview screen's close-bar and OK button actions.
 */
package com.fennenex.core.jobs.jobpreview.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobPreviewPresenter extends BasePresenter {
	void onCloseBarClick();
	void onOkClick();
}
