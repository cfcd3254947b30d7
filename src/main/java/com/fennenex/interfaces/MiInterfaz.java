package com.fennenex.interfaces;

import android.app.Fragment;

import com.fennenex.iab.IabManager;
import com.fennenex.model.promotions.Promotion;

/**
 * What a game screen may ask of the main activity: navigation, the back key, the promotion on
 * offer and the store purchases in progress.
 */
public interface MiInterfaz extends BaseBehavior {
    void cambiarDeFragment(Fragment fragment);

    /**
     * With replace, the screen takes the place of the current one instead of going over it.
     */
    void cambiarDeFragment(Fragment fragment, boolean replace);

    void finishFragment();

    Fragment getFragmentByTag(String tag);

    void setBackEnabled(boolean enabled);

    /**
     * While set, the back key runs the runnable instead of going back.
     */
    void checkBackRunnable(boolean active, Runnable runnable);

    Promotion getPromotion();

    void setPromotion(Promotion promotion);

    /**
     * The store purchases in progress belong to the IabManager set here.
     */
    IabManager getIabManager();

    void setIabManager(IabManager iabManager);
}
