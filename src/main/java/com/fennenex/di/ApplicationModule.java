/*
 * Roots the object graph on the application object. Context resolves to that object, and
 * SaveDeviceToken resolves to the SaveDeviceTokenImpl that the graph builds and passes in.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.FMApplication;
import com.fennenex.fmfootball2015.launcher.LauncherActivity;
import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceToken;
import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceTokenImpl;

import dagger.Module;
import dagger.Provides;

/**
 * What the whole game shares: its context and the launcher's interactors.
 */
@Module(injects = LauncherActivity.class)
public class ApplicationModule {
    private final FMApplication application;

    public ApplicationModule(FMApplication application) {
        this.application = application;
    }

    @Provides
    Context provideApplicationContext() {
        // Returning the application rather than an activity gives injected code a context that is
        // not tied to any one screen.
        return application;
    }

    @Provides
    SaveDeviceToken provideSaveDeviceToken(SaveDeviceTokenImpl saveDeviceToken) {
        return saveDeviceToken;
    }
}
