/*
 * Purchase confirmation dialog: supplies only its layout and takes the message, OK button, show
 * and dismiss from the base builder.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;

/**
 * The dialog that confirms a purchase.
 */
public class BuyBuilder extends AbstractDialogBuilder {

    public BuyBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inc_buy_dialog;
    }
}
