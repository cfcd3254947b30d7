/*
 * Runs the shop screen for one shop type (coins, cash, equipment or energy) by pushing texts,
 * header balances and item lists to a ShopView and reacting to its clicks. initialize must run
 * after the base presenter holds the view. It shows the constructor's items or calls fetchData,
 * which starts an interactor whose callback hides loading and refreshes the list. The type,
 * filter, kept items, energy cache and coins tab are shared state. Header clicks change the type
 * and rerun initialize; buys pass a confirmation dialog and a balance check; free-coin offers pass
 * a delay warning.
 */
package com.fennenex.core.shop.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.busevents.shop.OnConnectItemClick;
import com.fennenex.busevents.shop.OnShopSelectorRefresh;
import com.fennenex.busevents.tutorial.OnTutorialEquipmentPurchased;
import com.fennenex.core.shop.interactor.BuyItemShop;
import com.fennenex.core.shop.interactor.BuyItemShopImpl;
import com.fennenex.core.shop.interactor.GetBoosters;
import com.fennenex.core.shop.interactor.GetBoostersImpl;
import com.fennenex.core.shop.interactor.GetEnergies;
import com.fennenex.core.shop.interactor.GetEnergiesImpl;
import com.fennenex.core.shop.interactor.GetShopItemsSkuDetails;
import com.fennenex.core.shop.interactor.GetShopItemsSkuDetailsImpl;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as presenter and as the callback of each interactor it starts, so every result comes back
 * to this object.
 */
public class ShopPresenterImpl extends BasePresenterImpl implements ShopPresenter,
		BuyItemShop.Callback, GetEnergies.Callback, GetBoosters.Callback, GetShopItemsSkuDetails.Callback
{
	private ShopView view;
	private ShopType shopType;
	/**
	 * Items the filter clicks redraw; replaced by the constructor's list, a fetched boosters list
	 * or a purchase result.
	 */
	private List<ShopItem> shopItems;
	private ShopFilter filter;
	/**
	 * Asks the screen to open on the free coins tab; the first coins initialize consumes it.
	 */
	private boolean hasToOpenFreeCoins;
	/**
	 * Energy items kept between visits to the energy shop, so fetchData can show them without a
	 * new request.
	 */
	private List<ShopItem> cachedEnergiesShopItems;
	/**
	 * Null until initialize first picks a tab, so that first pick is never skipped by
	 * updateCoinsTab.
	 */
	private COINSTAB currentCoinsTab;

	/**
	 * Colors for the coins tabs: the selected tab gets the enabled pair and the other tab the
	 * disabled pair.
	 */
	private static final int TAB_COLOR_ENABLED = 0xFFE3E3E3;
	private static final int TAB_COLOR_DISABLED = 0xFF3A3A3A;
	private static final int TEXT_COLOR_ENABLED = 0xFF343B3B;
	private static final int TEXT_COLOR_DISABLED = 0xFFCBCBCB;

	public ShopPresenterImpl(ShopType shopType, List<ShopItem> shopItems, boolean hasToOpenFreeCoins)
	{
		this.shopType = shopType;
		this.shopItems = shopItems;
		this.filter = ShopFilter.ALL;
		this.hasToOpenFreeCoins = hasToOpenFreeCoins;
		// Starts as the same list object as shopItems, so while that holds, a header click that
		// clears shopItems also empties this cache.
		this.cachedEnergiesShopItems = shopItems;
	}

	@Override
	public void initialize()
	{
		// The base presenter stores the view under its base type; this cast needs the attached
		// view to implement ShopView, otherwise it throws ClassCastException.
		this.view = (ShopView)super.view;

		this.view.reloadAdapter(shopType);
		this.loadTexts();
		this.updateHeader();

		// Resets to the buy tab on every initialize, including reruns from header clicks.
		this.updateCoinsTab(COINSTAB.BUY_COINS);

		if(ShopType.EQUIPMENT == shopType)
			this.view.showFilterButton();
		else
			this.view.hideFilterButton();

		if(ShopType.COINS == shopType)
		{
			this.view.showInfoBarCoins();
			this.view.hideInfoBarNormal();
			this.view.refreshItems(AdsManagerSingleton.getInstance().getFreeCoins());
			if(this.hasToOpenFreeCoins)
			{
				// Cleared first, so rerunning initialize after a header click does not jump to the
				// free tab again.
				this.hasToOpenFreeCoins = false;
				this.updateCoinsTab(COINSTAB.FREE_COINS);
			}
		}
		else
		{
			this.view.hideInfoBarCoins();
			this.view.showInfoBarNormal();
		}

		// A non-empty kept list is shown as is, while null or empty goes to fetchData. Equipment
		// starts its tutorial here, just as onGetBoostersSuccess does on the fetch path.
		if(this.shopItems != null && 0 < this.shopItems.size())
		{
			this.view.cancelRookiePromotionTimer();
			this.view.startShopTimer();

			this.view.refresh(this.filter, this.shopType, this.shopItems);

			if(ShopType.EQUIPMENT == this.shopType)
				this.loadTutorial();
		}
		else
		{
			this.fetchData();
		}
	}

	private void fetchData()
	{
		// Read once and passed to the energy and boosters interactors.
		boolean isTutorial = TutorialManager.getInstance().hasUndoneSequence();

		boolean isCash = ShopType.CASH == shopType;
		boolean isCoins = ShopType.COINS == shopType;

		if(ShopType.ENERGY == this.shopType)
		{
			this.view.cancelRookiePromotionTimer();
			this.view.startShopTimer();

			// A cache hit calls the success callback directly, so the view takes the same path as
			// a fetched result, without a loading indicator.
			if(cachedEnergiesShopItems != null && 0 < cachedEnergiesShopItems.size())
				onGetEnergiesSuccess(cachedEnergiesShopItems);
			else
			{
				this.view.showLoading();
				GetEnergies getEnergies = new GetEnergiesImpl();
				getEnergies.execute(isTutorial, this);
			}
		}
		else if(ShopType.EQUIPMENT == this.shopType)
		{
			this.view.cancelRookiePromotionTimer();
			this.view.startShopTimer();

			// Equipment is always fetched; only energy has a cache.
			this.view.showLoading();
			GetBoosters getBoosters = new GetBoostersImpl();
			getBoosters.execute(isTutorial, this);
		}
		else if(isCoins || isCash)
		{
			// Coins and cash both load store SKU details. The result arrives in onGetShopItems,
			// and the interactor can query obtainSkuDetails and obtainRookiePromotion meanwhile.
			this.view.cancelShopTimer();
			this.view.showLoading();
			GetShopItemsSkuDetails getShopItemsSkuDetails = new GetShopItemsSkuDetailsImpl();
			getShopItemsSkuDetails.execute(this.shopType, this);

			// Only cash also cancels the rookie promotion timer, after the request has started.
			if(isCash)
			{
				this.view.cancelRookiePromotionTimer();
				this.view.cancelShopTimer();
			}
		}
	}

	private void loadTexts()
	{
		// Filter and coins tab labels are set for every shop type, although initialize shows the
		// filter button only for equipment and the coins info bar only for coins.
		this.view.setFilterText(Lang.get("comun", "posicion"));
		this.view.setFilterAllText(Lang.get("comun", "todos"));
		this.view.setFilterGoalkeeperText(Lang.get("comun", "portero"));
		this.view.setFilterDefenseText(Lang.get("comun", "defensa"));
		this.view.setFilterMidfielderText(Lang.get("comun", "medio"));
		this.view.setFilterForwardText(Lang.get("comun", "delantero"));

		switch(this.shopType)
		{
			case COINS:
				this.view.setShopTypeText(Lang.get("comun", "escudos"));
			break;
			case CASH:
				this.view.setShopTypeText(Lang.get("comun", "cash"));
			break;
			case EQUIPMENT:
				this.view.setShopTypeText(Lang.get("shop", "powerups"));
			break;
			case ENERGY:
				this.view.setShopTypeText(Lang.get("shop", "energia"));
			break;
			// Any other shop type leaves the title as it was.
			default: break;
		}

		this.view.setBuyCoinsInfoBarText(Lang.get("shieldcash", "comprar_escudos"));
		this.view.setFreeCoinsInfoBarText(Lang.get("shieldcash", "escudos_gratis"));
	}

	private void updateHeader()
	{
		// Balances are read from the current user on each call, so onHeaderDataUpdate can refresh
		// them. Energy shows as current/max: 7 of 10 gives "7/10".
		this.view.setHeaderCashText(Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
		this.view.setHeaderCoinsText(Functions.formatNumber(UserManager.getInstance().getUser().getCoins()));
		this.view.setHeaderEnergyText(String.format("%s/%s", UserManager.getInstance().getUser().getEnergy(), UserManager.getInstance().getUser().getMaxEnergy()));
		this.view.setHeaderTeamValueText(Functions.formatNumber(UserManager.getInstance().getUser().getTeamValue()));
	}

	@Override
	public void onHeaderCashClick()
	{
		// Does nothing when cash is already open. Clearing the list sends initialize down the
		// fetch path; the position filter stays as it was.
		if(ShopType.CASH != this.shopType)
		{
			this.shopType = ShopType.CASH;
			// A null list needs no clearing, because initialize treats null as empty.
			if(this.shopItems != null)
				this.shopItems.clear();
			initialize();
		}
	}

	@Override
	public void onHeaderCoinsClick()
	{
		// Same switch as onHeaderCashClick, for the coins shop.
		if(ShopType.COINS != this.shopType)
		{
			this.shopType = ShopType.COINS;
			if(this.shopItems != null)
				this.shopItems.clear();
			initialize();
		}
	}

	@Override
	public void onHeaderEnergyClick()
	{
		// Same switch for energy. When the energy cache is a different list object from shopItems,
		// it survives the clear and fetchData shows it without a request.
		if(ShopType.ENERGY != this.shopType)
		{
			this.shopType = ShopType.ENERGY;
			if(this.shopItems != null)
				this.shopItems.clear();
			initialize();
		}
	}

	@Override
	public void onHeaderTeamValueClick()
	{
		this.view.launchTeamValue();
	}

	@Override
	public void onCloseClick()
	{
		this.view.closeFragment();
	}

	@Override
	public void onFilterClick()
	{
		// Toggles the filter panel based on what the view reports.
		if(this.view.isFilterVisible())
			this.view.hideFilter();
		else
			this.view.showFilter();
	}

	@Override
	public void onAllFilterClick()
	{
		// Each position filter closes the panel, stores its choice and redraws the kept list. The
		// choice persists across shop type switches.
		this.view.hideFilter();
		this.filter = ShopFilter.ALL;
		this.view.refresh(this.filter, this.shopType, this.shopItems);
	}

	@Override
	public void onGoalkeeperFilterClick()
	{
		this.view.hideFilter();
		this.filter = ShopFilter.GOALKEEPER;
		this.view.refresh(this.filter, this.shopType, this.shopItems);
	}

	@Override
	public void onDefenseFilterClick()
	{
		this.view.hideFilter();
		this.filter = ShopFilter.DEFENSE;
		this.view.refresh(this.filter, this.shopType, this.shopItems);
	}

	@Override
	public void onMidfielderFilterClick()
	{
		this.view.hideFilter();
		this.filter = ShopFilter.MIDFIELDER;
		this.view.refresh(this.filter, this.shopType, this.shopItems);
	}

	@Override
	public void onForwardFilterClick()
	{
		this.view.hideFilter();
		this.filter = ShopFilter.FORWARD;
		this.view.refresh(this.filter, this.shopType, this.shopItems);
	}

	@Override
	public void onBuyShopItemClick(ShopItem shopItem)
	{
		// Opens the dialog only; the purchase starts when the dialog confirms through
		// onBuyShopItemConfirmed.
		this.view.showBuyConfirmationDialog(shopItem);
	}

	private void buyShopItem(ShopItem shopItem, boolean tutorial)
	{
		BuyItemShop buyItemShop = new BuyItemShopImpl();
		// Loading shown here is hidden by onBoughtItemShop.
		this.view.showLoading();
		buyItemShop.execute(this.shopType, shopItem, tutorial, this);
	}

	@Override
	public void onBoughtItemShop(ShopEntity shopEntity)
	{
		this.view.hideLoading();
		// The list returned by the purchase replaces the kept one, so later filter clicks and the
		// energy cache show it too.
		this.shopItems = shopEntity.getUpdatedShopItems();
		if(ShopType.ENERGY == this.shopType)
			this.cachedEnergiesShopItems = this.shopItems;
		this.view.refresh(this.filter, this.shopType, this.shopItems);

		// Notifies other screens through the event bus. The tutorial event is posted after every
		// purchase, whatever the shop type.
		EventBus.getDefault().post(new OnShopSelectorRefresh(shopEntity));
		EventBus.getDefault().post(new OnTutorialEquipmentPurchased());
		this.view.showBuyMessage(shopEntity.getBuyMessage());
	}

	@Override
	public void onHeaderDataUpdate()
	{
		this.updateHeader();
	}

	@Override
	public void onBuyShopItemConfirmed(ShopItem shopItem)
	{
		this.view.hideBuyConfirmationDialog();

		// Currency type 1 is checked against the coin balance and 2 against cash. The checks use
		// >=, so a balance equal to the value is enough.
		boolean is_addon = 1 == shopItem.getCurrencyType();
		boolean is_pay = 2 == shopItem.getCurrencyType();
		boolean isTutorial = TutorialManager.getInstance().hasUndoneSequence();

		boolean isBuyCoinsEnabled = UserManager.getInstance().getUser().getCoins() >= shopItem.getValue();
		boolean isBuyCashEnabled = UserManager.getInstance().getUser().getCash() >= shopItem.getValue();

		// An undone tutorial sequence skips the balance check. Example: with 100 coins and an item
		// of value 150 and type 1, outside the tutorial, the coin check fails and the
		// not-enough-coins message shows. Any other currency type outside the tutorial does
		// nothing.
		if(isTutorial || (is_pay && isBuyCashEnabled) || (is_addon && isBuyCoinsEnabled))
			buyShopItem(shopItem, isTutorial);
		else
		{
			if(is_pay)
				this.view.showNoEnoughCashMessage();
			else if(is_addon)
				this.view.showNoEnoughCoinsMessage();
		}
	}

	@Override
	public void onGetEnergiesSuccess(List<ShopItem> shopItems)
	{
		this.view.hideLoading();
		// A null result becomes an empty list, so neither refresh nor the cache receives null.
		if(shopItems == null)
			shopItems = new ArrayList<ShopItem>();
		// Stored in the cache that fetchData reuses on later visits to the energy shop.
		this.cachedEnergiesShopItems = shopItems;
		this.view.refresh(this.filter, this.shopType, shopItems);
	}

	@Override
	public void onGetBoostersSuccess(List<ShopItem> shopItems)
	{
		this.view.hideLoading();
		if(shopItems == null)
			shopItems = new ArrayList<ShopItem>();
		// Boosters replace shopItems, so later filter clicks redraw them.
		this.shopItems = shopItems;
		this.view.refresh(this.filter, this.shopType, shopItems);

		// The tutorial is checked only after the list is drawn.
		this.loadTutorial();
	}

	private void loadTutorial()
	{
		// Does nothing while a tutorial layer is already shown. Any undone sequence launches the
		// general tutorial; the shop sequence is checked only when none is pending.
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();

		if(!hasLayerOnScreen)
		{
			boolean hasTutorial = TutorialManager.getInstance().hasUndoneSequence();

			if(!hasTutorial)
			{
				boolean hasTutorialShop = TutorialManager.getInstance().hasUndoneSequence(SequenceType.SHOP);
				if(hasTutorialShop)
					this.view.launchShopTutorial();
			}
			else
			{
				this.view.launchTutorial();
			}
		}
	}

	@Override
	public void onBillingProccessSuccess()
	{
		// Both billing outcomes only hide the loading that onGetButtonClick showed.
		this.view.hideLoading();
	}

	@Override
	public void onBillingProccessError()
	{
		this.view.hideLoading();
	}

	@Override
	public void onGetButtonClick(String skuCode)
	{
		this.view.showLoading();
		// The view runs the store purchase, and its outcome returns through
		// onBillingProccessSuccess or onBillingProccessError.
		this.view.launchPurchaseFlow(skuCode);
	}

	@Override
	public void onRookiePromotionClick(RookiePromotion rookiePromotion)
	{
		// Closes the shop before opening the promotion.
		this.view.closeFragment();
		this.view.launchPromotion(rookiePromotion);
	}

	@Override
	public void onConnectItemClick()
	{
		this.view.closeFragment();
		// Posts the event after closing, then opens the account screen.
		EventBus.getDefault().post(new OnConnectItemClick());
		this.view.launchMyAccount();
	}

	@Override
	public void onGetShopItems(ShopType shopType, List<ShopItem> shopItems)
	{
		this.view.hideLoading();
		// Always drawn with the ALL filter and the type given by the callback. The list is not
		// stored in shopItems.
		this.view.refresh(ShopFilter.ALL, shopType, shopItems);
	}

	@Override
	public SkuDetails obtainSkuDetails(String skuCode)
	{
		// These interactor callbacks need view state, so they forward straight to the view.
		return this.view.obtainSkuDetails(skuCode);
	}

	@Override
	public Promotion obtainRookiePromotion()
	{
		return this.view.obtainRookiePromotion();
	}

	@Override
	public void startRookiePromotionTimer()
	{
		this.view.startRookiePromotionTimer();
	}

	@Override
	public void onBuyCoinsButtonClick()
	{
		this.updateCoinsTab(COINSTAB.BUY_COINS);
	}

	@Override
	public void onFreeCoinsButtonClick()
	{
		this.updateCoinsTab(COINSTAB.FREE_COINS);
	}

	private void updateCoinsTab(COINSTAB type)
	{
		// Skips re-styling when that tab is already selected.
		if(this.currentCoinsTab == type)
			return;

		this.currentCoinsTab = type;

		// The selected tab gets the enabled colors and its adapter shown; the other tab gets the
		// disabled colors and its adapter hidden.
		if(COINSTAB.BUY_COINS == type)
		{
			this.view.setBuyCoinsInfoBarTabColor(TAB_COLOR_ENABLED);
			this.view.setBuyCoinsInfoBarTextColor(TEXT_COLOR_ENABLED);

			this.view.setFreeCoinsInfoBarTabColor(TAB_COLOR_DISABLED);
			this.view.setFreeCoinsInfoBarTextColor(TEXT_COLOR_DISABLED);

			this.view.showMainAdapter();
			this.view.hideFreeAdapter();
		}
		else if(COINSTAB.FREE_COINS == type)
		{
			this.view.setBuyCoinsInfoBarTabColor(TAB_COLOR_DISABLED);
			this.view.setBuyCoinsInfoBarTextColor(TEXT_COLOR_DISABLED);

			this.view.setFreeCoinsInfoBarTabColor(TAB_COLOR_ENABLED);
			this.view.setFreeCoinsInfoBarTextColor(TEXT_COLOR_ENABLED);

			this.view.hideMainAdapter();
			this.view.showFreeAdapter();
		}
	}

	@Override
	public void onVideosItemClick()
	{
		// The three free-coin items show the same warning texts and differ only in the
		// FreeCoinsType, which onDelayWarningAcceptClick switches on.
		this.view.showDelayWarningDialog(FreeCoinsType.TAPJOY_VIDEO,
										 Lang.get("shieldcash", "escudos_gratis"),
										 Lang.get("shieldcash", "puede_tardar"),
										 Lang.get("comun", "btn_aceptar"),
										 Lang.get("comun", "btn_cancelar"));
	}

	@Override
	public void onSupersonicItemClick()
	{
		this.view.showDelayWarningDialog(FreeCoinsType.SUPERSONIC,
										 Lang.get("shieldcash", "escudos_gratis"),
										 Lang.get("shieldcash", "puede_tardar"),
										 Lang.get("comun", "btn_aceptar"),
										 Lang.get("comun", "btn_cancelar"));
	}

	@Override
	public void onTapjoyItemClick()
	{
		this.view.showDelayWarningDialog(FreeCoinsType.TAPJOY_OFFERWALL,
										 Lang.get("shieldcash", "escudos_gratis"),
										 Lang.get("shieldcash", "puede_tardar"),
										 Lang.get("comun", "btn_aceptar"),
										 Lang.get("comun", "btn_cancelar"));
	}

	@Override
	public void onDelayWarningAcceptClick(FreeCoinsType freeCoinsType)
	{
		// Only the video shows loading, cleared later by onVideoLoaded or onError. A null type
		// throws NullPointerException at the switch.
		switch(freeCoinsType)
		{
			case TAPJOY_VIDEO:
				this.view.showLoading();
				this.view.launchVideo();
				break;
			case SUPERSONIC:
				this.view.launchSupersonicOfferwall();
				break;
			case TAPJOY_OFFERWALL:
				this.view.launchTapjoyOfferwall();
				break;
		}
	}

	@Override
	public void onVideoLoaded()
	{
		this.view.hideLoading();
	}

	@Override
	public void onError()
	{
		this.view.hideLoading();
		// Hides the loading from the video path before showing the no-videos dialog.
		this.view.showNoVideosDialog(Lang.get("shieldcash", "videos_no_disponibles"));
	}

	/**
	 * The two tabs of the coins shop, tracked by currentCoinsTab.
	 */
	private enum COINSTAB
	{
		BUY_COINS,
		FREE_COINS
	}
}
