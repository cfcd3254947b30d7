/*
 * Lists every screen operation the job preview presenter drives: static texts and images, three
 * fixed player slots, up to two bonus views, three substitution rows for the confirmation step,
 * loading and closing, and the jump to the running-job screen. The presenter calls these in the
 * order set by initialize and the OK flow, so the view only renders the values it receives.
 */
package com.fennenex.core.jobs.jobpreview.presenter;

import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

/**
 * Slots and rows are numbered one to three; the presenter hides all of them before showing the
 * ones the job uses.
 */
public interface JobPreviewView extends BaseView {
	void setJobTitle(String jobTitle); 
	void setEmployeeImage(String employeeImageUrl);
	void setDurationText(String durationText);
	void setDurationValueText(String durationValueText);
	void setPlayersText(String playersText);
	void setBackgroundImage(String imageUrl);
	void setCloseBarColor(int personalizedColor);
	void setDurationValueTextColor(int personalizedColor);
	void closeFragment();
	void setCancelButtonText(String text);
	void setOkButtonText(String text);
	void setCancelButtonTint();
	void setOkButtonTint();
	/**
	 * Receives the whole footballer rather than a URL, so the view chooses how to render the
	 * portrait.
	 */
	void setPlayerOneImage(Footballer footballer);
	void showPlayerOne();
	void setPlayerOneName(String name);
	void setPlayerOnePlanetImage(int resourceId);
	void hidePlayerOne();
	void showPlayerTwo();
	void hidePlayerTwo();
	void setPlayerTwoImage(Footballer footballer);
	void setPlayerTwoName(String name);
	void setPlayerTwoPlanetImage(int resourceId);
	void showPlayerThree();
	void setPlayerThreeImage(Footballer footballer);
	void setPlayerThreeName(String name);
	void setPlayerThreePlanetImage(int resourceId);
	void hidePlayerThree();
	/**
	 * Called once per bonus, before the setters for that bonus's index.
	 */
	void inflateBonusNotEquipment();
	/**
	 * realPosition is the bonus index, 0 or 1, matching the order in the job's bonus list.
	 */
	void setNotEquipmentValue(int realPosition, String string);
	void setNotEquipmentImage(int realPosition, String imageUrl);
	/**
	 * The presenter hides the plus sign at index 0 and shows it at index 1.
	 */
	void hideBonusNotEquipmentPlus(int realPosition);
	void showBonusNotEquipmentPlus(int realPosition);
	void inflateBonusEquipment();
	void hideBonusEquipmentPlus(int realPosition);
	void showBonusEquipmentPlus(int realPosition);
	void setEquipmentImage(int realPosition, String url);
	void setEquipmentName(int realPosition, String name);
	/**
	 * The text arrives already prefixed with "+" and formatted.
	 */
	void setEquipmentTeamValue(int realPosition, String teamValue);
	void setEquipmentTeamValueColor(int realPosition, int color);
	void setEquipmentMatchesCount(int realPosition, String matchesCount);
	void setEquipmentPositionImage(int realPosition, int idImage);
	/**
	 * Hiding the basic container and showing the changes layout switch the screen to the
	 * substitution confirmation step.
	 */
	void hideBasicContainer();
	void showChangesLayout();
	void setChangeText(String text);
	void showFirstChangeRow();
	void hideFirstChangeRow();
	void showSecondChangeRow();
	void hideSecondChangeRow();
	void showThirdChangeRow();
	void hideThirdChangeRow();
	/**
	 * Each change row has a lined-up side and a substitute side, each with portrait, position
	 * image, name, value and planet image.
	 */
	void setFirstChangeLinedUpPlayer(Footballer footballer);
	void setFirstChangeLinedUpPositionImage(int idImgPosJugador);
	void setFirstChangeLinedUpName(String name);
	void setFirstChangeLinedUpPlayerValue(String lineUpPlayerValue);
	void showFirstChangeLinedUpIcon();
	void setFirstChangeSustitutePlayer(Footballer footballer);
	void setFirstChangeSustitutePositionImage(int idImgPosJugador);
	void setFirstChangeSustituteName(String name);
	void setFirstChangeSustitutePlayerValue(String sustitutePlayerValue);
	void hideFirstChangeSustituteIcon();
	void setSecondChangeLinedUpPlayer(Footballer calledUpFootballer);
	void setSecondChangeLinedUpPositionImage(int idImgPosJugador);
	void setSecondChangeLinedUpName(String name);
	void setSecondChangeLinedUpPlayerValue(String lineUpPlayerValue);
	void showSecondChangeLinedUpIcon();
	void setSecondChangeSustitutePlayer(Footballer sustituteFootballer);
	void setSecondChangeSustitutePositionImage(int idImgPosJugador);
	void setSecondChangeSustituteName(String name);
	void setSecondChangeSustitutePlayerValue(String sustitutePlayerValue);
	void hideSecondChangeSustituteIcon();
	void setThirdChangeLinedUpPlayer(Footballer calledUpFootballer);
	void setThirdChangeLinedUpPositionImage(int idImgPosJugador);
	void setThirdChangeLinedUpName(String name);
	void setThirdChangeLinedUpPlayerValue(String lineUpPlayerValue);
	void showThirdChangeLinedUpIcon();
	void setThirdChangeSustitutePlayer(Footballer sustituteFootballer);
	void setThirdChangeSustitutePositionImage(int idImgPosJugador);
	void setThirdChangeSustituteName(String name);
	void setThirdChangeSustitutePlayerValue(String sustitutePlayerValue);
	void hideThirdChangeSustituteIcon();
	/**
	 * Called only when exactly one job exists after starting, with that job.
	 */
	void launchJobRunning(Job currentJob);
	
	void setRewardText(String rewardText);
	/**
	 * Receives a drawable resource id already resolved by the planet image cache, not an image
	 * name.
	 */
	void setFirstChangeLineUpPlanetImage(int resourceId);
	void setSecondChangeSustitutePlanetImage(int resourceId);
	void setSecondChangeLineUpPlanetImage(int resourceId);
	void setFirstChangeSustitutePlanetImage(int resourceId);
	void setThirdChangeLineUpPlanetImage(int resourceId);
	void setThirdChangeSustitutePlanetImage(int resourceId);
}
