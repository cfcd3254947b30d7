/*
 * Lists every call the shop presenter makes on its screen. These are setters for localized labels
 * and header balances, and show or hide toggles for the filter, dialogs, info bars and the two
 * coins adapters. There are also launchers for other screens, store purchases and ad offers, and
 * two lookups (SKU details, rookie promotion) that the presenter passes on to its interactors.
 */
package com.fennenex.core.shop.presenter;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shop.model.ShopFilter;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface ShopView extends BaseView
{
	void showFilter();
	void hideFilter();
	/**
	 * Receives the active filter, shop type and list; the presenter calls it after each load,
	 * filter change and purchase.
	 */
	void refresh(ShopFilter shopFilter, ShopType shopType, List<ShopItem> shopItems);
	void showBuyConfirmationDialog(ShopItem shopItem);
	void hideBuyConfirmationDialog();
	void showBuyMessage(BuyMessage buyMessage);
	void showNoEnoughCashMessage();
	void showNoEnoughCoinsMessage();
	void closeFragment();
	void setFilterText(String text);
	void setFilterAllText(String text);
	void setFilterGoalkeeperText(String text);
	void setFilterDefenseText(String text);
	void setFilterMidfielderText(String text);
	void setFilterForwardText(String text);
	void setHeaderCashText(String text);
	void setHeaderCoinsText(String text);
	void setHeaderEnergyText(String text);
	void setHeaderTeamValueText(String text);
	void setShopTypeText(String text);
	/**
	 * Read by the presenter to decide whether a filter click shows or hides the panel.
	 */
	boolean isFilterVisible();
	void reloadAdapter(ShopType shopType);
	void launchTutorial();
	void launchShopTutorial();
	void launchMyAccount();
	void launchTeamValue();
	void launchPromotion(RookiePromotion promo);
	void launchPurchaseFlow(String skuCode);
	/**
	 * Return values go back to the interactor unchanged through the presenter's callbacks of the
	 * same name.
	 */
	SkuDetails obtainSkuDetails(String skuCode);
	Promotion obtainRookiePromotion();
	void startShopTimer();
	void startRookiePromotionTimer();
	void cancelShopTimer();
	void cancelRookiePromotionTimer();
	void showFilterButton();
	void hideFilterButton();
	void setBuyCoinsInfoBarText(String text);
	void setFreeCoinsInfoBarText(String text);
	void refreshItems(List<FreeCoinsItemEntity> freeCoinsItems);
	void showInfoBarCoins();
	void hideInfoBarCoins();
	void showInfoBarNormal();
	void hideInfoBarNormal();
	void showMainAdapter();
	void hideMainAdapter();
	void showFreeAdapter();
	void hideFreeAdapter();
	/**
	 * Receives the presenter's packed int color constants, one pair for the enabled tab and one
	 * for the disabled tab.
	 */
	void setBuyCoinsInfoBarTabColor(int color);
	void setBuyCoinsInfoBarTextColor(int color);
	void setFreeCoinsInfoBarTabColor(int color);
	void setFreeCoinsInfoBarTextColor(int color);
	/**
	 * The type given here is the one the presenter expects back in onDelayWarningAcceptClick when
	 * the warning is accepted.
	 */
	void showDelayWarningDialog(FreeCoinsType freeCoinsType, String title, String body, String acceptBtnText, String cancelBtnText);
	void launchVideo();
	void launchSupersonicOfferwall();
	void launchTapjoyOfferwall();
	void showNoVideosDialog(String body);
}
