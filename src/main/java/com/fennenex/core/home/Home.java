package com.fennenex.core.home;

import android.os.Bundle;
import android.view.View;

import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;

/**
 * The Home tab: the league, the prizes, the daily bonus, the challenges and the planets.
 */
public class Home extends TabFragment {

    @Override
    protected void addEntries() {
        addEntry(Lang.get("seccion", "planetas"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlanetInfo();
            }
        });
    }

    /**
     * Opens planet info by itself when the player's planets say it is due.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Config.planetsManager.hasToShowPlanetInfo()) {
            openPlanetInfo();
        }
    }

    private void openPlanetInfo() {
        miInterfaz.cambiarDeFragment(new PlanetInfo());
    }
}
