/*
 * Describes one planet read from JSON and turns its color text into an Android color int on first
 * use. The parsed color and the PlanetImage are both built lazily and cached in fields.
 */
package com.fennenex.data.planets;

import android.graphics.Color;

import com.fennenex.data.planets.planetimage.PlanetImage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Planet implements Serializable {

	private static final long serialVersionUID = 816872705292181609L;

	@Expose @SerializedName("id") protected int id;
	@Expose @SerializedName("name") protected String name;
	@Expose @SerializedName("color") protected String rawColor;
	@Expose @SerializedName("player_points_multiplier") private int playersMultiplier;
	@Expose @SerializedName("requeriments") private List<String> requeriments = new ArrayList<>();
	private transient int color = -1;

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient fields come back as 0 after deserialization, so the cache marker is reset to
		// -1 to make getColor parse rawColor again.
		color = -1;
	}
	protected PlanetImage planetImage;

	public int getId() {
		return id;
	}

	public int getColor() {
		if(color == -1){
			try {
				color = Color.parseColor(rawColor);
			} catch (Exception e) {
				e.printStackTrace();
				// A badly formed color text falls back to the NullPlanet color, which is then
				// cached like a parsed one.
				color = new NullPlanet().getColor();
			}
		}
		return color;
	}

	public String getName() {
		return name;
	}

	public PlanetImage getPlanetImage() {
		if(planetImage == null) {
			// The image is created from the planet id on first request and reused afterwards.
			planetImage = new PlanetImage(id);
		}
		return planetImage;
	}

	public int getPlayersMultiplier() {
		return playersMultiplier;
	}

	public List<String> getRequirements() {
		return requeriments;
	}
}
