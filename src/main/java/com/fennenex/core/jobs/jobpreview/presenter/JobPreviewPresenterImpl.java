/*
 * Drives the job preview screen: initialize fills the view from the Job with texts, images, up to
 * three players and up to two bonuses. The OK button works in two steps. When the job lists
 * players to be substituted, the first press switches to a confirmation layout with up to three
 * change rows, and the second press saves the roster through ChangeAndSavePlayers, whose
 * onRosterSaved callback then runs DoJob. Without substitutions, OK runs DoJob directly.
 * onDoingJob schedules a finish notification over the EventBus, hides loading, closes fragments
 * and may open the running-job screen. The view field is set only in initialize, so that call must
 * come before any other.
 */
package com.fennenex.core.jobs.jobpreview.presenter;

import android.util.SparseArray;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobpreview.interactor.ChangeAndSavePlayers;
import com.fennenex.core.jobs.jobpreview.interactor.ChangeAndSavePlayersImpl;
import com.fennenex.core.jobs.jobpreview.interactor.DoJob;
import com.fennenex.core.jobs.jobpreview.interactor.DoJobImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Equipment;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

public class JobPreviewPresenterImpl extends BasePresenterImpl
		implements JobPreviewPresenter, ChangeAndSavePlayers.Callback, DoJob.Callback {

	/**
	 * Holds super.view cast to JobPreviewView in initialize and stays null until then; every
	 * loader and click handler dereferences it.
	 */
	private JobPreviewView view;
	private EmployeeManager employeeManager;
	private Job job;
	/**
	 * Computed once in initialize and reused for the close bar, the duration text and each
	 * equipment team value.
	 */
	private int personalizedColor;
	/**
	 * Stays false until the first OK press on a job with pending substitutions. switchToChanges
	 * sets it to true and nothing sets it back, so every later press takes the save-roster path.
	 */
	private boolean isChangingPlayers;
	/**
	 * Read once from the user singleton in the constructor; all footballer lookups for player
	 * slots and change rows go through this reference.
	 */
	private Roster roster;
	
	/**
	 * Reads the roster from UserManager immediately, so a user with a roster must already be
	 * loaded when the presenter is built.
	 */
	public JobPreviewPresenterImpl(EmployeeManager employeeManager, Job job) {
		this.employeeManager = employeeManager;
		this.job = job;
		this.isChangingPlayers = false;
		this.roster = UserManager.getInstance().getUser().getRoster();
	}
	
	@Override
	public void initialize() {
		// The cast assumes the attached view implements JobPreviewView; any other type throws
		// ClassCastException here.
		view = (JobPreviewView) super.view;
		// Must run before loadResources and loadBonus, which both read personalizedColor.
		personalizedColor = Functions.getPersonalizedColor(view.getCustomContext());	
		
		loadTexts();
		loadResources();
		loadPlayers();
		loadBonus();
	}

	/**
	 * Shows at most two bonuses and ignores any extra entries. For example, three bonuses render
	 * indices 0 and 1, and an empty list renders none.
	 */
	private void loadBonus() {
		final List<BonusData> bonusDataList = job.getBonus();
		final int bonusDataListCount = bonusDataList.size();

		if(bonusDataListCount >= 1)
			loadBonusOne();

		if(bonusDataListCount >= 2)
			loadBonusTwo();
	}

	private void loadBonusTwo() {
		// Equipment bonuses get the richer layout, and loadEquipmentBonus casts to Equipment, so
		// this type check is what keeps that cast valid.
		if(Equipment.TYPE == job.getBonus().get(1).getType()) {
			view.inflateBonusEquipment();
			loadEquipmentBonus(1);
		} else {
			view.inflateBonusNotEquipment();
			loadNotEquipmentBonus(1);
		}
	}

	private void loadBonusOne() {
		if(Equipment.TYPE == job.getBonus().get(0).getType()) {
			view.inflateBonusEquipment();
			loadEquipmentBonus(0);
		} else {
			view.inflateBonusNotEquipment();
			loadNotEquipmentBonus(0);
		}
	}

	/**
	 * The first bonus hides its leading plus sign and the second shows it, so two bonuses read as
	 * one followed by "+" the other.
	 */
	private void loadNotEquipmentBonus(int childIndex) {
		if(childIndex == 0)
			view.hideBonusNotEquipmentPlus(childIndex);
		else
			view.showBonusNotEquipmentPlus(childIndex);

		final BonusData bonusData = job.getBonus().get(childIndex);
		view.setNotEquipmentValue(childIndex, bonusData.getName());
		view.setNotEquipmentImage(childIndex, bonusData.getImageUri());
	}

	private void loadEquipmentBonus(int childIndex) {
		if(childIndex == 0)
			view.hideBonusEquipmentPlus(childIndex);
		else
			view.showBonusEquipmentPlus(childIndex);

		// Relies on the caller's type check; a bonus that is not an Equipment would throw
		// ClassCastException here.
		final Equipment bonusData = (Equipment) job.getBonus().get(childIndex);
		view.setEquipmentImage(childIndex, bonusData.getImageUri());
		view.setEquipmentName(childIndex, bonusData.getName());
		// The team value is a gain, so a literal "+" is prepended to the formatted number.
		view.setEquipmentTeamValue(childIndex, "+" + Functions.formatNumber(bonusData.getTeamValue()));
		view.setEquipmentTeamValueColor(childIndex, personalizedColor);
		// Combines "+", the formatted match count and the localized word for matches into one
		// label.
		view.setEquipmentMatchesCount(childIndex,  "+" + Functions.formatNumber(bonusData.getMatchesCount()) + " " + Lang.get("comun", "partidos"));
		view.setEquipmentPositionImage(childIndex, Functions.getIdImgPosJugador(bonusData.getPosition()));
	}

	/**
	 * Hides all three slots first, so unused slots stay hidden: a job with two players shows slots
	 * one and two and leaves three hidden. Players beyond the third are never shown.
	 */
	private void loadPlayers() {
		hideAllPlayers();
		
		final int playersCount = job.getPlayers().size();
		
		if(playersCount >= 1)
			loadPlayerOne();
		
		if(playersCount >= 2)
			loadPlayerTwo();
		
		if(playersCount >= 3)
			loadPlayerThree();
	}

	private void loadPlayerThree() {
		view.showPlayerThree();
		
		// Resolves the third player id through the cached roster; the two other slot loaders do
		// the same for indices 0 and 1.
		final Footballer footballer = roster.getFootballerById(job.getPlayers().get(2));
		
		view.setPlayerThreeImage(footballer);
		view.setPlayerThreeName(footballer.getNickname());
		
        // Maps the footballer's planet to an image name, then asks PlanetImageCacheSingleton for
        // the drawable resource id matching that name.
        final Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        
        view.setPlayerThreePlanetImage(resourceId);
	}

	private void loadPlayerTwo() {
		view.showPlayerTwo();
		
		final Footballer footballer = roster.getFootballerById(job.getPlayers().get(1));
		
		view.setPlayerTwoImage(footballer);
		view.setPlayerTwoName(footballer.getNickname());
		
        final Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        
        view.setPlayerTwoPlanetImage(resourceId);
	}

	private void loadPlayerOne() {
		view.showPlayerOne();
		
		final Footballer footballer = roster.getFootballerById(job.getPlayers().get(0));
		
		view.setPlayerOneImage(footballer);
		view.setPlayerOneName(footballer.getNickname());
		
        final Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        
        view.setPlayerOnePlanetImage(resourceId);
	}

	private void hideAllPlayers() {
		view.hidePlayerOne();
		view.hidePlayerTwo();
		view.hidePlayerThree();
	}

	private void loadResources() {
		loadEmployeeImage();
		loadBackground();
		
		view.setCloseBarColor(personalizedColor);
		view.setDurationValueTextColor(personalizedColor);
		view.setCancelButtonTint();
		view.setOkButtonTint();
	}

	private void loadBackground() {
		// Builds the background file name from the job's image id; for an id of mine this gives
		// jobs_bg_mine.jpg, which Config.cdn turns into a full URL.
		final String imgName = "jobs_bg_"+job.getIdNameImage()+".jpg";
		final String url = Config.cdn.getUrl(imgName);
		
		view.setBackgroundImage(url);
	}

	private void loadTexts() {
		view.setJobTitle(job.getName());
		view.setDurationText(Lang.get("subasta", "duracion"));
		view.setPlayersText(Lang.get("comun", "jugadores"));
		// The job duration is held in seconds and converted to display text by Functions.
		view.setDurationValueText(Functions.getFormattedTextFromSecs(job.getDuration()));
		view.setCancelButtonText(Lang.get("comun", "btn_cancelar"));
		view.setOkButtonText(Lang.get("trabajos", "do_job"));
		view.setRewardText(Lang.get("comun", "recompensa"));
	}

	private void loadEmployeeImage() {
		final String url = employeeManager.getFinance().getImageUrlForPose(1);
		view.setEmployeeImage(url);
	}

	@Override
	public void onCloseBarClick() {
		view.closeFragment();
	}

	/**
	 * Chooses among three paths. With pending substitutions, the first press shows the change rows
	 * and the second press saves the changes. With no substitutions, the job starts at once.
	 */
	@Override
	public void onOkClick() {
		boolean hasToMakeChanges = job.getPlayersToBeSustituted().size() > 0;
		if(hasToMakeChanges && !isChangingPlayers)
			switchToChanges();
		else if(hasToMakeChanges)
			makeChanges();
		else
			doJob();
	}

	private void makeChanges() {
		// Loading stays visible through both asynchronous steps; only onDoingJob hides it.
		view.showLoading();

		SparseArray<Integer> changes = job.getChanges();
		// Reads the roster afresh from UserManager and passes only footballers with CALLED_UP
		// status, together with the change map, to the save step.
		List<Footballer> calledUpFootballers = UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.CALLED_UP);
		ChangeAndSavePlayers changeAndSavePlayers = new ChangeAndSavePlayersImpl();
		changeAndSavePlayers.execute(calledUpFootballers, changes, this);
	}

	private void doJob() {
		view.showLoading();

		DoJob doJob = new DoJobImpl();
		// Only the job type is sent; the result comes back through onDoingJob.
		doJob.execute(job.getType(), this);
	}

	private void switchToChanges() {
		// Set first, so the next OK press goes to makeChanges instead of rebuilding this layout.
		isChangingPlayers = true;
		view.setOkButtonText(Lang.get("comun", "confirmar"));
		view.hideBasicContainer();
		view.showChangesLayout();
		hideAllChangeRows();
		view.setChangeText(Lang.get("trabajos", "confirma_cambio_jugadores"));
		
		// Each key is a lined-up player id and its value is the substitute id. SparseArray keeps
		// its keys in ascending order, so rows follow ascending lined-up ids. At most three rows
		// are filled and later entries are not shown.
		final SparseArray<Integer> changes = job.getChanges();
		final int changesCount = changes.size();
		if(changesCount >= 1) {
			int key = changes.keyAt(0);
			showFirstChange(key, changes.get(key));
		}
		
		if(changesCount >= 2) {
			int key = changes.keyAt(1);
			showSecondChange(key, changes.get(key));
		}
		
		if(changesCount >= 3) {
			int key = changes.keyAt(2);
			showThirdChange(key, changes.get(key));
		}
		
	}

	/**
	 * Both ids are resolved in the cached roster before the row is revealed and filled.
	 */
	private void showThirdChange(int playerLinedUpId, Integer sustitutePlayerId) {
		Footballer calledUpFootballer = roster.getFootballerById(playerLinedUpId);
		Footballer sustituteFootballer = roster.getFootballerById(sustitutePlayerId);
		
		view.showThirdChangeRow();
		loadThirdChangeLinedUpPlayer(calledUpFootballer);
		loadThirdChangeSustitutePlayer(sustituteFootballer);
	}
	
	private void loadThirdChangeSustitutePlayer(Footballer sustituteFootballer) {
		view.setThirdChangeSustitutePlayer(sustituteFootballer);
		view.setThirdChangeSustitutePositionImage(Functions.getIdImgPosJugador(sustituteFootballer.getPositionType()));
		view.setThirdChangeSustituteName(sustituteFootballer.getNickname());
		
		final String sustitutePlayerValue = Functions.formatNumber(sustituteFootballer.getPlayerValue());
		view.setThirdChangeSustitutePlayerValue(sustitutePlayerValue);
		
		// Only the lined-up side of a change row shows the icon; the substitute side always hides
		// it.
		view.hideThirdChangeSustituteIcon();
		
		final Planet planet = Config.planetsManager.getPlanet(sustituteFootballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        
        view.setThirdChangeSustitutePlanetImage(resourceId);
	}

	private void loadThirdChangeLinedUpPlayer(Footballer calledUpFootballer) {
		view.setThirdChangeLinedUpPlayer(calledUpFootballer);
		view.setThirdChangeLinedUpPositionImage(Functions.getIdImgPosJugador(calledUpFootballer.getPositionType()));
		view.setThirdChangeLinedUpName(calledUpFootballer.getNickname());		
		
		final String lineUpPlayerValue = Functions.formatNumber(calledUpFootballer.getPlayerValue());
		view.setThirdChangeLinedUpPlayerValue(lineUpPlayerValue);
		view.showThirdChangeLinedUpIcon();
		
		final Planet planet = Config.planetsManager.getPlanet(calledUpFootballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        
        view.setThirdChangeLineUpPlanetImage(resourceId);
	}

	private void showSecondChange(int playerLinedUpId, Integer sustitutePlayerId) {
		Footballer calledUpFootballer = roster.getFootballerById(playerLinedUpId);
		Footballer sustituteFootballer = roster.getFootballerById(sustitutePlayerId);
		
		view.showSecondChangeRow();
		loadSecondChangeLinedUpPlayer(calledUpFootballer);
		loadSecondChangeSustitutePlayer(sustituteFootballer);
	}
	
	private void loadSecondChangeSustitutePlayer(Footballer sustituteFootballer) {
		view.setSecondChangeSustitutePlayer(sustituteFootballer);
		view.setSecondChangeSustitutePositionImage(Functions.getIdImgPosJugador(sustituteFootballer.getPositionType()));
		view.setSecondChangeSustituteName(sustituteFootballer.getNickname());
		
		final String sustitutePlayerValue = Functions.formatNumber(sustituteFootballer.getPlayerValue());
		view.setSecondChangeSustitutePlayerValue(sustitutePlayerValue);
		
		view.hideSecondChangeSustituteIcon();
		
		final Planet planet = Config.planetsManager.getPlanet(sustituteFootballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        
        view.setSecondChangeSustitutePlanetImage(resourceId);
	}

	private void loadSecondChangeLinedUpPlayer(Footballer calledUpFootballer) {
		view.setSecondChangeLinedUpPlayer(calledUpFootballer);
		view.setSecondChangeLinedUpPositionImage(Functions.getIdImgPosJugador(calledUpFootballer.getPositionType()));
		view.setSecondChangeLinedUpName(calledUpFootballer.getNickname());		
		
		final String lineUpPlayerValue = Functions.formatNumber(calledUpFootballer.getPlayerValue());
		view.setSecondChangeLinedUpPlayerValue(lineUpPlayerValue);
		view.showSecondChangeLinedUpIcon();
		
		final Planet planet = Config.planetsManager.getPlanet(calledUpFootballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        
        view.setSecondChangeLineUpPlanetImage(resourceId);
	}

	/**
	 * Clears all three rows so a map with fewer than three changes leaves the unused rows hidden.
	 */
	private void hideAllChangeRows() {
		view.hideFirstChangeRow();
		view.hideSecondChangeRow();
		view.hideThirdChangeRow();
	}

	private void showFirstChange(int playerLinedUpId, Integer sustitutePlayerId) {
		Footballer calledUpFootballer = roster.getFootballerById(playerLinedUpId);
		Footballer sustituteFootballer = roster.getFootballerById(sustitutePlayerId);
		
		view.showFirstChangeRow();
		loadFirstChangeLinedUpPlayer(calledUpFootballer);
		loadFirstChangeSustitutePlayer(sustituteFootballer);
	}

	private void loadFirstChangeSustitutePlayer(Footballer sustituteFootballer) {
		view.setFirstChangeSustitutePlayer(sustituteFootballer);
		view.setFirstChangeSustitutePositionImage(Functions.getIdImgPosJugador(sustituteFootballer.getPositionType()));
		view.setFirstChangeSustituteName(sustituteFootballer.getNickname());
		
		final String sustitutePlayerValue = Functions.formatNumber(sustituteFootballer.getPlayerValue());
		view.setFirstChangeSustitutePlayerValue(sustitutePlayerValue);
		view.hideFirstChangeSustituteIcon();
		
		final Planet planet = Config.planetsManager.getPlanet(sustituteFootballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        
        view.setFirstChangeSustitutePlanetImage(resourceId);
	}

	private void loadFirstChangeLinedUpPlayer(Footballer calledUpFootballer) {
		view.setFirstChangeLinedUpPlayer(calledUpFootballer);
		view.setFirstChangeLinedUpPositionImage(Functions.getIdImgPosJugador(calledUpFootballer.getPositionType()));
		view.setFirstChangeLinedUpName(calledUpFootballer.getNickname());		
		
		final String lineUpPlayerValue = Functions.formatNumber(calledUpFootballer.getPlayerValue());
		view.setFirstChangeLinedUpPlayerValue(lineUpPlayerValue);
		view.showFirstChangeLinedUpIcon();
		
		final Planet planet = Config.planetsManager.getPlanet(calledUpFootballer.getPlanetId());
        final String resourceName = planet.getPlanetImage().get();
        final int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);
        
        view.setFirstChangeLineUpPlanetImage(resourceId);
	}
	
	@Override
	public void onRosterSaved() {
		doJob();
	}

	@Override
	public void onDoingJob(JobsManager jobsManager) {
		// Looks the job up again by type in the returned JobsManager to get its current time to
		// finish, rather than using the job this screen was built with.
		setJobAlarm(jobsManager.getJob(job.getType()));
		view.hideLoading();
		closePreviousFragments();
		
		// The running-job screen opens only when exactly one job exists after this one starts.
		if(jobsManager.getJobsCount() == 1)
			view.launchJobRunning(jobsManager.getCurrentJob());
	}

	/**
	 * The parameter shadows the field, so the countdown comes from the job returned by
	 * JobsManager. For example, a time to finish of 3600 schedules the notification one hour from
	 * now.
	 */
	private void setJobAlarm(Job job) {
		int countdown = job.getTimeToFinish();
		final String notificationText = Lang.get("notif_push", "trabajo_terminado");
		final Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, countdown);
		// Notification id: type 7 (job finished) followed by the user id
		final String notificationId = String.format("%s#%s", 7, UserManager.getInstance().getUser().getId());
		UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(notificationId, calendar, notificationText);
		// The notification is not scheduled here; an UpdateUserNotifications event is posted to
		// the default EventBus for any registered subscriber.
		EventBus.getDefault().post(updateUserNotifications);
	}

	private void closePreviousFragments() {
		// closeFragment is called twice in a row, so the number of calls sets how many screens are
		// dismissed once the job starts.
		view.closeFragment();
		view.closeFragment();
	}
}
