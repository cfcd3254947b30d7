/*
 * Builds the Team tab's menu. It adds two fixed entries, for improving a player and for jobs, and
 * then one entry per footballer in the user's roster. Each footballer entry opens that player's
 * profile through openProfile, looked up by id when the entry is clicked.
 */
package com.fennenex.core.team;

import android.os.Bundle;
import android.view.View;

import com.fennenex.core.Mejorar;
import com.fennenex.core.jobs.jobselector.JobSelector;
import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;

/**
 * The Team tab: improving players, the jobs, and the roster, each footballer opening its profile.
 */
public class Team extends TabFragment {

    @Override
    protected void addEntries() {
        // The two fixed entries come before the footballers, so they always head the list.
        addEntry(Lang.get("seccion", "mejorar_jugador"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miInterfaz.cambiarDeFragment(Mejorar.newInstance());
            }
        });
        addEntry(Lang.get("seccion", "trabajos"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The job selector is built with its constructor, with no arguments.
                miInterfaz.cambiarDeFragment(new JobSelector());
            }
        });
        // The roster is read once, when the entries are built; footballers added later get no
        // entry until addEntries runs again.
        for (Footballer footballer : UserManager.getInstance().getUser().getRoster().getFootballers()) {
            // Only the id is kept, not the Footballer object. The profile therefore gets whatever
            // the roster holds for that id at click time.
            final int id = footballer.getId();
            addEntry(footballer.getName() + " " + footballer.getLastName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(id);
                }
            });
        }
    }

    /**
     * The footballer as the roster holds it now.
     */
    private void openProfile(int footballerId) {
        FichaJugador fichaJugador = new FichaJugador();
        Bundle arguments = new Bundle();
        arguments.putSerializable(FichaJugador.JUGADOR_VALUE, UserManager.getInstance().getUser().getRoster().getFootballerById(footballerId));
        fichaJugador.setArguments(arguments);
        miInterfaz.cambiarDeFragment(fichaJugador);
    }
}
