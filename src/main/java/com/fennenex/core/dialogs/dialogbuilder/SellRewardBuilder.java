package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;

/**
 * The dialog of what a sale brought in.
 */
public class SellRewardBuilder extends AbstractDialogBuilder {

    public SellRewardBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        // Called from the base constructor, before any field of this class is set.
        return R.layout.inc_sell_reward_dialog;
    }
}
