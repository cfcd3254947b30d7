package com.fennenex.core.dialogs;

import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;

/**
 * Hands out the builder of each kind of dialog.
 */
public interface DialogBuilder {
    <T extends AbstractDialogBuilder> T getBuilder(DialogType type);
}
