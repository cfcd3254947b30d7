package com.fennenex.lib.core;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of a layout looked up by id once, typed as the caller assigns them.
 */
public class Views {
    private final View root;
    private final SparseArray<View> views = new SparseArray<>();

    public Views(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = views.get(id);
        // A missing id caches null, so the lookup is tried again on the next call.
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked. A wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }
}
