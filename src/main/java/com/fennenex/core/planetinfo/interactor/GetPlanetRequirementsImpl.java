/*
 * Posts to "Planets/getRequirements" with no parameters on the thread executor, then parses the
 * JSON answer with Gson. The resulting list goes to the callback on the main thread.
 */
package com.fennenex.core.planetinfo.interactor;

import com.fennenex.connect.ServerResponse;
import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.executor.ServerInteractorImpl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetPlanetRequirementsImpl extends ServerInteractorImpl implements GetPlanetRequirements {
    private GetPlanetRequirements.Callback callback;

    @Override
    public void execute(GetPlanetRequirements.Callback callback) {
        // The callback is stored in both fields, so the base class and this class's success path
        // use the same callback.
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        JSONObject answer = post("Planets/getRequirements", new HashMap<String, String>());
        // A null answer ends the run without a success call.
        if (answer == null) return;
        final Requirements requirements = gson.fromJson(answer.toString(), Requirements.class);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The field is read at delivery time, and nothing is delivered if it is null by
                // then.
                if (callback != null) {
                    callback.onGetPlanetRequirementsSuccess(requirements.requirements);
                }
            }
        });
    }

    /**
     * The server's answer: the next planet's requirements.
     */
    private static class Requirements extends ServerResponse {
        /**
         * The list starts empty, so an answer without the "requirements" key still passes a list,
         * not null, to the callback.
         */
        @SerializedName("requirements") private List<PlanetRequirement> requirements = new ArrayList<>();
    }
}
