/*
 * Offer reward dialog: supplies only its layout, leaving the message, OK button, show and dismiss
 * to the base builder.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;

/**
 * The dialog of an offer's reward.
 */
public class OfferRewardBuilder extends AbstractDialogBuilder {

    public OfferRewardBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inc_offer_reward_dialog;
    }
}
