/*
 * Builds a BasicBuilder with the message and an OK button whose label is the "comun"/"btn_aceptar"
 * text from Lang, then shows it. One overload sets an employee's image first.
 */
package com.fennenex.error.errortype;

import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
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
        build(message).show();
    }

    /**
     * The message as the given employee says it.
     */
    public void process(String message, Employee employee) {
        BasicBuilder basicBuilder = build(message);
        basicBuilder.setEmployeeImage(employee);
        basicBuilder.show();
    }

    /**
     * Both process methods share this. A new builder is made on every call, so nothing from an
     * earlier dialog carries over.
     */
    private BasicBuilder build(String message) {
        BasicBuilder basicBuilder = new BasicBuilder(miInterfaz);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), null);
        return basicBuilder;
    }
}
