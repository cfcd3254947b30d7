package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;

/**
 * A dialog with a message and an OK button.
 */
public class SimpleBuilder extends AbstractDialogBuilder {

    public SimpleBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        // Must stay a constant: the base constructor calls this before subclass fields exist.
        return R.layout.inc_simple_dialog;
    }
}
