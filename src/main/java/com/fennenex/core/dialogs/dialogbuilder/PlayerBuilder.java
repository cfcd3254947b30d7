package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;

/**
 * A dialog about one of the player's footballers.
 */
public class PlayerBuilder extends AbstractDialogBuilder {

    public PlayerBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inc_player_dialog;
    }
}
