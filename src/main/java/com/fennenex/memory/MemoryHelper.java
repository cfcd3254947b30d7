package com.fennenex.memory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets go of the pictures a screen's views hold once the screen is left.
 */
public class MemoryHelper {

    /**
     * Drops the pictures and backgrounds of the view and of every view inside it.
     */
    public static void releaseView(View view) {
        // Null is allowed, so children can be passed as they come.
        if (view == null) return;
        view.setBackground(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first: a group's own background goes before its children's pictures.
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
        }
    }
}
