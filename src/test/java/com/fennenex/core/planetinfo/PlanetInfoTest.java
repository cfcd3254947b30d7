/*
 * Checks the planet information screen and the planet-up dialog against the test server. The
 * screen shows the current and next planet, a row of three planets with their image, status mark
 * and arrow, and the next planet's requirements with their progress. One test raises the player's
 * shields on the server until the planet changes, then checks the dialog and the tab colour.
 * Another posts a free-agents event for a fused footballer, and the last stops the server before
 * opening the screen. The helpers find rows by their position in the planets and requirements
 * containers, so the assertions depend on the rows being added in order.
 */
package com.fennenex.core.planetinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.freeagents.UpdateFreeAgentsLayer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.PlanetUpBuilder;
import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.user.UserManager;
import com.fennenex.host.Game;
import com.fennenex.host.GameTest;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class PlanetInfoTest extends GameTest {
    @Before
    public void setUp() throws Exception {
        server = Game.startServer();
    }

    /**
     * Clicks every Home menu entry whose text is Planets, without stopping at the first match. If
     * none matches, Home stays current and the cast throws ClassCastException.
     */
    private static PlanetInfo openFromHome(MainActivity main) throws InterruptedException {
        ViewGroup entries = (ViewGroup) main.getFragmentByTag(Home.class.getName()).getView().findViewById(R.id.tab_menu_ll_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if ("Planets".equals(((TextView) entries.getChildAt(i)).getText().toString())) entries.getChildAt(i).performClick();
        }
        Game.settle();
        return (PlanetInfo) main.getCurrentFragment();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id that Robolectric's shadow recorded for the image, so the
     * assertions compare R.drawable ids rather than bitmaps.
     */
    private static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View planet(View screen, int position) {
        return ((ViewGroup) screen.findViewById(R.id.planet_info_ll_planets)).getChildAt(position);
    }

    private static View requirement(View screen, int position) {
        return ((ViewGroup) screen.findViewById(R.id.planet_info_ll_requirements)).getChildAt(position);
    }

    @Test
    public void homeEntryShowsThePlayersPlanetThePlanetsAndTheNextOnesRequirements() throws Exception {
        MainActivity main = launch();
        View screen = openFromHome(main).getView();

        assertEquals("Earth", text(screen, R.id.planet_info_tv_name));
        assertEquals("Your players score 100% of their points", text(screen, R.id.planet_info_tv_multiplier));
        assertEquals("Next:", text(screen, R.id.planet_info_tv_next));
        assertEquals("Mars", text(screen, R.id.planet_info_tv_next_name));
        // Earth, the current planet, is at index 0 and Mars at index 1.
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.planet_info_ll_planets)).getChildCount());
        // the current planet drawn as reached, the others as outlines; the arrow only on Mars
        assertEquals(R.drawable.planet_1, image(planet(screen, 0), R.id.item_planet_info_planet_iv_image));
        assertEquals(R.drawable.planet_2_progress, image(planet(screen, 1), R.id.item_planet_info_planet_iv_image));
        assertEquals(R.drawable.planet_circle, image(planet(screen, 0), R.id.item_planet_info_planet_iv_status));
        // The planet two steps ahead shows no status mark, while the current one shows the circle.
        assertEquals(View.INVISIBLE, planet(screen, 2).findViewById(R.id.item_planet_info_planet_iv_status).getVisibility());
        assertEquals(View.INVISIBLE, planet(screen, 0).findViewById(R.id.item_planet_info_planet_iv_arrow).getVisibility());
        assertEquals(View.VISIBLE, planet(screen, 1).findViewById(R.id.item_planet_info_planet_iv_arrow).getVisibility());

        // level 12 and 25000 cash meet theirs, 300 shields not yet
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.planet_info_ll_requirements)).getChildCount());
        assertEquals("Reach level 12", text(requirement(screen, 0), R.id.item_planet_requirement_tv_title));
        assertEquals("Done", text(requirement(screen, 1), R.id.item_planet_requirement_tv_progress));
        assertEquals(R.drawable.planet_tick, image(requirement(screen, 1), R.id.item_planet_requirement_iv_status));
        TextView shields = (TextView) requirement(screen, 2).findViewById(R.id.item_planet_requirement_tv_progress);
        // An unmet requirement shows current/target, here 300 of 1000 shields, in the colour
        // 0xFF696969; met ones read Done with a tick.
        assertEquals("300/1000", shields.getText().toString());
        assertEquals(0xFF696969, shields.getCurrentTextColor());
        assertEquals(R.drawable.planet_incompleted, image(requirement(screen, 2), R.id.item_planet_requirement_iv_status));

        // Closing the screen returns to Home.
        screen.findViewById(R.id.planet_info_iv_close).performClick();
        Game.settle();
        assertTrue(main.getCurrentFragment() instanceof Home);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answerMeetingTheRequirementsShowsTheNewPlanetAndTheTabsTakeItsColour() throws Exception {
        MainActivity main = launch();
        assertEquals(Color.parseColor("#00897B"), selectedHomeTabColour(main));

        // Setting 1000 shields meets the last open requirement (it was 300/1000), so after the
        // refresh the player moves to planet 2, Mars.
        server.user().put("escudos", 1000);
        ((CommonFragment) main.getCurrentFragment()).refreshUser();
        // Waits on the planet id because the change arrives through an asynchronous refresh.
        Game.waitUntil(() -> UserManager.getInstance().getUser().getPlanetId() == 2);
        Game.settle();

        View dialog = main.getLayerById(PlanetUpBuilder.SAFE_LAYOUT_ID);
        assertEquals("New planet", text(dialog, R.id.dialog_tv_title));
        assertEquals("Mars", text(dialog, R.id.dialog_tv_message));
        assertEquals("Your players score 200% of their points", text(dialog, R.id.planet_up_tv_multiplier));
        // The selected Home tab icon now takes the new planet's colour.
        assertEquals(Color.parseColor("#C62828"), selectedHomeTabColour(main));
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        // Pressing OK removes the dialog layer, so looking it up by id returns null.
        assertNull(main.getLayerById(PlanetUpBuilder.SAFE_LAYOUT_ID));

        // Earth is now conquered, and Jupiter's requirements come next
        View screen = openFromHome(main).getView();
        assertEquals("Mars", text(screen, R.id.planet_info_tv_name));
        assertEquals(R.drawable.planet_tick, image(planet(screen, 0), R.id.item_planet_info_planet_iv_status));
        assertEquals(View.VISIBLE, planet(screen, 2).findViewById(R.id.item_planet_info_planet_iv_arrow).getVisibility());
        // Jupiter's requirements: level 12 of 20, and 1000 of 3000 for the second, which matches
        // the 1000 shields just set.
        assertEquals("12/20", text(requirement(screen, 0), R.id.item_planet_requirement_tv_progress));
        assertEquals("1000/3000", text(requirement(screen, 1), R.id.item_planet_requirement_tv_progress));
    }

    /**
     * The icon must be a StateListDrawable whose selected state holds a BitmapDrawable, otherwise
     * the casts throw.
     */
    private static int selectedHomeTabColour(MainActivity main) {
        ImageView icon = (ImageView) main.getTabHost().getTabWidget().getChildTabViewAt(0).findViewById(R.id.icon);
        StateListDrawable states = (StateListDrawable) icon.getDrawable();
        BitmapDrawable selected = (BitmapDrawable) states.getStateDrawable(states.findStateDrawableIndex(new int[]{android.R.attr.state_selected}));
        // the icon leaves its top row clear, where the planet's circle shows
        return selected.getBitmap().getPixel(16, 1);
    }

    @Test
    public void fusedFootballerShowsThePlanetItReached() throws Exception {
        MainActivity main = launch();
        Bundle bundle = new Bundle();
        // The footballer is passed as JSON under the key jugador3. Its nickname becomes the dialog
        // title, and id_planet 3 makes the message Jupiter.
        bundle.putString("jugador3", "{\"id\": 9, \"apodo\": \"Nico\", \"id_planet\": 3, \"fusion_info\": {}}");
        EventBus.getDefault().post(new UpdateFreeAgentsLayer(bundle));
        Game.settle();

        View dialog = main.getLayerById(PlanetUpBuilder.SAFE_LAYOUT_ID);
        assertEquals("Nico", text(dialog, R.id.dialog_tv_title));
        assertEquals("Jupiter", text(dialog, R.id.dialog_tv_message));
    }

    @Test
    public void requirementsThatCannotBeLoadedShowTheConnectionErrorOverThePlanets() throws Exception {
        MainActivity main = launch();
        // The server is stopped after launch, so the name still shows Earth from sign-in while the
        // requirements request fails. The list stays empty and the error is shown in the last
        // layer.
        server.stop();
        View screen = openFromHome(main).getView();

        assertEquals("Earth", text(screen, R.id.planet_info_tv_name));
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.planet_info_ll_requirements)).getChildCount());
        assertEquals("No connection", text(main.getLastLayer(), R.id.dialog_tv_message));
    }
}
