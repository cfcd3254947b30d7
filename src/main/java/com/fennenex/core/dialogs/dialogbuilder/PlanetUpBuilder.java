/*
 * Planet-reached dialog: setPlanet shows the planet's drawable, its name as the message tinted in
 * its colour, and its players multiplier as a percentage inside a localized text. The layer id is
 * cached in SAFE_LAYOUT_ID, as in BasicBuilder.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

/**
 * A dialog showing a planet just reached: its picture, its name in its colour and what it gives
 * the players.
 */
public class PlanetUpBuilder extends AbstractDialogBuilder {
    public static final int LAYOUT_ID = R.layout.inc_planet_up_dialog;
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    public PlanetUpBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }

    public void setTitle(String title) {
        ((TextView) view.findViewById(R.id.dialog_tv_title)).setText(title);
    }

    public void setPlanet(Planet planet) {
        Context context = view.getContext();
        // The drawable is found by the name the planet gives; getIdentifier returns 0 when no
        // drawable has that name.
        int image = context.getResources().getIdentifier(planet.getPlanetImage().get(), "drawable", context.getPackageName());
        ((ImageView) view.findViewById(R.id.planet_up_iv_planet)).setImageResource(image);
        setMessage(planet.getName());
        ((TextView) view.findViewById(R.id.dialog_tv_message)).setTextColor(planet.getColor());
        // $$$ takes the multiplier times 100, concatenated as is, so how the number prints depends
        // on the multiplier's type.
        String points = Lang.get("new_planet", "players_points").replace("$$$", "" + planet.getPlayersMultiplier() * 100);
        ((TextView) view.findViewById(R.id.planet_up_tv_multiplier)).setText(points);
    }
}
