/*
 * Tab ids shared by the presenter's activeTab field and drawTabAsActive calls.
 */
package com.fennenex.core.fans.mvp.presenter;

final class FansTabType {
	static final int TAB_FANS = 0;
	static final int TAB_FRIENDS = 1;
	static final int TAB_INVITES = 2;
	static final int TAB_PRIZES = 3;
}
