package com.fennenex.lib.data;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * One view id per layout, so that a layer inflated from a layout can be found and removed by it.
 */
public class LayoutIds {
    private static final LayoutIds INSTANCE = new LayoutIds();

    private final Map<Integer, Integer> ids = new HashMap<>();

    public static LayoutIds getInstance() {
        return INSTANCE;
    }

    /**
     * A layout keeps the same id for the life of the process. Synchronized so two threads cannot
     * create two ids for one layout.
     */
    public synchronized int getSafeLayoutId(int layoutRes) {
        Integer id = ids.get(layoutRes);
        if (id == null) {
            // View.generateViewId needs API 17 or later.
            id = View.generateViewId();
            ids.put(layoutRes, id);
        }
        return id;
    }
}
