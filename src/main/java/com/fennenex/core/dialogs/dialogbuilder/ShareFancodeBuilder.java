/*
 * Fan code sharing dialog, which FansFragment builds through DialogBuilderImpl: supplies only its
 * layout, and the rest comes from the base builder.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;

/**
 * The dialog that shares the player's fan code.
 */
public class ShareFancodeBuilder extends AbstractDialogBuilder {

    public ShareFancodeBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inc_share_fancode_dialog;
    }
}
