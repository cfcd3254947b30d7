/*
 * Sets up the process-wide services when the application starts: connection, alarms, tutorials,
 * language strings, the database, the image loader, and finally the Dagger object graph. Both plus
 * and inject use that graph, so they work only after onCreate has run.
 */
package com.fennenex;

import android.app.Application;

import com.fennenex.connect.Connect;
import com.fennenex.controllers.alarm.AlarmController;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.db.Database;
import com.fennenex.di.ApplicationModule;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.ObjectGraph;

import java.util.List;

public class FMApplication extends Application {
    private ObjectGraph graph;

    @Override
    public void onCreate() {
        super.onCreate();
        Connect.init(this);
        AlarmController.init(this);
        TutorialManager.getInstance().init(this);
        Lang.load(this);
        Database.db = new Database(this);
        // screens may show pictures through the image loader itself
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The graph is built last, so modules that read the services set up above find them ready.
        graph = ObjectGraph.create(new ApplicationModule(this));
    }

    /**
     * The application's graph with the given modules added.
     */
    public ObjectGraph plus(List<Object> modules) {
        // Returns a new graph that extends this one; the application's own graph is left
        // unchanged.
        return graph.plus(modules.toArray());
    }

    public void inject(Object object) {
        graph.inject(object);
    }
}
