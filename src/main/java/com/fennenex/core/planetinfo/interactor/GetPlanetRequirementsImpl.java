package com.fennenex.core.planetinfo.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetPlanetRequirementsImpl extends InteractorImpl implements GetPlanetRequirements {
    private GetPlanetRequirements.Callback callback;

    @Override
    public void execute(GetPlanetRequirements.Callback callback) {
        super.callback = this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            String raw = Connect.getInstance().execute("Planets/getRequirements", new HashMap<String, String>());
            udpateData(raw);
            final Requirements requirements = gson.fromJson(raw, Requirements.class);
            notifyStatusServerError(requirements);
            if (!ErrorManager.isError(requirements)) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onGetPlanetRequirementsSuccess(requirements.requirements);
                        }
                    }
                });
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * The server's answer: the next planet's requirements.
     */
    private static class Requirements extends ServerResponse {
        @SerializedName("requirements") private List<PlanetRequirement> requirements = new ArrayList<>();
    }
}
