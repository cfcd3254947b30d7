/*
 * Keeps one builder per DialogType, all created in the constructor around the same BaseBehavior,
 * and returns it on request. The same object comes back on every call for a type, so whatever one
 * caller sets on a builder is still there for the next caller.
 */
package com.fennenex.core.dialogs;

import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.dialogs.dialogbuilder.EasterEggBuilder;
import com.fennenex.core.dialogs.dialogbuilder.GiftItemDescBuilder;
import com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SellRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCashBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoCoinsBuilder;
import com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder.NoEnergyBuilder;
import com.fennenex.interfaces.BaseBehavior;

import java.util.HashMap;
import java.util.Map;

public class DialogBuilderImpl implements DialogBuilder {

	private Map<DialogType, AbstractDialogBuilder> map;
	
	/**
	 * The builders are made eagerly, so their constructors run here; the no-resources builders,
	 * for example, run loadDefault, which reads the current user, at this point.
	 */
	public DialogBuilderImpl(BaseBehavior baseBehavior) {
		map = new HashMap<>();
		
		// All twelve DialogType values get an entry, so getBuilder returns null only for a null
		// type.
		map.put(DialogType.BASIC, new BasicBuilder(baseBehavior));
		map.put(DialogType.SIMPLE, new SimpleBuilder(baseBehavior));
		map.put(DialogType.BUY, new BuyBuilder(baseBehavior));
		map.put(DialogType.PLAYER, new PlayerBuilder(baseBehavior));
		map.put(DialogType.NO_COINS, new NoCoinsBuilder(baseBehavior));
		map.put(DialogType.NO_CASH, new NoCashBuilder(baseBehavior));
		map.put(DialogType.NO_ENERGY, new NoEnergyBuilder(baseBehavior));
		map.put(DialogType.EASTEREGG, new EasterEggBuilder(baseBehavior));
		map.put(DialogType.SHARE_FANCODE, new ShareFancodeBuilder(baseBehavior));
		map.put(DialogType.OFFER_REWARD, new OfferRewardBuilder(baseBehavior));
		map.put(DialogType.SELL_REWARD, new SellRewardBuilder(baseBehavior));
		map.put(DialogType.GIFTITEM_DESC, new GiftItemDescBuilder(baseBehavior));
	}
	
	@Override
	public <T extends AbstractDialogBuilder> T getBuilder(DialogType type) {
		// The cast is unchecked: T comes from the caller's assignment, so asking for the wrong
		// class fails with ClassCastException at the call site.
		return (T) map.get(type);
	}
	
}
