package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;

/**
 * The dialog of a hidden prize found in the game.
 */
public class EasterEggBuilder extends AbstractDialogBuilder {

    public EasterEggBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        // Only the layout differs; message and OK button come from the base class.
        return R.layout.inc_easteregg_dialog;
    }
}
