package com.fennenex;

import android.app.Application;

import com.fennenex.connect.Connect;
import com.fennenex.data.Lang;
import com.fennenex.db.Database;

public class FMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Connect.init(this);
        Lang.load(this);
        Database.db = new Database(this);
    }
}
