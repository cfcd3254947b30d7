package com.fennenex.view.leaguebanner.model;

import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The player's league, as the server last sent it: whether they take part and its state
 * ("estado": 0 not started, 1 live, 2 finished), their division, the rounds by number, each with
 * its matches by number ("jornadas"), the current round and the seconds to it ("countdown"), the
 * standings ("clasificacion"), the prizes by place ("premios") and the last season
 * ("temporada_anterior"). None until loaded.
 */
public class LeaguesInfo {
    /**
     * One shared instance. It is written from the league refresh's worker thread and read on the
     * main thread.
     */
    private static final LeaguesInfo INSTANCE = new LeaguesInfo();

    private JSONObject league;
    private long loadedAt;
    private LastSeasonInfo lastSeasonInfo;

    public static LeaguesInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the league the server sent; null forgets it, as a new session starts without one.
     */
    public synchronized void update(JSONObject league) {
        this.league = league;
        // The load time is kept so getCountdown can subtract the seconds passed since.
        loadedAt = System.currentTimeMillis();
        JSONObject lastSeason = league == null ? null : league.optJSONObject("temporada_anterior");
        // Parsed once per update, and null when the server sends no last season.
        lastSeasonInfo = lastSeason == null ? null : new Gson().fromJson(lastSeason.toString(), LastSeasonInfo.class);
    }

    public synchronized boolean hasLeagueInfo() {
        return league != null;
    }

    /**
     * The lock covers only reading the field. The getters then read the object they got, even if
     * update replaces it meanwhile.
     */
    private synchronized Data data() {
        return Data.getInstance(league);
    }

    /**
     * Leagues open at the configured level.
     */
    public boolean isLeaguesAvailable() {
        // Depends on the user's level only, so it works before any league is loaded.
        return UserManager.getInstance().getUser().getLevel() >= Config.config_min_nivel_ligas;
    }

    public boolean isUserTakingPart() {
        return data().getInt("participa").toInt() == 1;
    }

    public boolean isLive() {
        return data().getInt("estado").toInt() == 1;
    }

    public boolean isFinished() {
        return data().getInt("estado").toInt() == 2;
    }

    /**
     * Seconds left to the current round, or to the next league when the player is not in one.
     */
    public synchronized int getCountdown() {
        // For example, 600 sent and 125.4 s since loading gives 600 - 125 = 475. The result goes
        // below zero once the time has passed.
        return data().getInt("countdown").toInt() - (int) ((System.currentTimeMillis() - loadedAt) / 1000);
    }

    public int getCurrentRound() {
        return data().getInt("jornada_actual").toInt();
    }

    public JSONObject getRounds() {
        return data().getJSONObject("jornadas").toJSONObject();
    }

    public int getRoundsCount() {
        return getRounds().length();
    }

    public boolean hasRounds() {
        return getRoundsCount() > 0;
    }

    public int getUserDivision() {
        return data().getInt("division").toInt();
    }

    public JSONArray getRanking() {
        return data().getJSONArray("clasificacion").toJSONArray();
    }

    public boolean hasRanking() {
        return getRanking().length() > 0;
    }

    /**
     * The player's place in the standings, from 1; 0 when not in them.
     */
    public int getPlayerPosition(int playerId) {
        JSONArray ranking = getRanking();
        for (int i = 0; i < ranking.length(); i++) {
            // Places follow the order the server sends, so index 0 is first place.
            if (Data.getInstance(ranking).getJSONObject(i).getInt("id").toInt() == playerId) return i + 1;
        }
        return 0;
    }

    public int getUserPosition() {
        return getPlayerPosition(UserManager.getInstance().getUser().getId());
    }

    public JSONArray getAwards() {
        return data().getJSONArray("premios").toJSONArray();
    }

    public boolean hasAwards() {
        return getAwards().length() > 0;
    }

    public synchronized LastSeasonInfo getLastSeasonInfo() {
        return lastSeasonInfo;
    }

    /**
     * The player's match in the current round; null when they have none.
     */
    public LeagueMatch getNextMatch() {
        JSONObject match = findNextMatch();
        return match == null ? null : new Gson().fromJson(match.toString(), LeagueMatch.class);
    }

    /**
     * Whether the player plays the next match at home.
     */
    public boolean isLocalUser() {
        // Looks the match up again on each call.
        return Data.getInstance(findNextMatch()).getJSONObject("local").getInt("id").toInt() == UserManager.getInstance().getUser().getId();
    }

    private JSONObject findNextMatch() {
        // Rounds are keyed by their number as text, so round 3 is under "3".
        JSONObject round = Data.getInstance(getRounds()).getJSONObject("" + getCurrentRound()).toJSONObject();
        int userId = UserManager.getInstance().getUser().getId();
        // Key order is not fixed. The first match with the player in it is returned.
        for (Iterator<String> keys = round.keys(); keys.hasNext(); ) {
            Data match = Data.getInstance(round).getJSONObject(keys.next());
            // The player can be home ("local") or away ("visitante").
            if (match.getJSONObject("local").getInt("id").toInt() == userId || match.getJSONObject("visitante").getInt("id").toInt() == userId) {
                return match.toJSONObject();
            }
        }
        return null;
    }
}
