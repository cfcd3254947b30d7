/*
 * Keeps the planets loaded from the config_planets JSON map, keyed by id, and answers lookups, a
 * sorted listing and whether planet info should be shown to the current user.
 */
package com.fennenex.data.planets;

import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PlanetsManager {
    
    @Expose @SerializedName("config_planets") private HashMap<Integer, Planet> planets;
    
    private PlanetsManager() {
    	// The map starts empty, so lookups before any data is loaded return NullPlanet.
    	planets = new HashMap<>();
    }
    
    public Planet getPlanet(int id) {
    	// An unknown id yields a new NullPlanet instead of null, so callers need no null check.
    	return planets.containsKey(id) ? planets.get(id) : new NullPlanet();
    }
    
    public List<Planet> getPlanets() {
    	// Copies the values into a new list on each call and sorts it by ascending id.
    	List<Planet> list = new ArrayList<>(planets.values());
    	Collections.sort(list, new PlanetComparator());
    	return list;
    }

	public boolean hasToShowPlanetInfo(){
		boolean has = LeaguesInfo.getInstance().hasLeagueInfo();
		if(has){

			// E.g. level 3 with a minimum of 5 on planet 1 gives false; the same user on planet 2
			// gives true.
			int level = UserManager.getInstance().getUser().getLevel();
			boolean showPlanetInfo = level >= Config.config_min_nivel_ligas;
			// Shown when the user is outside planet 1, or has reached the minimum league level
			int planetId = UserManager.getInstance().getUser().getPlanetId();
			boolean userInPlanetOne = this.getPlanet(1).getId() == planetId;
			has = !userInPlanetOne || showPlanetInfo;
		}

		return has;
	}

	private class PlanetComparator implements Comparator<Planet> {
		@Override
		public int compare(Planet lhs, Planet rhs) {
			return lhs.getId() > rhs.getId() ? 1 : lhs.getId() <= rhs.getId() ? -1 : 0;
		}
	}
}
