/*
 * Presenter contract for the fans screen. It covers data loading, menu and tab clicks, sending,
 * accepting and rejecting invites, reward collection, and pausing and resuming.
 */
package com.fennenex.core.fans.mvp.presenter;

import android.content.ClipboardManager;

import com.fennenex.presenter.BasePresenter;

public interface FansPresenter extends BasePresenter {
    void loadData();

    /**
     * The caller supplies the clipboard manager along with the code to act on.
     */
    void onFanCodeTextClick(String fanCode, ClipboardManager clipboardManager);

    void onYourFriendsMenuBtnClick();

    void onInviteFriendMenuButtonClick();

    void onSendInvitesMenuButtonClick();

    void onSentInvitesMenuButtonClick();

    void onReceivedMenuButtonClick();

    void onSendInviteButtonClick(String fanCode);

    /**
     * Accept and reject both take the user id and the server id together.
     */
    void onAcceptInvitationButtonClick(String userId, String serverId);

    void onRejectInvitationButtonClick(String userId, String serverId);

    void onCollectRewardButtonClick(int fanCount, int type);

    void onPause();

    void onResume();

    void onFriendsTabClick();

    void onInvitesTabClick();

    void onPrizesTabClick();

    void onFansTabClicked();

    void onUpdateBannerEventArrived();
}
