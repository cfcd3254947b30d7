/*
 * Drives a four-tab fans screen by mediating between FansView and five interactors, and passes
 * itself as the callback to each interactor. Each user action shows the loading indicator and runs
 * an interactor. Each success callback hides the indicator, replaces fansData through updateFans,
 * and then refreshes the header count, the invitation badge or the current tab. Each error
 * callback only hides the indicator. initialize must run first because it sets fansView, and most
 * tab handlers read fansData, so they need a successful response to have arrived. activeTab
 * records the tab last drawn as active so that repeated taps on the fans or prizes tab do nothing.
 */
package com.fennenex.core.fans.mvp.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.core.fans.mvp.interactor.AcceptInvite;
import com.fennenex.core.fans.mvp.interactor.CollectReward;
import com.fennenex.core.fans.mvp.interactor.LoadFansData;
import com.fennenex.core.fans.mvp.interactor.RejectInvite;
import com.fennenex.core.fans.mvp.interactor.SendInvite;
import com.fennenex.core.fans.mvp.model.AcceptInviteResponse;
import com.fennenex.core.fans.mvp.model.CollectRewardResponse;
import com.fennenex.core.fans.mvp.model.Fans;
import com.fennenex.core.fans.mvp.model.LoadFansDataResponse;
import com.fennenex.core.fans.mvp.model.RejectInviteResponse;
import com.fennenex.core.fans.mvp.model.SendInviteResponse;
import com.fennenex.core.fans.mvp.model.prizes.FansPrize;
import com.fennenex.core.fans.mvp.model.requests.ReceivedRequest;
import com.fennenex.core.fans.mvp.view.FansView;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.gameanalytics.android.GameAnalytics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FansPresenterImpl extends BasePresenterImpl implements FansPresenter,
			LoadFansData.LoadFansDataCallback,
			RejectInvite.RejectInviteCallback,
			AcceptInvite.AcceptInviteCallback,
			SendInvite.SendInviteCallback,
			CollectReward.CollectRewardCallback
{

	/**
	 * Set in initialize from the inherited view and null before that call.
	 */
	private FansView fansView;

	/**
	 * Holds a FansTabType value. The starting value -1 matches no tab, so the first tap on the
	 * fans or prizes tab always switches to it.
	 */
	private int activeTab = -1;
	/**
	 * Holds the latest Fans snapshot from any successful response and stays null until the first
	 * one arrives.
	 */
	private Fans fansData;

	private LoadFansData loadFansData;
	private RejectInvite rejectInvite;
	private AcceptInvite acceptInvite;
	private SendInvite sendInvite;

	private CollectReward collectReward;

	@Inject
	FansPresenterImpl(LoadFansData loadFansData,
					  RejectInvite rejectInvite,
					  AcceptInvite acceptInvite,
					  SendInvite sendInvite,
					  CollectReward collectReward)
	{
		this.loadFansData = loadFansData;
		this.rejectInvite = rejectInvite;
		this.acceptInvite = acceptInvite;
		this.sendInvite = sendInvite;
		this.collectReward = collectReward;
	}

	@Override
	public void initialize()
	{
		// The view inherited from BasePresenterImpl must be a FansView, or this cast throws.
		this.fansView = (FansView)view;
		setupInitialTexts();
		fansView.setInitialTintForButtons();
		// The banner ad is held back while the FANS tutorial sequence still has undone steps.
		boolean isNotFansTutorialActive = !TutorialManager.getInstance().hasUndoneSequence(SequenceType.FANS);
		if(isNotFansTutorialActive)fansView.loadAd(AdLocation.FANS);
	}

	private void setupInitialTexts()
	{
		fansView.setSectionTitle(Lang.get("seccion", "socios"));
		fansView.setHeaderMainText(Lang.get("seccion", "socios"));
		fansView.setHeaderFanCodeTitle(Lang.get("socios", "codigo_socio"));
		fansView.setFirstTabTitle(Lang.get("socios", "tus_socios"));
		fansView.setSecondTabTitle(Lang.get("socios", "tus_amigos"));
		fansView.setThirdTabTitle(Lang.get("socios", "invitaciones"));
		fansView.setFourthTabTitle(Lang.get("comun", "premios"));
		fansView.setYourFriendsButtonText(Lang.get("socios", "tus_amigos"));
		fansView.setInviteFriendsButtonText(Lang.get("socios", "invitar_amigos"));
		fansView.setSendInviteRequestButtonText(Lang.get("socios", "invitar"));
		fansView.setSentInvitesButtonText(Lang.get("socios", "enviadas"));
		fansView.setInitialFacebookConnectionStatusText(Lang.get("socios", "no_connected"));
	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onResume()
	{

	}

	@Override
	public void onUpdateBannerEventArrived()
	{
		// Unlike initialize, this reloads the ad without checking tutorial state.
		fansView.loadAd(AdLocation.FANS);
	}

	/**
	 * Only switchToReceivedTab calls this method. A tutorial layer already on screen stops
	 * everything. When the no-argument undone check returns true, the FANS-specific check is never
	 * reached.
	 */
	private void loadTutorial()
	{
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		if(hasLayerOnScreen)
		{
			return;
		}
		boolean hasUndoneSequence = TutorialManager.getInstance().hasUndoneSequence();
		if(hasUndoneSequence)
		{
			fansView.loadTutorial();
			return;
		}
		boolean showForcedPreMinLevelTutorial = TutorialManager.getInstance().hasUndoneSequence(SequenceType.FANS);
		if (showForcedPreMinLevelTutorial) fansView.loadTutorialForcedPreMinLevel();
	}

	@Override
	public void onFriendsTabClick()
	{
		fansView.switchFriendsTabMenuVisibility();
		fansView.hideInvitationDropdownMenu();
	}

	@Override
	public void onYourFriendsMenuBtnClick()
	{
		switchToYourFriendsTab();
	}

	@Override
	public void onInviteFriendMenuButtonClick()
	{
		switchToInviteFriendsTab();
	}

	@Override
	public void onFanCodeTextClick(String fanCode, ClipboardManager clipboardService)
	{
		// The label "FanCode" is the clip's description, and the copied text is the code itself.
		ClipData clip = ClipData.newPlainText("FanCode", fanCode);
		clipboardService.setPrimaryClip(clip);
		fansView.displayFanCodeClipboardMessage(fanCode);
	}

	@Override
	public void onFansTabClicked()
	{
		boolean isNotActiveFansTab = activeTab != FansTabType.TAB_FANS;
		if(isNotActiveFansTab)switchToFansTab();
	}

	@Override
	public void onInvitesTabClick()
	{
		String receivedButtonText = Lang.get("socios", "recibidas");
		// With 3 received requests the text becomes the localized label followed by " (3)". With
		// none, the suffix is left off.
		if(fansData.getReceivedRequests().size() > 0) receivedButtonText += " (" + fansData.getReceivedRequests().size() + ")";
		fansView.setReceivedButtonText(receivedButtonText);
		fansView.switchInviteDropdownMenuVisibility();
		fansView.hideFriendsDropdownMenu();
	}

	@Override
	public void onReceivedMenuButtonClick()
	{
		switchToReceivedTab();
	}

	@Override
	public void onSendInvitesMenuButtonClick()
	{
		switchToSendInvitesTab();
	}

	@Override
	public void onSentInvitesMenuButtonClick()
	{
		switchToSentInvitesTab();
	}

	@Override
	public void onPrizesTabClick()
	{
		boolean isNotActivePrizesTab = activeTab != FansTabType.TAB_PRIZES;
		if(isNotActivePrizesTab)switchToPrizesTab();
	}

	@Override
	public void loadData()
	{
		fansView.showLoading();
		// The result comes back through onDataLoaded or onLoadDataError.
		loadFansData.execute(this);
	}

	@Override
	public void onDataLoaded(LoadFansDataResponse response)
	{
		fansView.hideLoading();
		// updateFans must run first, because processLoadedData and switchToInitialTab both read
		// fansData.
		updateFans(response.getFans());
		processLoadedData();
		switchToInitialTab();
	}

	@Override
	public void onLoadDataError()
	{
		fansView.hideLoading();
	}

	private void processLoadedData()
	{
		// The header shows getTotalFans from the server rather than the size of the fans list.
		fansView.setupHeaderFansCountText(getFansCount() + "");
		updateInvitationBadge();
	}

	private void switchToInitialTab()
	{
		// Received invites take priority, then fans, then the send-invite form. For example, 0
		// invites and a total of 2 fans open the fans tab.
		if(getReceivedInvites().size() > 0)
		{
			switchToReceivedTab();
		}
		else if(getFansCount() > 0)
		{
			switchToFansTab();
		}
		else
		{
			switchToSendInvitesTab();
		}
	}

	private void updateInvitationBadge()
	{
		boolean hasReceivedInvites = getReceivedInvites().size() > 0;
		// The badge count is read from the current fansData, so calling this after updateFans
		// reflects the new response.
		if(hasReceivedInvites)
		{
			fansView.showInvitationBadge();
			fansView.setInvitationBadgeCount(getReceivedInvites().size());
		}
		else
		{
			fansView.hideInvitationBadge();
		}
	}

	@Override
	public void onRejectInvitationButtonClick(String userId, String serverId)
	{
		fansView.showLoading();
		// The ids travel as strings here, but the callback receives an int userId, which is used
		// to remove the adapter row.
		rejectInvite.execute(this, userId, serverId);
	}

	@Override
	public void onInviteRejected(int userId, RejectInviteResponse response)
	{
		fansView.hideLoading();
		updateFans(response.getFans());
		sendGameAnalyticsRejectEvent();
		// The row is removed before the badge is recounted from the fresh snapshot.
		fansView.removeRequestFromAdapter(userId);
		updateInvitationBadge();
	}

	private void sendGameAnalyticsRejectEvent()
	{
		// The event is sent only when the analytics config flag is on, and it always carries the
		// value 0.
		if (Config.config_game_analytics_abierto) GameAnalytics.newDesignEvent("Socios:Rechazada", 0f);
	}

	@Override
	public void onRejectError()
	{
		fansView.hideLoading();
	}

	@Override
	public void onAcceptInvitationButtonClick(String userId, String serverId)
	{
		fansView.showLoading();
		acceptInvite.execute(this, userId, serverId);
	}

	@Override
	public void onInviteAccepted(int userId, AcceptInviteResponse response)
	{
		fansView.hideLoading();
		updateFans(response.getFans());
		sendGameAnalyticsAcceptEvent();
		fansView.removeRequestFromAdapter(userId);
		// After accepting, the screen jumps to the fans list and then refreshes the header count
		// and the badge.
		fansView.setTabSectionTitle(Lang.get("socios", "tus_socios"));
		fansView.drawTabAsActive(FansTabType.TAB_FANS);
		fansView.displayFansTab(fansData.getFans());
		processLoadedData();
	}

	/**
	 * Keeps the previous prize list when a response carries no prizes. For example, if the old
	 * snapshot had 5 prizes and the new Fans has null or empty prizes, the new snapshot takes
	 * those 5. On the first load the fallback is an empty list. fans must not be null.
	 */
	private void updateFans(Fans fans)
	{
		List<FansPrize> listOfPrizes = new ArrayList<>();
		if(fansData != null) listOfPrizes = fansData.getPrizes();
		// The snapshot is swapped before setPrizes runs, so the fallback list is written onto the
		// new object.
		fansData = fans;
		boolean hasFansPrizes = fans.getPrizes() != null && fans.getPrizes().size() > 0;
		if(!hasFansPrizes) fansData.setPrizes(listOfPrizes);
	}

	private void sendGameAnalyticsAcceptEvent()
	{
		if (Config.config_game_analytics_abierto) GameAnalytics.newDesignEvent("Socios:Aceptada", 0f);
	}

	@Override
	public void onAcceptError()
	{
		fansView.hideLoading();
	}

	@Override
	public void onCollectRewardButtonClick(int fanCount, int type)
	{
		fansView.showLoading();
		// fanCount and type are passed through unchanged and come back in onRewardCollected.
		collectReward.execute(this, fanCount, type);
	}

	@Override
	public void onRewardCollected(CollectRewardResponse response, int fanCount, int type)
	{
		fansView.hideLoading();
		updateFans(response.getFans());
		sendGameAnalyticsRewardEvents(type);
		// This runs after updateFans so that the local prize shows as collected even when the
		// prize list was carried over from the old snapshot.
		markRewardModelAsCollected(fanCount);
		fansView.displayPrizesTab(fansData.getPrizes(), fansData.getTotalFans());
	}

	private void markRewardModelAsCollected(int collectedRewardFanCount)
	{
		for(FansPrize prize : fansData.getPrizes())
		{
			// Every prize with a matching fanCount is marked, so collecting at 10 sets collected
			// to 1 on each prize at 10.
			if(prize.getFanCount() == collectedRewardFanCount)
			{
				prize.setCollected(1);
			}
		}
	}

	@Override
	public void onCollectRewardError()
	{
		fansView.hideLoading();
	}

	private void sendGameAnalyticsRewardEvents(int type)
	{
		// Type 1 reports the coin gain and type 2 the cash gain, and other types send nothing. For
		// example, 150 coins now against 100 old coins gives 50f.
		if (Config.config_game_analytics_abierto)
		{
			// shields
			if (type == 1 )
				GameAnalytics.newDesignEvent("Shields:Socios", 1f * (UserManager.getInstance().getUser().getCoins() - UserManager.getInstance().getUser().getOldUserValues().getOldCoins()));
			else if (type == 2)
				GameAnalytics.newDesignEvent("Cash:Socios", 1f * (UserManager.getInstance().getUser().getCash() - UserManager.getInstance().getUser().getOldUserValues().getOldCash()));
		}
	}

	@Override
	public void onSendInviteButtonClick(String fanCode)
	{
		fansView.showLoading();
		sendInvite.execute(this, fanCode);
	}

	@Override
	public void onInvitationSent(SendInviteResponse response)
	{
		fansView.hideLoading();
		updateFans(response.getFans());
		sendGameAnalyticsSentInviteEvent();
		// On success, posts an ad action on the default EventBus after the analytics event.
		EventBus.getDefault().post(new OnAdAction(AdAction.SENT_FANS_INVITATION));
	}

	private void sendGameAnalyticsSentInviteEvent()
	{
		if (Config.config_game_analytics_abierto) GameAnalytics.newDesignEvent("Socios:Enviada", 0f);
	}

	@Override
	public void onInviteError()
	{
		fansView.hideLoading();
	}

	private void switchToReceivedTab()
	{
		// Shows the empty message when there are no received requests, but the list is still
		// displayed.
		if(fansData.getReceivedRequests().size() == 0)
		{
			fansView.showNoFansText(Lang.get("socios", "no_hay_inv"));
		}
		else
		{
			fansView.hideNoFansText();
		}
		fansView.setTabSectionTitle(Lang.get("socios", "inv_recibidas"));
		activateInvitesTab();
		fansView.displayReceivedTab(getReceivedInvites());
		loadTutorial();
	}

	/**
	 * The friends list is displayed only when it is non-empty, and the empty message is shown
	 * otherwise.
	 */
	private void switchToYourFriendsTab()
	{
		fansView.setTabSectionTitle(Lang.get("socios", "tus_amigos"));
		fansView.hideFriendsDropdownMenu();
		fansView.hideInviteList();
		if(fansData.getFacebookFriends().size() == 0)
		{
			fansView.showNoFansText(Lang.get("socios", "no_socios"));
		}
		else
		{
			fansView.hideNoFansText();
			fansView.displayFacebookFriendsTab(fansData.getFacebookFriends());
		}
		activateFriendsTab();
	}

	/**
	 * Does not read fansData, so it works before any data has loaded.
	 */
	private void switchToInviteFriendsTab()
	{
		fansView.setTabSectionTitle(Lang.get("socios", "invitar_amigos"));
		fansView.hideNoFansText();
		fansView.hideInviteList();
		activateFriendsTab();
		fansView.displayInviteFriendsTab();
	}

	private void switchToFansTab()
	{
		if(fansData.getFans().size() == 0)
		{
			fansView.showNoFansText(Lang.get("socios", "no_socios"));
		}
		else
		{
			fansView.hideNoFansText();
		}
		fansView.setTabSectionTitle(Lang.get("socios", "tus_socios"));
		activateFansTab();
		fansView.displayFansTab(fansData.getFans());
	}

	/**
	 * Also leaves fansData untouched, which is why switchToInitialTab can fall back to it when
	 * there are no invites or fans.
	 */
	private void switchToSendInvitesTab()
	{
		fansView.hideInviteList();
		fansView.setTabSectionTitle(Lang.get("socios", "invitar"));
		activateInvitesTab();
		fansView.displaySendInviteTab();
	}

	private void switchToSentInvitesTab()
	{
		// Shows the empty message for zero sent requests, while the list call still runs.
		if(fansData.getSentRequests().size() == 0)
		{
			fansView.showNoFansText(Lang.get("socios", "no_hay_inv"));
		}
		else
		{
			fansView.hideNoFansText();
		}
		activateInvitesTab();
		fansView.setTabSectionTitle(Lang.get("socios", "inv_enviadas"));
		fansView.displaySentInvitationsTab(fansData.getSentRequests());
	}

	private void switchToPrizesTab()
	{
		// The empty message is always hidden because the prizes view gets the total fan count even
		// when there are no prizes.
		fansView.hideNoFansText();
		fansView.setTabSectionTitle(Lang.get("comun", "premios"));
		activatePrizesTab();
		fansView.displayPrizesTab(fansData.getPrizes(), fansData.getTotalFans());
	}

	private List<ReceivedRequest> getReceivedInvites()
	{
		return fansData.getReceivedRequests();
	}

	private int getFansCount()
	{
		return fansData.getTotalFans();
	}

	/**
	 * Each activate method sets activeTab and draws the tab together, which keeps the stored state
	 * and the drawn state in step.
	 */
	private void activateFansTab()
	{
		activeTab = FansTabType.TAB_FANS;
		fansView.drawTabAsActive(FansTabType.TAB_FANS);
	}

	private void activateFriendsTab()
	{
		activeTab = FansTabType.TAB_FRIENDS;
		fansView.drawTabAsActive(FansTabType.TAB_FRIENDS);
	}

	private void activateInvitesTab()
	{
		activeTab = FansTabType.TAB_INVITES;
		fansView.drawTabAsActive(FansTabType.TAB_INVITES);
	}

	private void activatePrizesTab()
	{
		activeTab = FansTabType.TAB_PRIZES;
		fansView.drawTabAsActive(FansTabType.TAB_PRIZES);
	}
}
