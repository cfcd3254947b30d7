package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

/**
 * A dialog with a title, a message and up to two buttons.
 */
public class BasicBuilder extends AbstractDialogBuilder {
    public static final int LAYOUT_ID = R.layout.inc_basic_dialog;
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    public BasicBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }

    public void setTitle(String title) {
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Without a listener the button just closes the dialog.
     */
    public void setCancelButton(String name, View.OnClickListener onClickListener) {
        setButton((Button) view.findViewById(R.id.dialog_btn_cancel), name, onClickListener);
    }

    /**
     * Shows the close button, which runs the listener.
     */
    public void setOnCloseListener(View.OnClickListener onClickListener) {
        View close = view.findViewById(R.id.dialog_iv_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(onClickListener);
    }

    /**
     * Shows the employee who speaks in the dialog.
     */
    public void setEmployeeImage(Employee employee) {
        ImageView ivEmployee = (ImageView) view.findViewById(R.id.dialog_iv_employee);
        ivEmployee.setVisibility(View.VISIBLE);
        ImageDownloaderProvider.get().setImageCacheTagged(employee.getImageUrlForPose(1), ivEmployee);
    }
}
