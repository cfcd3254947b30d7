package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;

/**
 * Shows an error's message with an OK button that closes it.
 */
public class ErrorOkWithMessage {
    private final MiInterfaz miInterfaz;

    public ErrorOkWithMessage(MiInterfaz miInterfaz) {
        this.miInterfaz = miInterfaz;
    }

    public void process(String message) {
        BasicBuilder basicBuilder = new BasicBuilder(miInterfaz);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), null);
        basicBuilder.show();
    }
}
