/*
 * Keys that pick a builder from DialogBuilderImpl.
 */
package com.fennenex.core.dialogs;

public enum DialogType {
	BASIC,
	SIMPLE,
	BUY,
	PLAYER,
	NO_COINS,
	NO_CASH,
	NO_ENERGY,
	EASTEREGG,
	SHARE_FANCODE,
	OFFER_REWARD,
	SELL_REWARD,
	GIFTITEM_DESC
}
