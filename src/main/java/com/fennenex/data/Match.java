package com.fennenex.data;

import com.fennenex.connect.ConnectToServerAsyncTaskMaster;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.RetosResultado;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.interfaces.MiInterfaz;

import org.json.JSONObject;

/**
 * A challenge against another player: the server plays it and the result is shown; a refusal
 * shows the server's message. The task takes up the player's data in the answer.
 */
public class Match {
    private final MiInterfaz miInterfaz;
    private final ConnectToServerAsyncTaskMaster task;

    public Match(MiInterfaz miInterfaz, ConnectToServerAsyncTaskMaster task) {
        this.miInterfaz = miInterfaz;
        this.task = task;
    }

    /**
     * Plays the rival with that id on its server; extraPost adds its fields to the request (when
     * given). With replace the result takes the place of the current screen.
     */
    public void process(int rivalId, String server, String extraPost, final boolean replace) {
        // extraPost must already be "key=value" pairs joined by "&". It is appended after one more
        // "&", unencoded.
        String post = "id_rival=" + rivalId + "&server=" + server + (extraPost == null ? "" : "&" + extraPost);
        task.execute(new Connect_Holder("Matches/play", post, 2, null, new Runnable() {
            @Override
            public void run() {
                JSONObject answer = task.getResponse();
                // No answer at all shows the no-connection text rather than the server's message.
                if (answer == null) {
                    new ErrorOkWithMessage(miInterfaz).process(Lang.get("error", "sin_conexion"));
                } else if (ErrorManager.isError(answer)) {
                    new ErrorOkWithMessage(miInterfaz).process(answer.optString("mensaje"));
                } else {
                    // optJSONObject gives null when the answer has no "Matches" object, and that
                    // null is passed to the result screen.
                    miInterfaz.cambiarDeFragment(RetosResultado.newInstance(answer.optJSONObject("Matches")), replace);
                }
            }
        }));
    }
}
