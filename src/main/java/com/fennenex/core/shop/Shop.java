/*
 * Shows one shop and forwards each touch to a ShopPresenterImpl created in onActivityCreated,
 * which receives this fragment as its ShopView and calls back to fill the headers, filters, item
 * lists and dialogs. Items arrive through refresh for the paid list and refreshItems for the
 * free-coins offers, and each call rebuilds its LinearLayout from scratch. One main-thread Handler
 * runs two repeating timers: a one-minute header refresh and a one-second countdown for the rookie
 * offer in the list, and onDestroyView removes both. Store purchases leave through the activity's
 * billing processor and come back as OnBillingPurchaseResult events, which onEventMainThread
 * routes to the presenter.
 */
package com.fennenex.core.shop;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.busevents.OnUserUpdate;
import com.fennenex.busevents.billingprocessor.OnBillingPurchaseResult;
import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.presenter.ShopPresenter;
import com.fennenex.core.shop.presenter.ShopPresenterImpl;
import com.fennenex.core.shop.presenter.ShopView;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A shop: coins or cash from the store, energy or equipment for coins or cash. ShopPresenterImpl
 * runs it; this screen draws what it says and passes the player's touches on.
 */
public class Shop extends CommonFragment implements ShopView {
    /**
     * Key under which newInstance stores the ShopType in the fragment arguments, and under which
     * onActivityCreated reads it back.
     */
    private static final String ARG_SHOP_TYPE = "shop_type";
    /**
     * Header refresh period of 60000 ms, which is one minute.
     */
    private static final long SHOP_TIMER_MS = 60000;
    /**
     * Countdown tick of 1000 ms, so the label changes once per shown second.
     */
    private static final long ROOKIE_TIMER_MS = 1000;

    /**
     * Created in onActivityCreated, after onCreateView has bound the click listeners; those
     * listeners read it only when touched, so by then it is set.
     */
    private ShopPresenter presenter;
    /**
     * Lookup over the shop layout's views. It is set in onCreateView, so no view method may run
     * before that.
     */
    private Views vw;
    private DialogBuilder dialogBuilder;
    /**
     * Rookie promotion of the last row built with one; the countdown timer reads its remaining
     * time from here.
     */
    private RookiePromotion shownRookiePromotion;
    /**
     * Countdown label of the time-based rookie row now on screen, or null. refresh clears it
     * before rebuilding, so the timer never writes into a discarded row.
     */
    private TextView tvRookieCountdown;
    /**
     * Bound to the main looper so both timers run on the UI thread and may touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Asks the presenter to redo the header and then posts itself again, so once started it
     * repeats every minute until cancelShopTimer removes it.
     */
    private final Runnable shopTimer = new Runnable() {
        @Override
        public void run() {
            presenter.onHeaderDataUpdate();
            handler.postDelayed(this, SHOP_TIMER_MS);
        }
    };
    /**
     * Keeps reposting itself every second even while the label is null; only
     * cancelRookiePromotionTimer stops it.
     */
    private final Runnable rookiePromotionTimer = new Runnable() {
        @Override
        public void run() {
            if (tvRookieCountdown != null) {
                tvRookieCountdown.setText(Functions.getFormattedTextFromSecsChrono(shownRookiePromotion.getCountdown()));
            }
            handler.postDelayed(this, ROOKIE_TIMER_MS);
        }
    };

    /**
     * The shop type travels in the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static Fragment newInstance(ShopType shopType) {
        Shop shop = new Shop();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_SHOP_TYPE, shopType);
        shop.setArguments(arguments);
        return shop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.shop, container, false);
        vw = new Views(view);
        // Header, filter and tab buttons decide nothing here; each only forwards the touch to the
        // presenter.
        onClick(R.id.shop_tv_header_cash, () -> presenter.onHeaderCashClick());
        onClick(R.id.shop_tv_header_coins, () -> presenter.onHeaderCoinsClick());
        onClick(R.id.shop_tv_header_energy, () -> presenter.onHeaderEnergyClick());
        onClick(R.id.shop_tv_header_team_value, () -> presenter.onHeaderTeamValueClick());
        onClick(R.id.shop_iv_close, () -> presenter.onCloseClick());
        onClick(R.id.shop_tv_filter, () -> presenter.onFilterClick());
        onClick(R.id.shop_tv_filter_all, () -> presenter.onAllFilterClick());
        onClick(R.id.shop_tv_filter_goalkeeper, () -> presenter.onGoalkeeperFilterClick());
        onClick(R.id.shop_tv_filter_defense, () -> presenter.onDefenseFilterClick());
        onClick(R.id.shop_tv_filter_midfielder, () -> presenter.onMidfielderFilterClick());
        onClick(R.id.shop_tv_filter_forward, () -> presenter.onForwardFilterClick());
        onClick(R.id.shop_tv_buy_coins, () -> presenter.onBuyCoinsButtonClick());
        onClick(R.id.shop_tv_free_coins, () -> presenter.onFreeCoinsButtonClick());
        return view;
    }

    /**
     * Lets onCreateView bind each id in one line; vw must already hold the inflated layout.
     */
    private void onClick(int id, Runnable action) {
        vw.get(id).setOnClickListener(v -> action.run());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialogBuilder = new DialogBuilderImpl(miInterfaz);
        // getArguments must carry the shop type that newInstance put there; a Shop built any other
        // way has no arguments bundle and fails at this call.
        presenter = new ShopPresenterImpl((ShopType) getArguments().getSerializable(ARG_SHOP_TYPE), new ArrayList<ShopItem>(), false);
        presenter.setView(this);
        // initialize runs after setView, so the presenter can already draw through this view.
        presenter.initialize();
    }

    @Override
    public void onDestroyView() {
        // Both timers are removed before the views go; otherwise posted runnables would keep
        // calling the presenter and writing into the old label.
        cancelShopTimer();
        cancelRookiePromotionTimer();
        super.onDestroyView();
    }

    /**
     * The player's data changed elsewhere, so the header figures are recomputed.
     */
    public void onEventMainThread(OnUserUpdate event) {
        presenter.onHeaderDataUpdate();
    }

    /**
     * Answer to launchPurchaseFlow, delivered through the event bus; the purchased flag chooses
     * the presenter's success or error path.
     */
    public void onEventMainThread(OnBillingPurchaseResult event) {
        if (event.isPurchased()) {
            presenter.onBillingProccessSuccess();
        } else {
            presenter.onBillingProccessError();
        }
    }

    /**
     * vw.get returns whatever view type the caller expects, so this only fixes it to TextView.
     */
    private TextView text(int id) {
        return vw.get(id);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden part also gives up its space in the layout.
     */
    private void setVisible(int id, boolean visible) {
        vw.get(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFilter() {
        setVisible(R.id.shop_ll_filter, true);
    }

    @Override
    public void hideFilter() {
        setVisible(R.id.shop_ll_filter, false);
    }

    @Override
    public boolean isFilterVisible() {
        // The panel counts as open only when VISIBLE; GONE and INVISIBLE both read as closed.
        return vw.get(R.id.shop_ll_filter).getVisibility() == View.VISIBLE;
    }

    /**
     * Only equipment is narrowed to the filter's position.
     */
    @Override
    public void refresh(ShopFilter shopFilter, ShopType shopType, List<ShopItem> shopItems) {
        // Example: EQUIPMENT with DEFENSE keeps only items whose position is DEFENSE, while COINS
        // with DEFENSE keeps every item because the filter is skipped for non-equipment shops.
        LinearLayout list = vw.get(R.id.shop_ll_items);
        list.removeAllViews();
        // Reset before the rebuild; itemView sets it again if a time-based rookie item is among
        // the rows added.
        tvRookieCountdown = null;
        // A null list only empties the container, which is how reloadAdapter clears it.
        if (shopItems == null) return;
        for (ShopItem shopItem : shopItems) {
            if (shopType != ShopType.EQUIPMENT || shopFilter.accepts(shopItem.getPosition())) {
                list.addView(itemView(list, shopItem));
            }
        }
    }

    /**
     * Builds one row. Items with an SKU are store products that show the store price and start the
     * store flow; the rest show their price in coins or cash and open a confirmation first.
     */
    private View itemView(LinearLayout list, final ShopItem shopItem) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop, list, false);
        Views itemViews = new Views(item);
        setImage(shopItem.getImage(), itemViews.get(R.id.item_shop_iv_image));
        itemViews.<TextView>get(R.id.item_shop_tv_name).setText(shopItem.getName());
        itemViews.<TextView>get(R.id.item_shop_tv_amount).setText("+" + Functions.formatNumber(shopItem.getAmount()));
        TextView buy = itemViews.get(R.id.item_shop_btn_buy);
        if (shopItem.getSku() != null) {
            SkuDetails skuDetails = shopItem.getSkuDetails();
            // The listing is null when obtainSkuDetails found none, for example while the fragment
            // is detached; the row then shows the plain buy label.
            buy.setText(skuDetails == null ? Lang.get("comun", "comprar") : skuDetails.priceText);
            buy.setOnClickListener(v -> presenter.onGetButtonClick(shopItem.getSku()));
        } else {
            buy.setText(priceText(shopItem));
            buy.setOnClickListener(v -> presenter.onBuyShopItemClick(shopItem));
        }
        // A rookie offer replaces the item's name with its title, adds a "more info" link and, if
        // time-based, a live countdown.
        final RookiePromotion rookiePromotion = shopItem.getRookiePromotion();
        if (rookiePromotion != null) {
            // If several rows carried a promotion, the last one built is the one the timer counts
            // down.
            shownRookiePromotion = rookiePromotion;
            itemViews.<TextView>get(R.id.item_shop_tv_name).setText(rookiePromotion.getTitle());
            TextView moreInfo = itemViews.get(R.id.item_shop_tv_more_info);
            moreInfo.setText(Lang.get("comun", "mas_info"));
            moreInfo.setVisibility(View.VISIBLE);
            moreInfo.setOnClickListener(v -> presenter.onRookiePromotionClick(rookiePromotion));
            if (rookiePromotion.isTimeBased()) {
                tvRookieCountdown = itemViews.get(R.id.item_shop_tv_countdown);
                tvRookieCountdown.setText(Functions.getFormattedTextFromSecsChrono(rookiePromotion.getCountdown()));
                tvRookieCountdown.setVisibility(View.VISIBLE);
            }
        }
        return item;
    }

    private static String priceText(ShopItem shopItem) {
        // Any currency type other than CURRENCY_CASH is labelled as coins.
        String currency = shopItem.getCurrencyType() == ShopItem.CURRENCY_CASH ? Lang.get("comun", "cash") : Lang.get("comun", "escudos");
        // The formatted value followed by the currency label, for example the value 500 followed
        // by the cash label.
        return Functions.formatNumber(shopItem.getValue()) + " " + currency;
    }

    private void setImage(String image, ImageView imageView) {
        // A null or empty image name leaves the ImageView as it was inflated.
        if (image != null && !image.isEmpty()) {
            ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(image), imageView);
        }
    }

    @Override
    public void showBuyConfirmationDialog(final ShopItem shopItem) {
        final BasicBuilder basicBuilder = dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(Lang.get("comun", "comprar"));
        // The localized text holds two placeholders: $$$ becomes the item's name and ### becomes
        // its price with currency.
        basicBuilder.setMessage(Lang.get("shop", "confirmar_compra").replace("$$$", shopItem.getName()).replace("###", priceText(shopItem)));
        basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), v -> presenter.onBuyShopItemConfirmed(shopItem));
        // A null listener means cancel only closes the dialog.
        basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        basicBuilder.show();
    }

    @Override
    public void hideBuyConfirmationDialog() {
        dialogBuilder.getBuilder(DialogType.BASIC).dismiss();
    }

    @Override
    public void showBuyMessage(BuyMessage buyMessage) {
        showBuyMessageDialog(buyMessage);
    }

    @Override
    public void showNoEnoughCashMessage() {
        dialogBuilder.getBuilder(DialogType.NO_CASH).show();
    }

    @Override
    public void showNoEnoughCoinsMessage() {
        dialogBuilder.getBuilder(DialogType.NO_COINS).show();
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void setFilterText(String text) {
        text(R.id.shop_tv_filter).setText(text);
    }

    @Override
    public void setFilterAllText(String text) {
        text(R.id.shop_tv_filter_all).setText(text);
    }

    @Override
    public void setFilterGoalkeeperText(String text) {
        text(R.id.shop_tv_filter_goalkeeper).setText(text);
    }

    @Override
    public void setFilterDefenseText(String text) {
        text(R.id.shop_tv_filter_defense).setText(text);
    }

    @Override
    public void setFilterMidfielderText(String text) {
        text(R.id.shop_tv_filter_midfielder).setText(text);
    }

    @Override
    public void setFilterForwardText(String text) {
        text(R.id.shop_tv_filter_forward).setText(text);
    }

    @Override
    public void setHeaderCashText(String text) {
        text(R.id.shop_tv_header_cash).setText(text);
    }

    @Override
    public void setHeaderCoinsText(String text) {
        text(R.id.shop_tv_header_coins).setText(text);
    }

    @Override
    public void setHeaderEnergyText(String text) {
        text(R.id.shop_tv_header_energy).setText(text);
    }

    @Override
    public void setHeaderTeamValueText(String text) {
        text(R.id.shop_tv_header_team_value).setText(text);
    }

    @Override
    public void setShopTypeText(String text) {
        text(R.id.shop_tv_type).setText(text);
    }

    /**
     * The shop starts again from empty lists.
     */
    @Override
    public void reloadAdapter(ShopType shopType) {
        // With null lists both containers end up empty; the ALL filter has no effect because there
        // are no items to filter.
        refresh(ShopFilter.ALL, shopType, null);
        refreshItems(null);
    }

    @Override
    public void launchTutorial() {
        launch(TutorialManager.getInstance().getTutorialFragment());
    }

    @Override
    public void launchShopTutorial() {
        launch(TutorialManager.getInstance().getTutorialFragment(SequenceType.SHOP));
    }

    private void launch(Fragment fragment) {
        // The tutorial manager's fragment is checked for null; a null fragment is ignored and
        // nothing is opened.
        if (fragment != null) {
            miInterfaz.cambiarDeFragment(fragment);
        }
    }

    @Override
    public void launchMyAccount() {
        miInterfaz.cambiarDeFragment(new MyAccount());
    }

    /**
     * The team's value is made on the Team tab.
     */
    @Override
    public void launchTeamValue() {
        ((MainActivity) getActivity()).getTabHost().setCurrentTabByTag(TabId.TEAM.getValue());
    }

    @Override
    public void launchPromotion(RookiePromotion promo) {
        miInterfaz.cambiarDeFragment(StarterPack.newInstance(promo));
    }

    /**
     * The store answers through the activity, which posts OnBillingPurchaseResult.
     */
    @Override
    public void launchPurchaseFlow(String skuCode) {
        // Nothing is returned here; the result arrives later as an event handled in
        // onEventMainThread.
        getCommonActivity().getBillingProcesor().purchase(getActivity(), skuCode);
    }

    @Override
    public SkuDetails obtainSkuDetails(String skuCode) {
        CommonActivity activity = getCommonActivity();
        // A detached fragment has no activity, so this returns null instead of calling the billing
        // processor.
        return activity == null ? null : activity.getBillingProcesor().getPurchaseListingDetails(skuCode);
    }

    @Override
    public Promotion obtainRookiePromotion() {
        return miInterfaz.getPromotion();
    }

    @Override
    public void startShopTimer() {
        // Cancels first, so a repeated start cannot leave two chains running that refresh twice as
        // often.
        cancelShopTimer();
        handler.postDelayed(shopTimer, SHOP_TIMER_MS);
    }

    @Override
    public void startRookiePromotionTimer() {
        // Same guard as startShopTimer, keeping exactly one countdown chain.
        cancelRookiePromotionTimer();
        handler.postDelayed(rookiePromotionTimer, ROOKIE_TIMER_MS);
    }

    @Override
    public void cancelShopTimer() {
        handler.removeCallbacks(shopTimer);
    }

    @Override
    public void cancelRookiePromotionTimer() {
        handler.removeCallbacks(rookiePromotionTimer);
    }

    @Override
    public void showFilterButton() {
        setVisible(R.id.shop_tv_filter, true);
    }

    @Override
    public void hideFilterButton() {
        setVisible(R.id.shop_tv_filter, false);
    }

    @Override
    public void setBuyCoinsInfoBarText(String text) {
        text(R.id.shop_tv_buy_coins).setText(text);
    }

    @Override
    public void setFreeCoinsInfoBarText(String text) {
        text(R.id.shop_tv_free_coins).setText(text);
    }

    /**
     * Each offer opens its source: a video, an offerwall, or the account to connect.
     */
    @Override
    public void refreshItems(List<FreeCoinsItemEntity> freeCoinsItems) {
        // Rebuilt from scratch on each call; a null list only empties it.
        LinearLayout list = vw.get(R.id.shop_ll_free);
        list.removeAllViews();
        if (freeCoinsItems == null) return;
        for (FreeCoinsItemEntity freeCoinsItem : freeCoinsItems) {
            // The type's lowercased name picks both the image and the text key, for example VIDEO
            // gives "free_coins_video.png" and "gratis_video". Locale.ROOT keeps the result the
            // same under any device language.
            String name = freeCoinsItem.getType().name().toLowerCase(Locale.ROOT);
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_free, list, false);
            setImage("free_coins_" + name + ".png", (ImageView) item.findViewById(R.id.item_shop_free_iv_image));
            ((TextView) item.findViewById(R.id.item_shop_free_tv_name)).setText(Lang.get("shop", "gratis_" + name));
            item.setOnClickListener(v -> onFreeCoinsItemClick(freeCoinsItem));
            list.addView(item);
        }
    }

    private void onFreeCoinsItemClick(FreeCoinsItemEntity freeCoinsItem) {
        // VIDEO, SUPERSONIC and TAPJOY each have their own presenter handler; every other type is
        // treated as connecting the account.
        switch (freeCoinsItem.getType()) {
            case VIDEO:
                presenter.onVideosItemClick();
                break;
            case SUPERSONIC:
                presenter.onSupersonicItemClick();
                break;
            case TAPJOY:
                presenter.onTapjoyItemClick();
                break;
            default:
                presenter.onConnectItemClick();
                break;
        }
    }

    @Override
    public void showInfoBarCoins() {
        setVisible(R.id.shop_ll_info_coins, true);
    }

    @Override
    public void hideInfoBarCoins() {
        setVisible(R.id.shop_ll_info_coins, false);
    }

    @Override
    public void showInfoBarNormal() {
        setVisible(R.id.shop_ll_info_normal, true);
    }

    @Override
    public void hideInfoBarNormal() {
        setVisible(R.id.shop_ll_info_normal, false);
    }

    @Override
    public void showMainAdapter() {
        setVisible(R.id.shop_sv_items, true);
    }

    @Override
    public void hideMainAdapter() {
        setVisible(R.id.shop_sv_items, false);
    }

    @Override
    public void showFreeAdapter() {
        setVisible(R.id.shop_sv_free, true);
    }

    @Override
    public void hideFreeAdapter() {
        setVisible(R.id.shop_sv_free, false);
    }

    @Override
    public void setBuyCoinsInfoBarTabColor(int color) {
        vw.get(R.id.shop_tv_buy_coins).setBackgroundColor(color);
    }

    @Override
    public void setBuyCoinsInfoBarTextColor(int color) {
        text(R.id.shop_tv_buy_coins).setTextColor(color);
    }

    @Override
    public void setFreeCoinsInfoBarTabColor(int color) {
        vw.get(R.id.shop_tv_free_coins).setBackgroundColor(color);
    }

    @Override
    public void setFreeCoinsInfoBarTextColor(int color) {
        text(R.id.shop_tv_free_coins).setTextColor(color);
    }

    @Override
    public void showDelayWarningDialog(final FreeCoinsType freeCoinsType, String title, String body, String acceptBtnText, String cancelBtnText) {
        final BasicBuilder basicBuilder = dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(body);
        // The dialog is dismissed before the presenter is told which source was accepted, so
        // nothing is left on screen if the presenter opens something else.
        basicBuilder.setOKButton(acceptBtnText, v -> {
            basicBuilder.dismiss();
            presenter.onDelayWarningAcceptClick(freeCoinsType);
        });
        basicBuilder.setCancelButton(cancelBtnText, null);
        basicBuilder.show();
    }

    /**
     * The video's outcome goes back to the presenter.
     */
    @Override
    public void launchVideo() {
        ((MainActivity) getActivity()).getFMAds().loadVideo(VideoLocation.FREE_COINS, new VideoCallback() {
            @Override
            public void onVideoLoaded() {
                // Both the loaded and the error outcome go to the presenter, which decides what to
                // show next.
                presenter.onVideoLoaded();
            }

            @Override
            public void onError() {
                presenter.onError();
            }
        });
    }

    @Override
    public void launchSupersonicOfferwall() {
        ((MainActivity) getActivity()).getFMAds().launchSupersonicOfferWall();
    }

    @Override
    public void launchTapjoyOfferwall() {
        ((MainActivity) getActivity()).getFMAds().launchTapjoyOfferWall();
    }

    @Override
    public void showNoVideosDialog(String body) {
        // A single-button message; OK has no listener, so it only closes.
        SimpleBuilder simpleBuilder = dialogBuilder.getBuilder(DialogType.SIMPLE);
        simpleBuilder.setMessage(body);
        simpleBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), null);
        simpleBuilder.show();
    }
}
