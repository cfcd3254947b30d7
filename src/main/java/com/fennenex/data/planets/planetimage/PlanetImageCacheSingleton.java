package com.fennenex.data.planets.planetimage;

import com.fennenex.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The drawables of the planets' pictures, found by name once and kept.
 */
public class PlanetImageCacheSingleton {
    private static final PlanetImageCacheSingleton INSTANCE = new PlanetImageCacheSingleton();

    private final Map<String, Integer> ids = new HashMap<>();

    public static PlanetImageCacheSingleton getInstance() {
        return INSTANCE;
    }

    /**
     * The drawable id of the picture with that file name; 0 (no image) for an unknown one.
     */
    public synchronized int get(String fileName) {
        Integer id = ids.get(fileName);
        if (id == null) {
            try {
                // Looks up R.drawable by field name through reflection.
                id = R.drawable.class.getField(fileName).getInt(null);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                id = 0;
            }
            // Unknown names are cached as 0 too, so each name is reflected only once.
            ids.put(fileName, id);
        }
        return id;
    }
}
