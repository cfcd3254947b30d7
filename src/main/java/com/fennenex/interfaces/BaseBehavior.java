package com.fennenex.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.facebook.FacebookManager;

/**
 * What a dialog or layer needs of the screen that shows it: layers laid over the content, the
 * loading veil and the player's Facebook.
 */
public interface BaseBehavior {
    Context getMApplicationContext();

    ViewGroup getParentViewContainer();

    void setLayer(View layer);

    /**
     * Layers are found and removed by view id; LayoutIds gives each layout one such id.
     */
    View getLayerById(int id);

    View getLastLayer();

    void removeLayerById(int id);

    void removeAllViews();

    void setTransition(boolean showing);

    FacebookManager getFacebookManager();
}
