package com.fennenex.commons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.lib.data.LayoutIds;

/**
 * Inflates a layout as a layer: its root gets the layout's safe id.
 */
public class Layer {

    public static View inflar(Context context, int layout, ViewGroup parent, boolean attachToRoot) {
        // The parent only supplies layout params here; attaching is decided below.
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // The safe id lets getLayerById and removeLayerById find this root later.
        view.setId(LayoutIds.getInstance().getSafeLayoutId(layout));
        // Attached only when asked and a parent is given; otherwise the caller adds it, as
        // setLayer does.
        if (attachToRoot && parent != null) {
            parent.addView(view);
        }
        return view;
    }
}
