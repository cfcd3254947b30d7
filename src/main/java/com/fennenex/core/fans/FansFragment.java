/*
 * Fans screen, acting as the FansView that FansPresenter drives: taps and adapter callbacks go to
 * the presenter, and the presenter's calls come back here as texts, visibility, colours and list
 * contents. One RecyclerView shows one of five adapters at a time, while a separate ListView shows
 * the friends to invite. onActivityCreated needs its order: adapters first, then setView and
 * initialize, then the click listeners, then loadData. Resume, pause and banner update events are
 * passed straight to the presenter. The list, the send-invite form and the invite-friends panel
 * share one space, and each display method hides some of the others before showing its own.
 */
package com.fennenex.core.fans;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder;
import com.fennenex.core.fans.adapters.FacebookFriendsAdapter;
import com.fennenex.core.fans.adapters.InviteFriendsAdapter;
import com.fennenex.core.fans.adapters.PrizeAdapter;
import com.fennenex.core.fans.adapters.RequestAdapter;
import com.fennenex.core.fans.adapters.SentRequestAdapter;
import com.fennenex.core.fans.adapters.YourFansAdapter;
import com.fennenex.core.fans.adapters.listeners.FansAdapterListener;
import com.fennenex.core.fans.adapters.listeners.InviteFacebookFriendsAdaperListener;
import com.fennenex.core.fans.adapters.listeners.PrizeAdapterListener;
import com.fennenex.core.fans.mvp.model.fans.FacebookFriend;
import com.fennenex.core.fans.mvp.model.fans.Fan;
import com.fennenex.core.fans.mvp.model.prizes.FansPrize;
import com.fennenex.core.fans.mvp.model.requests.ReceivedRequest;
import com.fennenex.core.fans.mvp.model.requests.SentRequest;
import com.fennenex.core.fans.mvp.presenter.FansPresenter;
import com.fennenex.core.fans.mvp.view.FansView;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;

import java.util.List;

import javax.inject.Inject;

/**
 * The fans screen: the player's fans, their Facebook friends among them, the invitations
 * received and sent, and the prizes for the number of fans. Every tap goes to the FansPresenter,
 * which drives the screen through FansView.
 */
public class FansFragment extends CommonFragment implements FansView, FansAdapterListener, PrizeAdapterListener,
        InviteFacebookFriendsAdaperListener {

    //region VIEWS
    private Views vw;
    /**
     * Shared by the received, fans, sent, Facebook friends and prize adapters; showList swaps
     * which one it shows.
     */
    private RecyclerView list;
    private RequestAdapter requestAdapter;
    private YourFansAdapter yourFansAdapter;
    private SentRequestAdapter sentRequestAdapter;
    private FacebookFriendsAdapter facebookFriendsAdapter;
    private PrizeAdapter prizeAdapter;
    /**
     * Feeds the separate ListView of friends to invite; it is set once in initializeAdapters
     * rather than swapped.
     */
    private InviteFriendsAdapter inviteFriendsAdapter;
    //endregion

    //region PRESENTERS
    @Inject
    FansPresenter fansPresenter;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; the views are looked up and wired in onActivityCreated.
        return inflater.inflate(R.layout.socios, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters exist before the presenter starts, since its first calls may show a list.
        vw = new Views(getView());
        initializeAdapters();

        // setView comes before initialize so the presenter already has this fragment as its
        // FansView when it starts.
        fansPresenter.setView(this);
        fansPresenter.initialize();

        // Clicks are wired only after initialize, so no tap reaches the presenter earlier;
        // loadData runs last, once the taps and lists are ready.
        loadListeners();
        fansPresenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        fansPresenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter pauses before the fragment's own onPause, mirroring onResume, where it
        // resumes after.
        fansPresenter.onPause();
        super.onPause();
    }

    public void onEvent(UpdateBanner event) {
        // An event that arrives after the view is gone is dropped.
        if (getView() != null) fansPresenter.onUpdateBannerEventArrived();
    }

    //region INITIALIZERS
    private void initializeAdapters() {
        Context context = getActivity();
        list = vw.get(R.id.socios_rv_lista);
        // A RecyclerView lays out no items without a layout manager; this one stacks the rows
        // vertically.
        list.setLayoutManager(new LinearLayoutManager(context));
        // Each adapter is made once and reused: the display methods below only replace its data
        // and put it back on the list.
        requestAdapter = new RequestAdapter(context);
        requestAdapter.attachListener(this);
        yourFansAdapter = new YourFansAdapter(context);
        yourFansAdapter.attachListener(this);
        sentRequestAdapter = new SentRequestAdapter(context);
        sentRequestAdapter.attachListener(this);
        facebookFriendsAdapter = new FacebookFriendsAdapter(context);
        facebookFriendsAdapter.attachListener(this);
        prizeAdapter = new PrizeAdapter();
        // The prize and invite-friends adapters take no context, unlike the other four.
        prizeAdapter.attachListener(this);
        inviteFriendsAdapter = new InviteFriendsAdapter();
        inviteFriendsAdapter.attachListener(this);
        ((ListView) vw.get(R.id.socios_lv_invitar_amigos)).setAdapter(inviteFriendsAdapter);
    }

    private void loadListeners() {
        // The fans and prizes tabs close any open menu first; the friends and invitations tabs
        // leave the menus to the presenter, which can toggle their dropdowns through the switch
        // methods below.
        onClick(R.id.socios_tv_tab_socios, () -> { hideMenus(); fansPresenter.onFansTabClicked(); });
        onClick(R.id.socios_tv_tab_amigos, () -> fansPresenter.onFriendsTabClick());
        onClick(R.id.socios_tv_tab_invitaciones, () -> fansPresenter.onInvitesTabClick());
        onClick(R.id.socios_tv_tab_premios, () -> { hideMenus(); fansPresenter.onPrizesTabClick(); });
        // A menu closes once one of its entries is picked.
        onClick(R.id.socios_tv_menu_tus_amigos, () -> { hideMenus(); fansPresenter.onYourFriendsMenuBtnClick(); });
        onClick(R.id.socios_tv_menu_invitar_amigos, () -> { hideMenus(); fansPresenter.onInviteFriendMenuButtonClick(); });
        onClick(R.id.socios_tv_menu_recibidas, () -> { hideMenus(); fansPresenter.onReceivedMenuButtonClick(); });
        onClick(R.id.socios_tv_menu_invitar, () -> { hideMenus(); fansPresenter.onSendInvitesMenuButtonClick(); });
        onClick(R.id.socios_tv_menu_enviadas, () -> { hideMenus(); fansPresenter.onSentInvitesMenuButtonClick(); });
        // The code is read when the button is tapped and passed as typed, without trimming.
        onClick(R.id.socios_tv_enviar, () -> fansPresenter.onSendInviteButtonClick(((EditText) vw.get(R.id.socios_et_codigo)).getText().toString()));
        // The fan code and the clipboard service are fetched at tap time and handed to the
        // presenter.
        onClick(R.id.socios_tv_codigo, () -> fansPresenter.onFanCodeTextClick(UserManager.getInstance().getUser().getFanCode(),
                (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)));
    }

    private void onClick(int id, final Runnable action) {
        // Each call replaces any listener the view had, so an id wired twice keeps only its last
        // action.
        vw.get(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { action.run(); }
        });
    }

    private void hideMenus() {
        // Both dropdowns close; closing one that is already hidden changes nothing.
        hideFriendsDropdownMenu();
        hideInvitationDropdownMenu();
    }

    private void setText(int id, String text) {
        ((TextView) vw.get(id)).setText(text);
    }

    private void setVisible(int id, boolean visible) {
        vw.get(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void switchVisibility(int id) {
        // INVISIBLE counts as hidden, so a toggle shows the view; a visible view becomes GONE.
        setVisible(id, vw.get(id).getVisibility() != View.VISIBLE);
    }

    /**
     * Shows one of the team lists in place of the invitation form and the invite-friends panel.
     */
    private void showList(RecyclerView.Adapter<?> adapter) {
        // The invitation form and the invite-friends panel are hidden first so that only the list
        // shows in that space; the no-fans text isn't touched here.
        setVisible(R.id.socios_ll_enviar, false);
        hideInviteList();
        list.setVisibility(View.VISIBLE);
        // setAdapter swaps the shown list; the caller has just set the adapter's data.
        list.setAdapter(adapter);
    }
    //endregion

    //region VIEW: texts
    @Override
    public void setSectionTitle(String title) { setText(R.id.cabecera_02_tv_seccion, title); }

    @Override
    public void setTabSectionTitle(String title) { setText(R.id.socios_tv_titulo_tab, title); }

    @Override
    public void setFirstTabTitle(String title) { setText(R.id.socios_tv_tab_socios, title); }

    @Override
    public void setSecondTabTitle(String title) { setText(R.id.socios_tv_tab_amigos, title); }

    @Override
    public void setThirdTabTitle(String title) { setText(R.id.socios_tv_tab_invitaciones, title); }

    @Override
    public void setFourthTabTitle(String title) { setText(R.id.socios_tv_tab_premios, title); }

    @Override
    public void setHeaderMainText(String text) { setText(R.id.socios_tv_cabecera, text); }

    @Override
    public void setHeaderFanCodeTitle(String title) {
        // The code under this title is the current user's, read here rather than passed by the
        // presenter.
        setText(R.id.socios_tv_codigo_titulo, title);
        setText(R.id.socios_tv_codigo, UserManager.getInstance().getUser().getFanCode());
    }

    @Override
    public void setupHeaderFansCountText(String text) { setText(R.id.socios_tv_num_socios, text); }

    @Override
    public void setYourFriendsButtonText(String yourFriendsText) { setText(R.id.socios_tv_menu_tus_amigos, yourFriendsText); }

    @Override
    public void setSentInvitesButtonText(String sentInvitesText) { setText(R.id.socios_tv_menu_enviadas, sentInvitesText); }

    @Override
    public void setReceivedButtonText(String receivedText) { setText(R.id.socios_tv_menu_recibidas, receivedText); }

    @Override
    public void setInviteFriendsButtonText(String inviteFriendsText) { setText(R.id.socios_tv_menu_invitar_amigos, inviteFriendsText); }

    /**
     * The invitations menu's entry and the form's button both send an invitation.
     */
    @Override
    public void setSendInviteRequestButtonText(String text) {
        setText(R.id.socios_tv_menu_invitar, text);
        setText(R.id.socios_tv_enviar, text);
    }

    @Override
    public void setInitialFacebookConnectionStatusText(String text) { setText(R.id.socios_tv_estado_facebook, text); }

    @Override
    public void showNoFansText(String noFansText) {
        setText(R.id.socios_tv_no_socios, noFansText);
        setVisible(R.id.socios_tv_no_socios, true);
        // The list is hidden so the text takes its place; hideNoFansText doesn't show the list
        // again, but the next showList does.
        list.setVisibility(View.GONE);
    }

    @Override
    public void hideNoFansText() { setVisible(R.id.socios_tv_no_socios, false); }

    @Override
    public void displayFanCodeClipboardMessage(String fanCode) {
        // $$$ in the localized text becomes the copied code.
        Toast.makeText(getActivity(), Lang.get("socios", "codigo_copiado").replace("$$$", fanCode), Toast.LENGTH_SHORT).show();
    }
    //endregion

    //region VIEW: tabs and menus
    @Override
    public void setInitialTintForButtons() {
        // The user's personalized colour fills the send button and tints the fan code text.
        int color = getPersonalizedColor();
        vw.get(R.id.socios_tv_enviar).setBackgroundColor(color);
        ((TextView) vw.get(R.id.socios_tv_codigo)).setTextColor(color);
    }

    /**
     * Tabs 0 to 3: fans, friends, invitations, prizes.
     */
    @Override
    public void drawTabAsActive(int tab) {
        // The indexes follow this array's order; an index outside 0 to 3, such as -1, draws every
        // tab as inactive.
        int[] tabs = {R.id.socios_tv_tab_socios, R.id.socios_tv_tab_amigos, R.id.socios_tv_tab_invitaciones, R.id.socios_tv_tab_premios};
        for (int i = 0; i < tabs.length; i++) {
            TextView tv = vw.get(tabs[i]);
            // The active tab gets the personalized colour with white text, and the rest get a
            // transparent background and the texto colour.
            tv.setBackgroundColor(i == tab ? getPersonalizedColor() : Color.TRANSPARENT);
            // Resources.getColor with a theme argument needs API level 23.
            tv.setTextColor(i == tab ? Color.WHITE : getResources().getColor(R.color.texto, null));
        }
    }

    @Override
    public void showInvitationBadge() { setVisible(R.id.socios_tv_badge, true); }

    @Override
    public void hideInvitationBadge() { setVisible(R.id.socios_tv_badge, false); }

    /**
     * The count is shown as given; showing or hiding the badge is a separate call.
     */
    @Override
    public void setInvitationBadgeCount(int invitations) { setText(R.id.socios_tv_badge, "" + invitations); }

    @Override
    public void hideInvitationDropdownMenu() { setVisible(R.id.socios_ll_menu_invitaciones, false); }

    /**
     * Toggles rather than sets, so each call flips the invitations dropdown from its current
     * state.
     */
    @Override
    public void switchInviteDropdownMenuVisibility() { switchVisibility(R.id.socios_ll_menu_invitaciones); }

    @Override
    public void switchFriendsTabMenuVisibility() { switchVisibility(R.id.socios_ll_menu_amigos); }

    @Override
    public void hideFriendsDropdownMenu() { setVisible(R.id.socios_ll_menu_amigos, false); }
    //endregion

    //region VIEW: lists
    @Override
    public void displayReceivedTab(List<ReceivedRequest> receivedRequests) {
        // Each display method sets the adapter's data, then showList puts that adapter on the
        // list.
        requestAdapter.setRequests(receivedRequests);
        showList(requestAdapter);
    }

    @Override
    public void displayFacebookFriendsTab(List<FacebookFriend> friends) {
        facebookFriendsAdapter.setFriends(friends);
        showList(facebookFriendsAdapter);
    }

    @Override
    public void displayFansTab(List<Fan> fans) {
        yourFansAdapter.setFans(fans);
        showList(yourFansAdapter);
    }

    @Override
    public void displaySentInvitationsTab(List<SentRequest> sentRequest) {
        sentRequestAdapter.setRequests(sentRequest);
        showList(sentRequestAdapter);
    }

    @Override
    public void displayPrizesTab(List<FansPrize> fansPrizes, int totalFans) {
        prizeAdapter.setPrizes(fansPrizes, totalFans);
        showList(prizeAdapter);
    }

    /**
     * Takes the user id the presenter passes (not a position) and removes that player's request.
     */
    @Override
    public void removeRequestFromAdapter(int userId) {
        // The whole list is redrawn after the removal.
        requestAdapter.remove(userId);
        requestAdapter.notifyDataSetChanged();
    }

    @Override
    public void displaySendInviteTab() {
        // The form replaces the list; the invite-friends panel keeps whatever visibility it had.
        list.setVisibility(View.GONE);
        setVisible(R.id.socios_ll_enviar, true);
    }

    /**
     * The Facebook friends who don't play yet; while there are none the connection status shows.
     */
    @Override
    public void displayInviteFriendsTab() {
        list.setVisibility(View.GONE);
        setVisible(R.id.socios_ll_enviar, false);
        // The count is read after add and the refresh, so the status shows only while the adapter
        // holds no rows.
        inviteFriendsAdapter.add();
        inviteFriendsAdapter.notifyDataSetChanged();
        setVisible(R.id.socios_tv_estado_facebook, inviteFriendsAdapter.getCount() == 0);
        // The panel is shown last, after its contents and the status text are settled.
        setVisible(R.id.socios_ll_invitar_amigos, true);
    }

    @Override
    public void hideInviteList() { setVisible(R.id.socios_ll_invitar_amigos, false); }
    //endregion

    //region TUTORIALS AND ADS
    @Override
    public void loadTutorial() {
        // Opens the fragment the manager returns when no sequence is named.
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    @Override
    public void loadTutorialForcedPreMinLevel() {
        // Names the FANS sequence explicitly instead.
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.FANS));
    }

    @Override
    public void loadAd(AdLocation adLocation) {
        // A call made after the view is gone loads nothing.
        if (getView() != null) {
            ((FMBanner) getView().findViewById(R.id.adview)).loadAd(adLocation);
        }
    }
    //endregion

    //region ADAPTER LISTENERS
    @Override
    public void loadTeamView(int teamId, int userId, String server) {
        FichaEquipo team = new FichaEquipo();
        Bundle arguments = new Bundle();
        // The team screen gets the franchise id, user id and server as arguments under these keys.
        arguments.putInt("id_franquicia", teamId);
        arguments.putInt("id", userId);
        arguments.putString("server", server);
        team.setArguments(arguments);
        miInterfaz.cambiarDeFragment(team);
    }

    @Override
    public void loadPlayerView(Footballer footballer, int teamId) {
        FichaJugador profile = new FichaJugador();
        Bundle arguments = new Bundle();
        // The footballer travels as a Serializable argument under FichaJugador's key.
        arguments.putSerializable(FichaJugador.JUGADOR_VALUE, footballer);
        profile.setArguments(arguments);
        miInterfaz.cambiarDeFragment(profile);
    }

    @Override
    public void onAcceptRequestButtonClick(String userId, String server) {
        // The ids and server come from the adapter as strings and go to the presenter unchanged.
        fansPresenter.onAcceptInvitationButtonClick(userId, server);
    }

    @Override
    public void onRejectButtonClick(String userId, String server) {
        fansPresenter.onRejectInvitationButtonClick(userId, server);
    }

    @Override
    public void collectReward(int fanCount, int rewardType) {
        // The fan count and reward type go to the presenter as the prize adapter gave them.
        fansPresenter.onCollectRewardButtonClick(fanCount, rewardType);
    }

    /**
     * A Facebook friend is invited with the player's fan code.
     */
    @Override
    public void displaySendInviteDialog(String facebookId) {
        // The builder's type is inferred from this assignment, so a builder of another class for
        // SHARE_FANCODE would throw ClassCastException here.
        ShareFancodeBuilder builder = new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.SHARE_FANCODE);
        // $$$ in the localized text becomes the user's fan code.
        builder.setMessage(Lang.get("socios", "compartir_codigo").replace("$$$", UserManager.getInstance().getUser().getFanCode()));
        builder.setOKButton(Lang.get("comun", "btn_aceptar"), null);
        // show adds the layer only when none with this layout's id is showing, so repeated taps
        // don't stack dialogs.
        builder.show();
    }
    //endregion
}
