/*
 * Declares what a presenter can ask a fans screen to do. It covers header, section and tab titles,
 * button labels, and the lists of received requests, fans, Facebook friends, sent invitations and
 * prizes. It also drives an invitation badge, the invite and friends dropdown menus, tutorials and
 * a fan-code clipboard message. The interface holds no state and sets no call order, and each list
 * method hands over a whole list at once.
 */
package com.fennenex.core.fans.mvp.view;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.core.fans.mvp.model.fans.FacebookFriend;
import com.fennenex.core.fans.mvp.model.fans.Fan;
import com.fennenex.core.fans.mvp.model.prizes.FansPrize;
import com.fennenex.core.fans.mvp.model.requests.ReceivedRequest;
import com.fennenex.core.fans.mvp.model.requests.SentRequest;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface FansView extends BaseView {
    void hideNoFansText();

    void setSectionTitle(String title);

    void setTabSectionTitle(String title);

    void setFirstTabTitle(String title);

    void setSecondTabTitle(String title);

    void setThirdTabTitle(String title);

    void setFourthTabTitle(String title);

    /**
     * Receives the full list of incoming requests; rows can later be dropped one user at a time
     * through removeRequestFromAdapter.
     */
    void displayReceivedTab(List<ReceivedRequest> receivedRequests);

    void loadAd(AdLocation adLocation);

    void setInitialTintForButtons();

    void setHeaderMainText(String text);

    void setHeaderFanCodeTitle(String title);

    void setupHeaderFansCountText(String text);

    void displayFacebookFriendsTab(List<FacebookFriend> friends);

    void displayFansTab(List<Fan> fans);

    void displaySentInvitationsTab(List<SentRequest> sentRequest);

    /**
     * totalFans is shown alongside the prize list so the view can render progress toward the
     * next prize.
     */
    void displayPrizesTab(List<FansPrize> fansPrizes, int totalFans);

    void setYourFriendsButtonText(String yourFriendsText);

    void setSentInvitesButtonText(String sentInvitesText);

    void setReceivedButtonText(String receivedText);

    void setInviteFriendsButtonText(String inviteFriendsText);

    /**
     * Removes every request from the player with this user id.
     */
    void removeRequestFromAdapter(int userId);

    void showInvitationBadge();

    void hideInvitationBadge();

    /**
     * Only sets the number; whether the badge is visible is switched separately through
     * showInvitationBadge and hideInvitationBadge.
     */
    void setInvitationBadgeCount(int invitations);

    void hideInvitationDropdownMenu();

    /**
     * Toggles rather than sets, so the result depends on the current visibility;
     * hideInvitationDropdownMenu forces the hidden state.
     */
    void switchInviteDropdownMenuVisibility();

    void loadTutorial();

    void setInitialFacebookConnectionStatusText(String initialFacebookConnectionStatusText);

    void hideInviteList();

    void switchFriendsTabMenuVisibility();

    void hideFriendsDropdownMenu();

    void displaySendInviteTab();

    void displayInviteFriendsTab();

    void setSendInviteRequestButtonText(String send_invite_request_text);

    void displayFanCodeClipboardMessage(String message);

    void loadTutorialForcedPreMinLevel();

    void showNoFansText(String noFansText);

    void drawTabAsActive(int tab);
}
