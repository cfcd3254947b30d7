/*
 * Sends a shown-ad report in two phases. execute fills the shared post map and hands this object
 * to the thread executor. run, off the main thread, posts that map, stores the returned data, and
 * reads its "ads_capping" block. It then hands the parsed capping to AdsCappingManager on the main
 * thread. Because the map is a field, a second execute before run starts overwrites the first
 * call's values.
 */
package com.fennenex.ads.adscapping.interactor;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.adscapping.model.AdsCapping;
import com.fennenex.ads.adscapping.model.AdsCappingEntity;
import com.fennenex.connect.Connect;
import com.fennenex.data.Data;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the placement and takes the capping the server answers with.
 */
public class SetPlacementShownImpl<T> extends InteractorImpl implements SetPlacementShown<T> {
    private final Gson cappingGson = AdsCappingEntity.obtainAdsCappingEntityGson().create();
    private final Map<String, String> post = new HashMap<>();

    @Override
    public void execute(T placement, String adNetwork, String zone) {
        // The adapter Gson turns the placement into its server id, e.g. AdAction.WIN_MATCH becomes
        // "win_match"; getAsString requires that id to be a JSON primitive.
        post.put("placement", cappingGson.toJsonTree(placement).getAsString());
        post.put("ad_network", adNetwork);
        post.put("zone", zone);
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        try {
            String raw = Connect.getInstance().execute("AdsCapping/setPlacementShown", post);
            updateData(raw);
            JSONObject jCapping = Data.getInstance(new JSONObject(raw)).getJSONObject("ads_capping").toJSONObject();
            // An empty block leaves the current capping as it is.
            if (jCapping.length() != 0) {
                final AdsCapping adsCapping = cappingGson.fromJson(jCapping.toString(), AdsCapping.class);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        AdsCappingManager.getInstance().updateAdsCapping(adsCapping);
                    }
                });
            }
        } catch (Exception e) {
            // Network, JSON or parse failures all go to onInteractorException, and in that case
            // nothing is posted to the main thread.
            onInteractorException(e);
        }
    }
}
