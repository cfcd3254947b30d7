package com.fennenex.data.user;

import com.fennenex.busevents.OnUserUpdate;
import com.fennenex.core.LevelUp;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the player. Each "usuario" object from the server is laid over the fields known so far,
 * so an answer that sends only what changed keeps the rest.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private final Gson gson = new Gson();
    private User user;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public synchronized void updateUser(JSONObject jUser) {
        try {
            // Starts from the current player's own JSON, so omitted fields keep their values.
            // Transient fields are rebuilt.
            JSONObject merged = new JSONObject(user == null ? "{}" : gson.toJson(user));
            // a planet level-up belongs to the answer that brings it
            merged.remove("planet_level_up");
            for (Iterator<String> keys = jUser.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Top-level keys replace whole values. A sent list or object is not merged inside.
                merged.put(key, jUser.get(key));
            }
            User updated = gson.fromJson(merged.toString(), User.class);
            // On the first update both levels are the same.
            LevelUp.onUserUpdated(user == null ? updated.getLevel() : user.getLevel(), updated.getLevel());
            // On the first update the old balances equal the new ones.
            User old = user == null ? updated : user;
            updated.setOldUserValues(new OldUserValues(old.getCoins(), old.getCash()));
            user = updated;
            // Posted after the player is replaced, so listeners read the update.
            EventBus.getDefault().post(new OnUserUpdate());
        } catch (JSONException e) {
            // On failure the player stays as it was and no event is posted.
            e.printStackTrace();
        }
    }
}
