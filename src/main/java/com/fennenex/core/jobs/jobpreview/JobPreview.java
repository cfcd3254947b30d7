/*
 * Shows a job before it starts as a full-screen page that the presenter fills through many small
 * view calls. onCreateView inflates the layout and wires the close, cancel and OK taps to the
 * presenter. onActivityCreated then builds the presenter from the employee manager and the job in
 * the arguments, and asks it to fill the page. Footballer slots and change rows are fixed views
 * picked by index 0 to 2, while bonus rows are inflated into one container and addressed later by
 * their child position.
 */
package com.fennenex.core.jobs.jobpreview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.JobArguments;
import com.fennenex.core.jobs.jobpreview.presenter.JobPreviewPresenter;
import com.fennenex.core.jobs.jobpreview.presenter.JobPreviewPresenterImpl;
import com.fennenex.core.jobs.jobpreview.presenter.JobPreviewView;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

/**
 * A job before it starts: its footballers and rewards, then the lineup changes it needs if some of
 * its footballers are called up. The presenter decides; this screen only shows and forwards.
 */
public class JobPreview extends CommonFragment implements JobPreviewView {
    /**
     * Index 0, 1 and 2 name the first, second and third footballer view; player(slot) reads this
     * array, so an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] PLAYERS = {R.id.job_preview_player_1, R.id.job_preview_player_2, R.id.job_preview_player_3};
    /**
     * The three change rows, indexed the same way; each row holds a lined-up side and a substitute
     * side, reached through side(row, substitute).
     */
    private static final int[] CHANGES = {R.id.job_preview_change_1, R.id.job_preview_change_2, R.id.job_preview_change_3};

    /**
     * Built in onActivityCreated; the click listeners read this field when a tap happens, not when
     * they are created in onCreateView.
     */
    private JobPreviewPresenter presenter;
    /**
     * Finds views by id under the inflated root; it is set in onCreateView, so every setter that
     * uses it needs the view to exist.
     */
    private Views vw;
    /**
     * Holds the bonus rows in the order they are inflated; a realPosition is an index among all
     * its children, counting equipment and non-equipment rows together.
     */
    private LinearLayout bonus;

    public static JobPreview newInstance(Job job) {
        // The job travels in the fragment's arguments as a Parcelable, through JobArguments,
        // rather than in a field.
        return JobArguments.withJob(new JobPreview(), job);
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.job_preview, container, false);
        vw = new Views(view);
        bonus = vw.get(R.id.job_preview_ll_bonus);
        // One listener serves both the close bar and the cancel button, so either reaches
        // onCloseBarClick.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseBarClick();
            }
        };
        vw.get(R.id.job_preview_iv_close).setOnClickListener(close);
        vw.get(R.id.job_preview_iv_cancel).setOnClickListener(close);
        // The screen does not act on OK itself; it only reports the tap to the presenter.
        vw.get(R.id.job_preview_iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOkClick();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built here rather than in onCreateView so that getView() already
        // returns the inflated root when the presenter starts calling the setters below, many of
        // which look views up from it.
        presenter = new JobPreviewPresenterImpl(employeeManager, JobArguments.getJob(this));
        // The view is handed over before initialize, which fills the page through it.
        presenter.setView(this);
        presenter.initialize();
    }

    /**
     * These static helpers cast the view they find, so an id that names another widget type throws
     * ClassCastException, and a missing id gives a NullPointerException.
     */
    private static void text(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    private static void image(View parent, int id, int resourceId) {
        ((ImageView) parent.findViewById(id)).setImageResource(resourceId);
    }

    private static void visible(View view, boolean shown) {
        // GONE rather than INVISIBLE, so a hidden slot, row or plus sign takes no space.
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private static void loadImage(View parent, int id, String url) {
        // Hands the URL and the target view to the app's image downloader.
        ImageDownloaderProvider.get().setImageCacheTagged(url, (ImageView) parent.findViewById(id));
    }

    private View player(int slot) {
        return vw.get(PLAYERS[slot]);
    }

    /**
     * Draws the footballer into the PlayerView inside the slot's view.
     */
    private void setPlayer(int slot, Footballer footballer) {
        ((PlayerView) player(slot).findViewById(R.id.item_job_player_pv)).drawPlayer(footballer);
    }

    /**
     * One side of a change row: the called-up footballer, or the substitute.
     */
    private View side(int row, boolean substitute) {
        // Both sides of a row reuse the same child ids, so every lookup is first scoped to one
        // side: side(1, true) is the substitute half of the second row.
        return vw.get(CHANGES[row]).findViewById(substitute ? R.id.item_job_change_substitute : R.id.item_job_change_lined_up);
    }

    /**
     * The change setters below all go through side(), so only the row index and the side flag vary
     * between them.
     */
    private void setChangePlayer(int row, boolean substitute, Footballer footballer) {
        ((PlayerView) side(row, substitute).findViewById(R.id.item_job_change_player_pv)).drawPlayer(footballer);
    }

    private void setChangePosition(int row, boolean substitute, int idImgPosJugador) {
        image(side(row, substitute), R.id.item_job_change_player_iv_position, idImgPosJugador);
    }

    private void setChangePlanet(int row, boolean substitute, int resourceId) {
        image(side(row, substitute), R.id.item_job_change_player_iv_planet, resourceId);
    }

    private void setChangeName(int row, boolean substitute, String name) {
        text(side(row, substitute), R.id.item_job_change_player_tv_name, name);
    }

    private void setChangeValue(int row, boolean substitute, String value) {
        text(side(row, substitute), R.id.item_job_change_player_tv_value, value);
    }

    private void showChangeIcon(int row, boolean substitute, boolean shown) {
        // Shows or hides the side's icon; the public methods show it on lined-up sides and hide it
        // on substitute sides.
        visible(side(row, substitute).findViewById(R.id.item_job_change_player_iv_icon), shown);
    }

    private void setButtonTint(int id, String color) {
        // Tints the shared accept button drawable through its mask with a parsed hex colour;
        // cancel passes grey "#9A9A9A" and OK passes green "#44976B".
        ImageUtils.setTint((ImageView) vw.get(id), R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor(color));
    }

    @Override
    public void setJobTitle(String jobTitle) {
        // Texts outside the slots and rows are found from getView(), which stays null until
        // onCreateView has returned.
        text(getView(), R.id.job_preview_tv_title, jobTitle);
    }

    @Override
    public void setEmployeeImage(String employeeImageUrl) {
        loadImage(getView(), R.id.job_preview_iv_employee, employeeImageUrl);
    }

    @Override
    public void setDurationText(String durationText) {
        text(getView(), R.id.job_preview_tv_duration, durationText);
    }

    @Override
    public void setDurationValueText(String durationValueText) {
        text(getView(), R.id.job_preview_tv_duration_value, durationValueText);
    }

    @Override
    public void setPlayersText(String playersText) {
        text(getView(), R.id.job_preview_tv_players, playersText);
    }

    @Override
    public void setBackgroundImage(String imageUrl) {
        loadImage(getView(), R.id.job_preview_iv_background, imageUrl);
    }

    @Override
    public void setRewardText(String rewardText) {
        text(getView(), R.id.job_preview_tv_reward, rewardText);
    }

    @Override
    public void setCloseBarColor(int personalizedColor) {
        ImageView ivCloseBar = vw.get(R.id.job_preview_iv_close);
        // The bar is first filled with the personal colour as a solid drawable; ImageUtils.setTint
        // is then applied with white and the popup lines drawable.
        ivCloseBar.setImageDrawable(new ColorDrawable(personalizedColor));
        ImageUtils.setTint(ivCloseBar, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    /**
     * Takes a colour int, not a resource id, since it goes straight to setTextColor.
     */
    @Override
    public void setDurationValueTextColor(int personalizedColor) {
        ((TextView) vw.get(R.id.job_preview_tv_duration_value)).setTextColor(personalizedColor);
    }

    @Override
    public void closeFragment() {
        // Ends this screen through the main interface instead of opening another one.
        miInterfaz.finishFragment();
    }

    @Override
    public void setCancelButtonText(String text) {
        text(getView(), R.id.job_preview_tv_cancel, text);
    }

    @Override
    public void setOkButtonText(String text) {
        text(getView(), R.id.job_preview_tv_ok, text);
    }

    @Override
    public void setCancelButtonTint() {
        setButtonTint(R.id.job_preview_iv_cancel, "#9A9A9A");
    }

    @Override
    public void setOkButtonTint() {
        setButtonTint(R.id.job_preview_iv_ok, "#44976B");
    }

    @Override
    public void setPlayerOneImage(Footballer footballer) {
        // The setters for players one to three differ only in the slot index 0, 1 or 2 they pass
        // to the helpers.
        setPlayer(0, footballer);
    }

    @Override
    public void showPlayerOne() {
        visible(player(0), true);
    }

    @Override
    public void setPlayerOneName(String name) {
        text(player(0), R.id.item_job_player_tv_name, name);
    }

    @Override
    public void setPlayerOnePlanetImage(int resourceId) {
        image(player(0), R.id.item_job_player_iv_planet, resourceId);
    }

    @Override
    public void hidePlayerOne() {
        visible(player(0), false);
    }

    @Override
    public void showPlayerTwo() {
        visible(player(1), true);
    }

    @Override
    public void hidePlayerTwo() {
        visible(player(1), false);
    }

    @Override
    public void setPlayerTwoImage(Footballer footballer) {
        setPlayer(1, footballer);
    }

    @Override
    public void setPlayerTwoName(String name) {
        text(player(1), R.id.item_job_player_tv_name, name);
    }

    @Override
    public void setPlayerTwoPlanetImage(int resourceId) {
        image(player(1), R.id.item_job_player_iv_planet, resourceId);
    }

    @Override
    public void showPlayerThree() {
        visible(player(2), true);
    }

    @Override
    public void setPlayerThreeImage(Footballer footballer) {
        setPlayer(2, footballer);
    }

    @Override
    public void setPlayerThreeName(String name) {
        text(player(2), R.id.item_job_player_tv_name, name);
    }

    @Override
    public void setPlayerThreePlanetImage(int resourceId) {
        image(player(2), R.id.item_job_player_iv_planet, resourceId);
    }

    @Override
    public void hidePlayerThree() {
        visible(player(2), false);
    }

    @Override
    public void inflateBonusNotEquipment() {
        // Appends a row at the end of bonus, because the inflate attaches to it. Its realPosition
        // is the child count before the call, so after one equipment row the next non-equipment
        // row is at 1.
        LayoutInflater.from(getActivity()).inflate(R.layout.item_job_not_equipment, bonus, true);
    }

    @Override
    public void setNotEquipmentValue(int realPosition, String string) {
        // realPosition must name a row already inflated; getChildAt gives null for any other
        // index, and the lookup then throws.
        text(bonus.getChildAt(realPosition), R.id.item_job_not_equipment_tv, string);
    }

    @Override
    public void setNotEquipmentImage(int realPosition, String imageUrl) {
        loadImage(bonus.getChildAt(realPosition), R.id.item_job_not_equipment_iv, imageUrl);
    }

    @Override
    public void hideBonusNotEquipmentPlus(int realPosition) {
        // The plus sign's id differs by row kind, so the method must match the row: an equipment
        // row has no item_job_not_equipment_tv_plus, and findViewById would return null.
        visible(bonus.getChildAt(realPosition).findViewById(R.id.item_job_not_equipment_tv_plus), false);
    }

    @Override
    public void showBonusNotEquipmentPlus(int realPosition) {
        visible(bonus.getChildAt(realPosition).findViewById(R.id.item_job_not_equipment_tv_plus), true);
    }

    @Override
    public void inflateBonusEquipment() {
        // Equipment rows share the bonus container and the position count with non-equipment rows.
        LayoutInflater.from(getActivity()).inflate(R.layout.item_job_equipment, bonus, true);
    }

    @Override
    public void hideBonusEquipmentPlus(int realPosition) {
        visible(bonus.getChildAt(realPosition).findViewById(R.id.item_job_equipment_tv_plus), false);
    }

    @Override
    public void showBonusEquipmentPlus(int realPosition) {
        visible(bonus.getChildAt(realPosition).findViewById(R.id.item_job_equipment_tv_plus), true);
    }

    @Override
    public void setEquipmentImage(int realPosition, String url) {
        loadImage(bonus.getChildAt(realPosition), R.id.item_job_equipment_iv, url);
    }

    @Override
    public void setEquipmentName(int realPosition, String name) {
        text(bonus.getChildAt(realPosition), R.id.item_job_equipment_tv_name, name);
    }

    @Override
    public void setEquipmentTeamValue(int realPosition, String teamValue) {
        text(bonus.getChildAt(realPosition), R.id.item_job_equipment_tv_team_value, teamValue);
    }

    /**
     * The colour is a colour int passed straight to setTextColor, not a resource id.
     */
    @Override
    public void setEquipmentTeamValueColor(int realPosition, int color) {
        ((TextView) bonus.getChildAt(realPosition).findViewById(R.id.item_job_equipment_tv_team_value)).setTextColor(color);
    }

    @Override
    public void setEquipmentMatchesCount(int realPosition, String matchesCount) {
        text(bonus.getChildAt(realPosition), R.id.item_job_equipment_tv_matches, matchesCount);
    }

    @Override
    public void setEquipmentPositionImage(int realPosition, int idImage) {
        // idImage is a drawable resource id, applied through setImageResource.
        image(bonus.getChildAt(realPosition), R.id.item_job_equipment_iv_position, idImage);
    }

    @Override
    public void hideBasicContainer() {
        // Hiding the basic part and showing the changes layout are separate calls, so the page can
        // show either part alone or both.
        visible(vw.get(R.id.job_preview_ll_basic), false);
    }

    @Override
    public void showChangesLayout() {
        visible(vw.get(R.id.job_preview_ll_changes), true);
    }

    @Override
    public void setChangeText(String text) {
        text(getView(), R.id.job_preview_tv_change, text);
    }

    @Override
    public void showFirstChangeRow() {
        // Each change row is shown or hidden by itself, so rows that are not needed collapse and
        // leave no gap.
        visible(vw.get(CHANGES[0]), true);
    }

    @Override
    public void hideFirstChangeRow() {
        visible(vw.get(CHANGES[0]), false);
    }

    @Override
    public void showSecondChangeRow() {
        visible(vw.get(CHANGES[1]), true);
    }

    @Override
    public void hideSecondChangeRow() {
        visible(vw.get(CHANGES[1]), false);
    }

    @Override
    public void showThirdChangeRow() {
        visible(vw.get(CHANGES[2]), true);
    }

    @Override
    public void hideThirdChangeRow() {
        visible(vw.get(CHANGES[2]), false);
    }

    @Override
    public void setFirstChangeLinedUpPlayer(Footballer footballer) {
        // Row setters pass the row index 0, 1 or 2, and false for the lined-up side or true for
        // the substitute side.
        setChangePlayer(0, false, footballer);
    }

    @Override
    public void setFirstChangeLinedUpPositionImage(int idImgPosJugador) {
        setChangePosition(0, false, idImgPosJugador);
    }

    @Override
    public void setFirstChangeLinedUpName(String name) {
        setChangeName(0, false, name);
    }

    @Override
    public void setFirstChangeLinedUpPlayerValue(String lineUpPlayerValue) {
        setChangeValue(0, false, lineUpPlayerValue);
    }

    @Override
    public void showFirstChangeLinedUpIcon() {
        showChangeIcon(0, false, true);
    }

    @Override
    public void setFirstChangeSustitutePlayer(Footballer footballer) {
        setChangePlayer(0, true, footballer);
    }

    @Override
    public void setFirstChangeSustitutePositionImage(int idImgPosJugador) {
        setChangePosition(0, true, idImgPosJugador);
    }

    @Override
    public void setFirstChangeSustituteName(String name) {
        setChangeName(0, true, name);
    }

    @Override
    public void setFirstChangeSustitutePlayerValue(String sustitutePlayerValue) {
        setChangeValue(0, true, sustitutePlayerValue);
    }

    @Override
    public void hideFirstChangeSustituteIcon() {
        showChangeIcon(0, true, false);
    }

    @Override
    public void setSecondChangeLinedUpPlayer(Footballer calledUpFootballer) {
        // Second row, lined-up side: the called-up footballer is drawn at index 1.
        setChangePlayer(1, false, calledUpFootballer);
    }

    @Override
    public void setSecondChangeLinedUpPositionImage(int idImgPosJugador) {
        setChangePosition(1, false, idImgPosJugador);
    }

    @Override
    public void setSecondChangeLinedUpName(String name) {
        setChangeName(1, false, name);
    }

    @Override
    public void setSecondChangeLinedUpPlayerValue(String lineUpPlayerValue) {
        setChangeValue(1, false, lineUpPlayerValue);
    }

    @Override
    public void showSecondChangeLinedUpIcon() {
        showChangeIcon(1, false, true);
    }

    @Override
    public void setSecondChangeSustitutePlayer(Footballer sustituteFootballer) {
        setChangePlayer(1, true, sustituteFootballer);
    }

    @Override
    public void setSecondChangeSustitutePositionImage(int idImgPosJugador) {
        setChangePosition(1, true, idImgPosJugador);
    }

    @Override
    public void setSecondChangeSustituteName(String name) {
        setChangeName(1, true, name);
    }

    @Override
    public void setSecondChangeSustitutePlayerValue(String sustitutePlayerValue) {
        setChangeValue(1, true, sustitutePlayerValue);
    }

    @Override
    public void hideSecondChangeSustituteIcon() {
        showChangeIcon(1, true, false);
    }

    @Override
    public void setThirdChangeLinedUpPlayer(Footballer calledUpFootballer) {
        setChangePlayer(2, false, calledUpFootballer);
    }

    @Override
    public void setThirdChangeLinedUpPositionImage(int idImgPosJugador) {
        setChangePosition(2, false, idImgPosJugador);
    }

    @Override
    public void setThirdChangeLinedUpName(String name) {
        setChangeName(2, false, name);
    }

    @Override
    public void setThirdChangeLinedUpPlayerValue(String lineUpPlayerValue) {
        setChangeValue(2, false, lineUpPlayerValue);
    }

    @Override
    public void showThirdChangeLinedUpIcon() {
        showChangeIcon(2, false, true);
    }

    @Override
    public void setThirdChangeSustitutePlayer(Footballer sustituteFootballer) {
        setChangePlayer(2, true, sustituteFootballer);
    }

    @Override
    public void setThirdChangeSustitutePositionImage(int idImgPosJugador) {
        setChangePosition(2, true, idImgPosJugador);
    }

    @Override
    public void setThirdChangeSustituteName(String name) {
        setChangeName(2, true, name);
    }

    @Override
    public void setThirdChangeSustitutePlayerValue(String sustitutePlayerValue) {
        setChangeValue(2, true, sustitutePlayerValue);
    }

    @Override
    public void hideThirdChangeSustituteIcon() {
        showChangeIcon(2, true, false);
    }

    @Override
    public void launchJobRunning(Job currentJob) {
        // Replaces this screen with JobRunning for the job the presenter passes, built through its
        // own newInstance.
        miInterfaz.cambiarDeFragment(JobRunning.newInstance(currentJob));
    }

    @Override
    public void setFirstChangeLineUpPlanetImage(int resourceId) {
        // Planet setters for change sides: LineUp maps to the lined-up side (false) and Sustitute
        // to the substitute side (true), for rows 0, 1 and 2.
        setChangePlanet(0, false, resourceId);
    }

    @Override
    public void setSecondChangeSustitutePlanetImage(int resourceId) {
        setChangePlanet(1, true, resourceId);
    }

    @Override
    public void setSecondChangeLineUpPlanetImage(int resourceId) {
        setChangePlanet(1, false, resourceId);
    }

    @Override
    public void setFirstChangeSustitutePlanetImage(int resourceId) {
        setChangePlanet(0, true, resourceId);
    }

    @Override
    public void setThirdChangeLineUpPlanetImage(int resourceId) {
        setChangePlanet(2, false, resourceId);
    }

    @Override
    public void setThirdChangeSustitutePlanetImage(int resourceId) {
        setChangePlanet(2, true, resourceId);
    }
}
