/*
 * Declares what the shop screen reports to its presenter: header and close taps, position filter
 * choices, the two-step item buy, in-app billing results, promotion and account links, and the
 * coins tabs with their free-coin offers and delay warning. Confirm and accept calls carry back
 * the item or offer type chosen in the earlier step.
 */
package com.fennenex.core.shop.presenter;

import com.fennenex.core.shop.model.FreeCoinsType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.presenter.BasePresenter;

public interface ShopPresenter extends BasePresenter
{
	void onHeaderCashClick();
	void onHeaderCoinsClick();
	void onHeaderEnergyClick();
	void onHeaderTeamValueClick();
	void onHeaderDataUpdate();
	void onCloseClick();
	void onFilterClick();
	void onAllFilterClick();
	void onGoalkeeperFilterClick();
	void onDefenseFilterClick();
	void onMidfielderFilterClick();
	void onForwardFilterClick();
	void onBuyShopItemClick(ShopItem item);
	/**
	 * Second step of a buy: ShopPresenterImpl opens the confirmation dialog in onBuyShopItemClick
	 * and receives the same item here.
	 */
	void onBuyShopItemConfirmed(ShopItem item);
	void onGetButtonClick(String skuCode);
	void onBillingProccessSuccess();
	void onBillingProccessError();
	void onRookiePromotionClick(RookiePromotion rookiePromotion);
	void onConnectItemClick();
	void onBuyCoinsButtonClick();
	void onFreeCoinsButtonClick();
	void onVideosItemClick();
	void onSupersonicItemClick();
	void onTapjoyItemClick();
	void onDelayWarningAcceptClick(FreeCoinsType freeCoinsType);
	void onVideoLoaded();
	void onError();
}
