package com.fennenex.data.footballer;

import com.fennenex.data.Config;

/**
 * The improvement rules for one footballer, from the server's configuration: improving to the
 * next level takes config_improve_player_time seconds per current level, and each level above the
 * first adds config_improve_player_level_bonus of the match points to the footballer's value.
 */
public class FootballerManager {
    private final Footballer footballer;

    public FootballerManager(Footballer footballer) {
        this.footballer = footballer;
    }

    /**
     * The footballer's value once improved to the next level.
     */
    public int obtainImprovingPoints() {
        // With 100 match points, level 2 and a bonus of 0.1, the next level's multiplier is 0.2,
        // so levelPoints is 20. The result is 120 plus boosters.
        int levelPoints = Math.round(footballer.getMatchPoints() * obtainLevelMultiplier(footballer.getLevel() + 1));
        return footballer.getMatchPoints() + levelPoints + footballer.getBoosterPoints();
    }

    /**
     * Seconds the improvement to the next level takes.
     */
    public int obtainImproveTime() {
        // Level 3 with a time of 3600 takes 10800 seconds. Level 0 takes none.
        return footballer.getLevel() * Config.config_improve_player_time;
    }

    /**
     * The share of the match points a level adds, 0 at level 1.
     */
    public float obtainLevelMultiplier(int level) {
        return (level - 1) * Config.config_improve_player_level_bonus;
    }
}
