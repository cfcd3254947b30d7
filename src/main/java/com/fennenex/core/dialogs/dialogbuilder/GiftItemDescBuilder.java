/*
 * Gift item description dialog: supplies only its layout; the text, OK button, show and dismiss
 * come from the base builder.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;

/**
 * The dialog that describes a gift item.
 */
public class GiftItemDescBuilder extends AbstractDialogBuilder {

    public GiftItemDescBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inc_giftitem_desc_dialog;
    }
}
