/*
 * Acts as a passive view for the planet screen. onActivityCreated creates the presenter, hands it
 * this view and initializes it, and the presenter then drives the screen through the setters.
 * Planet rows are added one at a time by createPlanetItem and are then addressed by position.
 * Requirement rows are rebuilt all at once by loadHoldersForPlanetRequirements and are then
 * addressed by index. The close icon forwards to the presenter.
 */
package com.fennenex.core.planetinfo;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.planetinfo.presenter.PlanetInfoPresenter;
import com.fennenex.core.planetinfo.presenter.PlanetInfoPresenterImpl;
import com.fennenex.core.planetinfo.presenter.PlanetInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's planet, every planet with the next one marked, and what the next one asks for.
 */
public class PlanetInfo extends CommonFragment implements PlanetInfoView {
    /**
     * Planet rows, in creation order. Positions from the presenter index into this list, so a row
     * must be created before any call names its position.
     */
    private final List<View> planetItems = new ArrayList<>();
    /**
     * Requirement rows, replaced whole on each load. An index must be below the last size loaded.
     */
    private final List<View> requirementHolders = new ArrayList<>();
    private PlanetInfoPresenter presenter;
    private View root;
    private LinearLayout planetsContainer;
    private LinearLayout requirementsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.planet_info, container, false);
        planetsContainer = (LinearLayout) root.findViewById(R.id.planet_info_ll_planets);
        requirementsContainer = (LinearLayout) root.findViewById(R.id.planet_info_ll_requirements);
        // The listener reads the presenter field when the icon is pressed, because the presenter
        // is made only later, in onActivityCreated.
        root.findViewById(R.id.planet_info_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here because onActivityCreated runs after onCreateView, so the
        // views the presenter fills already exist when initialize runs.
        presenter = new PlanetInfoPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public void setBigCircleColor(int color) {
        setCircleColor(R.id.planet_info_v_big_circle, color);
    }

    @Override
    public void setSmallCircleColor(int color) {
        setCircleColor(R.id.planet_info_v_small_circle, color);
    }

    /**
     * The background is mutated before recolouring so the change stays on this view and is not
     * shared with other views that use the same drawable. The background must be a
     * GradientDrawable, or the cast fails.
     */
    private void setCircleColor(int id, int color) {
        ((GradientDrawable) root.findViewById(id).getBackground().mutate()).setColor(color);
    }

    @Override
    public void setPlanetName(String text) {
        setText(root, R.id.planet_info_tv_name, text);
    }

    @Override
    public void setPlayersMultiplierText(String text) {
        setText(root, R.id.planet_info_tv_multiplier, text);
    }

    @Override
    public void setNextText(String text) {
        setText(root, R.id.planet_info_tv_next, text);
    }

    @Override
    public void startInAnimation() {
        root.findViewById(R.id.planet_info_ll_content).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
    }

    @Override
    public void finishFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void setNextPlanetName(String name) {
        setText(root, R.id.planet_info_tv_next_name, name);
    }

    @Override
    public void createPlanetItem() {
        // The row is inflated against the container only for its layout params. It is then added
        // explicitly, so the container and planetItems stay in step.
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_planet_info_planet, planetsContainer, false);
        planetsContainer.addView(item);
        planetItems.add(item);
    }

    @Override
    public void setPlanetImageStatus(int position, int drawable) {
        planetItemView(position, R.id.item_planet_info_planet_iv_status).setImageResource(drawable);
    }

    @Override
    public void showPlanetItemStatus(int position) {
        planetItemView(position, R.id.item_planet_info_planet_iv_status).setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlanetItemStatus(int position) {
        // INVISIBLE rather than GONE keeps the icon's space, so hiding it does not shift the row.
        planetItemView(position, R.id.item_planet_info_planet_iv_status).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPlanetItemArrow(int position) {
        planetItemView(position, R.id.item_planet_info_planet_iv_arrow).setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlanetItemArrow(int position) {
        planetItemView(position, R.id.item_planet_info_planet_iv_arrow).setVisibility(View.INVISIBLE);
    }

    /**
     * The path is the name of a drawable.
     */
    @Override
    public void loadPlanetItemImage(int position, String imagePath) {
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getResources().getIdentifier(imagePath, "drawable", getActivity().getPackageName());
        planetItemView(position, R.id.item_planet_info_planet_iv_image).setImageResource(resId);
    }

    @Override
    public void setTintPlanetItemArrow(int position, int color) {
        planetItemView(position, R.id.item_planet_info_planet_iv_arrow).setColorFilter(color);
    }

    /**
     * A position with no created row throws IndexOutOfBoundsException.
     */
    private ImageView planetItemView(int position, int id) {
        return (ImageView) planetItems.get(position).findViewById(id);
    }

    @Override
    public void loadHoldersForPlanetRequirements(int size) {
        // Clearing both the container and the list first makes a reload replace the old rows
        // instead of appending to them. A size of 0 leaves the section empty.
        requirementsContainer.removeAllViews();
        requirementHolders.clear();
        for (int i = 0; i < size; i++) {
            View holder = LayoutInflater.from(getActivity()).inflate(R.layout.item_planet_requirement, requirementsContainer, false);
            requirementsContainer.addView(holder);
            requirementHolders.add(holder);
        }
    }

    @Override
    public void setPlanetRequirementTitle(int i, String title) {
        setText(requirementHolders.get(i), R.id.item_planet_requirement_tv_title, title);
    }

    @Override
    public void setPlanetRequirementProgress(int i, String progress) {
        setText(requirementHolders.get(i), R.id.item_planet_requirement_tv_progress, progress);
    }

    @Override
    public void setPlanetRequirementStatusImage(int i, int drawable) {
        ((ImageView) requirementHolders.get(i).findViewById(R.id.item_planet_requirement_iv_status)).setImageResource(drawable);
    }

    @Override
    public void setPlanetRequirementProgressColor(int i, int color) {
        ((TextView) requirementHolders.get(i).findViewById(R.id.item_planet_requirement_tv_progress)).setTextColor(color);
    }

    /**
     * The helper is shared by the root and by the row views. The view found must be a TextView.
     */
    private static void setText(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }
}
