package com.fennenex.core.jobs.jobselector.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.fennenex.data.Data;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A job the team can take on, as the server's "trabajos" list describes it: its players and
 * rewards, the lineup changes it needs when some of its players are called up, and for the
 * variable job the stretches to pick from. A job under way has a time to finish.
 */
public class Job implements Parcelable {
    /**
     * Gson instances are thread-safe, so one serves every job.
     */
    private static final Gson GSON = new Gson();

    /**
     * Never null; kept whole so the job can be parcelled back as text.
     */
    private final JSONObject json;
    /**
     * When the server sent the job: the time to finish counts down from here.
     */
    private final long receivedAt;
    private final List<BonusData> bonus = new ArrayList<>();
    private final SparseArray<Integer> changes = new SparseArray<>();

    /**
     * A job with nothing in it when json is null.
     */
    public Job(JSONObject json) {
        // Stamped now; use the other constructor when the list was received earlier.
        this(json, System.currentTimeMillis());
    }

    Job(JSONObject json, long receivedAt) {
        // A null json becomes an empty object, so the parsing below runs over nothing.
        this.json = json == null ? new JSONObject() : json;
        this.receivedAt = receivedAt;
        JSONArray jBonus = Data.getInstance(this.json).getJSONArray("bonus").toJSONArray();
        for (int i = 0; i < jBonus.length(); i++) {
            // Each bonus goes to Gson as text; "tipo" Equipment.TYPE makes an Equipment, anything
            // else a plain BonusData.
            JSONObject item = jBonus.optJSONObject(i);
            bonus.add(GSON.fromJson(item.toString(), item.optInt("tipo") == Equipment.TYPE ? Equipment.class : BonusData.class));
        }
        // lined-up footballer's id -> the substitute's id
        JSONObject jChanges = Data.getInstance(this.json).getJSONObject("cambios").toJSONObject();
        for (Iterator<String> keys = jChanges.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // JSON keys are strings, so they are parsed back to ints; a non-numeric key throws
            // NumberFormatException.
            changes.put(Integer.parseInt(key), jChanges.optInt(key));
        }
    }

    public JobType getType() {
        return JobType.fromId(Data.getInstance(json).getInt("tipo").toInt());
    }

    public String getName() {
        return Data.getInstance(json).getString("nombre").toString();
    }

    public String getIdNameImage() {
        return Data.getInstance(json).getString("imagen").toString();
    }

    /**
     * In seconds.
     */
    public int getDuration() {
        return Data.getInstance(json).getInt("duracion").toInt();
    }

    /**
     * Seconds left of a job under way, 0 for one not started or ended.
     */
    public int getTimeToFinish() {
        // E.g. "tiempo_restante" 120 received 45.5 s ago: elapsed 45, so 75 s left; from 120 s on
        // it stays 0.
        int elapsed = (int) ((System.currentTimeMillis() - receivedAt) / 1000);
        return Math.max(0, Data.getInstance(json).getInt("tiempo_restante").toInt() - elapsed);
    }

    /**
     * The ids of the footballers the job takes.
     */
    public List<Integer> getPlayers() {
        return ints("jugadores");
    }

    /**
     * The job's footballers that are called up, so need a substitute in the lineup first.
     */
    public List<Integer> getPlayersToBeSustituted() {
        return ints("sustituir");
    }

    public SparseArray<Integer> getChanges() {
        return changes;
    }

    /**
     * The lengths a variable job can take, as the reward each gives, in rising order.
     */
    public List<Integer> getStretch() {
        return ints("tramos");
    }

    public List<BonusData> getBonus() {
        return bonus;
    }

    private List<Integer> ints(String key) {
        JSONArray array = Data.getInstance(json).getJSONArray(key).toJSONArray();
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optInt gives 0 for an entry that isn't a number.
            values.add(array.optInt(i));
        }
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Text plus receivedAt, so a parcelled job keeps its countdown instead of restarting it.
        dest.writeString(json.toString());
        dest.writeLong(receivedAt);
    }

    public static final Creator<Job> CREATOR = new Creator<Job>() {
        @Override
        public Job createFromParcel(Parcel source) {
            // Read in the order writeToParcel wrote them.
            String text = source.readString();
            long receivedAt = source.readLong();
            try {
                return new Job(new JSONObject(text), receivedAt);
            } catch (JSONException e) {
                // Unreadable text yields an empty job stamped with the current time.
                return new Job(null);
            }
        }

        @Override
        public Job[] newArray(int size) {
            return new Job[size];
        }
    };
}
