/*
 * Fills the planet info screen for the user's current planet and drives the PlanetInfoView it is
 * given. initialize() writes the name, colours and points text first, then builds one item per
 * planet in the configured list, starts the entry animation, and only then asks
 * GetPlanetRequirements for the requirement list. That request reports back through
 * onGetPlanetRequirementsSuccess, which hides the loading indicator, creates the requirement
 * holders and fills them by index. The planet and list are read once in the constructor, so
 * changes made after construction are not reflected.
 */
package com.fennenex.core.planetinfo.presenter;

import com.fennenex.core.R;
import com.fennenex.core.planetinfo.interactor.GetPlanetRequirements;
import com.fennenex.core.planetinfo.interactor.GetPlanetRequirementsImpl;
import com.fennenex.core.planetinfo.model.PlanetRequirement;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.decorators.ProgressDecorator;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

import java.util.List;

/**
 * Acts as its own requirements callback, so the interactor reports straight back into this
 * presenter.
 */
public class PlanetInfoPresenterImpl extends BasePresenterImpl implements PlanetInfoPresenter, GetPlanetRequirements.Callback {
    //---------------------------------------------------------------------------------------
    // Attributes
    //---------------------------------------------------------------------------------------

    private PlanetInfoView view;
    /**
     * The user's current planet, against which every item in the list is compared.
     */
    private Planet planet;
    private List<Planet> planets;
    /**
     * Stays null until the requirements request succeeds.
     */
    private List<PlanetRequirement> planetRequirements;
    private GetPlanetRequirements getPlanetRequirements;

    //---------------------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------------------

    public PlanetInfoPresenterImpl() {
        // Looks up the planet whose id is stored on the user.
        planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
        planets = Config.planetsManager.getPlanets();
        getPlanetRequirements = new GetPlanetRequirementsImpl();
    }

    @Override
    public void initialize() {
        // The base view must be attached before initialize() runs; the cast fails if it does not
        // implement PlanetInfoView.
        view = (PlanetInfoView) super.view;
        loadTexts();
        loadResources();
        loadPlanets();
        view.startInAnimation();
        // Runs last, so the static parts of the screen are already built while the requirements
        // load.
        loadPlanetRequirements();
    }

    private void loadPlanetRequirements() {
        view.showLoading();
        getPlanetRequirements.execute(this);
    }

    /**
     * Creates each item before filling it, so the item exists at index i when loadPlanet writes to
     * it.
     */
    private void loadPlanets() {
        int i = 0;
        for (Planet planet : planets) {
            view.createPlanetItem();
            loadPlanet(i, planet);
            i++;
        }
    }

    /**
     * Example with ids 1,2,3,4 and current id 2: position 0 gets a tick because the next id 2 is
     * at most 2; position 1 is tinted as current and gets a circle; position 2 follows the current
     * planet and gets the arrow; position 3, the last, has its status hidden.
     */
    private void loadPlanet(int position, Planet planet) {
        //Calculate if the planet was already conquered
        boolean conqueredPlanet = ((position + 1) < planets.size()) && planets.get(position + 1).getId() <= this.planet.getId();

        // Calculate if the planet is a planet to conquer
        boolean planetToConquer = false;
        // The arrow marks the planet directly after the current one in the list, and its name
        // becomes the "next" planet.
        if (position > 0 && planets.get(position-1).getId() == this.planet.getId()) {
            planetToConquer = true;
        }

        // Calculate if is user current planet
        boolean currentPlanet = false;
        if (this.planet.getId() == planet.getId()) {
            currentPlanet = true;
        }

        // conquered planets and the current one are drawn as reached
        boolean applyTint = conqueredPlanet || currentPlanet;

        // get image
        String imagePath = new ProgressDecorator(planet.getPlanetImage(), applyTint).get();

        // set image
        view.loadPlanetItemImage(position, imagePath);

        // The last planet never shows a status image, because conquest is judged by the id of the
        // planet after it.
        if ((position +1) < planets.size()) {
            view.showPlanetItemStatus(position);
            if (conqueredPlanet) {
                view.setPlanetImageStatus(position, R.drawable.planet_tick);
            } else {
                view.setPlanetImageStatus(position, R.drawable.planet_circle);
            }
        } else {
            view.hidePlanetItemStatus(position);
        }

        if (planetToConquer) {
            view.showPlanetItemArrow(position);
            view.setTintPlanetItemArrow(position, planet.getColor());
            view.setNextPlanetName(planet.getName());
        } else {
            view.hidePlanetItemArrow(position);
        }
    }



    private void loadResources() {
        view.setBigCircleColor(planet.getColor());
        view.setSmallCircleColor(planet.getColor());
    }

    private void loadTexts() {
        view.setPlanetName(planet.getName());
        // Adds a trailing colon to the localized word.
        String nextTitle = String.format("%s:", Lang.get("comun", "siguiente"));
        view.setNextText(nextTitle);
        // A multiplier of 3 gives 300, which replaces the "$$$" placeholder in the localized text.
        int playerPoints = planet.getPlayersMultiplier()*100;
        String langText = Lang.get("new_planet","players_points");
        String playersPoints = langText.replace("$$$", "" + playerPoints);
        view.setPlayersMultiplierText(playersPoints);
    }

    //---------------------------------------------------------------------------------------
    // Listeners
    //---------------------------------------------------------------------------------------

    @Override
    public void onCloseButtonClick() {
        view.finishFragment();
    }

    @Override
    public void onGetPlanetRequirementsSuccess(List<PlanetRequirement> planetRequirements) {
        view.hideLoading();
        this.planetRequirements = planetRequirements;
        // Holders must exist before refreshPlanetRequirements writes to them by index 0 to size-1.
        view.loadHoldersForPlanetRequirements(planetRequirements.size());
        refreshPlanetRequirements();
    }

    private void refreshPlanetRequirements() {
        for (int i = 0; i < planetRequirements.size(); i++) {
            PlanetRequirement planetRequirement = planetRequirements.get(i);
            view.setPlanetRequirementTitle(i, planetRequirement.getTitle());

            // A completed requirement shows the localized "done" text with a tick; otherwise it
            // shows progress over total, for example "3/10", with the incomplete icon.
            if (planetRequirement.isCompleted()) {
                view.setPlanetRequirementProgress(i, Lang.get("alertas", "hecho"));
                view.setPlanetRequirementStatusImage(i, R.drawable.planet_tick);
                // The colour is a full ARGB value with an opaque alpha.
                view.setPlanetRequirementProgressColor(i, 0xFF556B2F);
            } else {
                String progress = String.format("%s/%s", planetRequirement.getProgress(), planetRequirement.getTotal());
                view.setPlanetRequirementProgress(i, progress);
                view.setPlanetRequirementStatusImage(i, R.drawable.planet_incompleted);
                view.setPlanetRequirementProgressColor(i, 0xFF696969);
            }
        }
    }
}
