/*
 * The calls the main activity offers its tab fragments: switching fragments, the home data and
 * notification it holds, menu and full-screen state, the shared background, and the back-key
 * handling.
 */
package com.fennenex.interfaces;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

/**
 * The main activity as its tab fragments see it.
 */
public interface IMainActivityFragment {
    void cambiarDeFragment(Fragment fragment, boolean replace);

    JSONObject getHomeFirstData();

    Bundle getHomeNotificacion();

    boolean checkLastFragment();

    void setMenuActive(boolean active);

    boolean currentFragmentIsFullScreen();

    View getCommonBackground();

    Fragment getCurrentFragment();

    List<Fragment> getFragmentList();

    boolean isBackLocked();

    boolean onFMBackPressed();
}
