/*
 * Shows five training slots, fills the occupied ones with roster players whose status is
 * IMPROVING, and lets the user start improving a player in a free slot or pay to finish one early.
 * refresh drives the screen: loadDatos rebuilds hmJugs from the roster and keeps the previous
 * contents in hmJugsOld, then updateHueco redraws each slot and compares the two maps to choose
 * the start or finish animation. Each occupied slot gets a one-second Timer whose thread reads
 * hmJugs and posts label and progress updates to the UI thread. Server requests go through
 * ConnectToServerAsyncTask, and their success callbacks reload data and post EventBus events.
 * onResume and UpdateImprove events call refresh again, and onDestroyView cancels every timer.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.animations.MejorarAnimations;
import com.fennenex.busevents.improveplayer.PlayerFinishedImproving;
import com.fennenex.busevents.improveplayer.PlayerStartedImproving;
import com.fennenex.busevents.improveplayer.UpdateImprove;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.PlayerBuilder;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.FootballerAlarm;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.ISelectorJugador;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;
import com.fennenex.view.TrainingArcEntrenamientoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class Mejorar extends CommonFragment
{
	/**
	 * Argument key for a player to accelerate; it is read only after the entry animation has run
	 * refresh, so hmJugs is already filled when acceleratePlayer searches it.
	 */
	public static final String ACCELERATE_PLAYER_AT_START_EXTRA = "acceleratePlayer";
	/**
	 * Must match the number of entries built into hv; updateViews indexes hv from 0 to
	 * MAX_HUECOS-1.
	 */
	private static final int MAX_HUECOS = 5;
	/**
	 * Zero-based slot index (the player's improve position minus one) mapped to the player
	 * improving there.
	 */
	private Map<Integer, Footballer> hmJugs;
	/**
	 * Snapshot taken at the previous loadDatos: a key in hmJugs but not here marks a slot that has
	 * just started, and the reverse marks one that has just finished.
	 */
	private Map<Integer, Footballer> hmJugsOld;
	/**
	 * At most one repeating timer per slot; updateHueco cancels a slot's timer before redrawing
	 * it, and onDestroyView cancels them all.
	 */
	private Map<Integer, Timer> hmTimer;
	private Views vw, hv[];
	/**
	 * Click handler for locked slots: if the coach can still be upgraded it opens HireEmployee
	 * with 1, otherwise it shows a dialog saying the coach is locked.
	 */
	private View.OnClickListener oclBloqueado = new View.OnClickListener() 
	{		
		@Override public void onClick(View v) {
			if(employeeManager.getCoach().isMejorable()){
				miInterfaz.cambiarDeFragment(HireEmployee.newInstance(1));
			}
			else {
				DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
				BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
				basicBuilder.setMessage(Lang.get("mejorar", "entrenador_bloqueado"));
				basicBuilder.setOKButton(null, null);
				basicBuilder.show();
			}	
		}
	};
	
	/**
	 * Stores the player in the arguments Bundle, so the request to accelerate survives fragment
	 * re-creation.
	 */
	public static Mejorar newInstance(Footballer footballerToAccelerate) {
		Mejorar improve = new Mejorar();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ACCELERATE_PLAYER_AT_START_EXTRA, footballerToAccelerate);
		improve.setArguments(bundle);

		return improve;
	}

	public static Mejorar newInstance() {
		return new Mejorar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mejorar, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// hv and the three maps must exist before the show animation's callback calls refresh,
		// which reads all of them.
		vw = new Views(getView());
		loadTextos();
		setListeners();
		
		hv = new Views[]{
				new Views(vw.get(R.id.mejorar_rl_h1)),
				new Views(vw.get(R.id.mejorar_rl_h2)),
				new Views(vw.get(R.id.mejorar_rl_h3)),
				new Views(vw.get(R.id.mejorar_rl_h4)),
				new Views(vw.get(R.id.mejorar_rl_h5))
		};
		
		// Read by the slot timers on their own threads while refresh refills it.
		hmJugs = new ConcurrentHashMap<Integer, Footballer>();
		hmJugsOld = new HashMap<Integer, Footballer>();
		hmTimer = new HashMap<Integer, Timer>();
		
		// Index 1 of the screen size is passed to the animation; refresh and any acceleration wait
		// until the animation's callback runs.
		MejorarAnimations.showMejorarFragment(Compatibility.getScreenSize(getActivity())[1], vw, new Runnable() {
			@Override
			public void run() {
				refresh();
				if(getArguments() != null) {
					Footballer footballerToAccelerate = (Footballer)getArguments().getSerializable(ACCELERATE_PLAYER_AT_START_EXTRA);
					if(footballerToAccelerate != null) acceleratePlayer(footballerToAccelerate);
				}
			}
		});

		// relocateMiddleSlot posts its work, so it runs after layout even though it is called
		// last.
		loadTutorial();

		relocateMiddleSlot();
	}

	/**
	 * Posting to the container defers the measurement until layout has given the views real sizes.
	 * For example, with a 1080x1920 background, a 300x300 slot and a 150-high ad view: topMargin =
	 * 960 - 150 - 75 = 735 and x = 540 - 150 = 390.
	 */
	private void relocateMiddleSlot() {
		final View container = vw.get(R.id.mejorar_rl_container);

		container.post(new Runnable() {
			@Override
			public void run() {
				// The view can be destroyed before the posted runnable runs.
				if(getView() == null) return;

				final RelativeLayout middleSlotContainer = (RelativeLayout)vw.get(R.id.mejorar_rl_h3);

				int middleScreenX = vw.get(R.id.mejorar_iv_background).getWidth() / 2;
				int middleScreenY = vw.get(R.id.mejorar_iv_background).getHeight() / 2;

				int halfSlotWidth = vw.get(R.id.mejorar_rl_h3).getWidth() / 2;
				int halfSlotHeight = vw.get(R.id.mejorar_rl_h3).getHeight() / 2;

				int adViewHeight = vw.get(R.id.adview).getHeight();

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) middleSlotContainer.getLayoutParams();

				params.topMargin = middleScreenY - halfSlotHeight - adViewHeight/2;
				middleSlotContainer.setLayoutParams(params);
				middleSlotContainer.setX(middleScreenX - halfSlotWidth);
			}
		});
	}

	/**
	 * Does nothing while a tutorial layer is on screen. Any general undone sequence takes
	 * precedence; only when none is left does an unfinished IMPROVE_PLAYER sequence get opened.
	 */
	private void loadTutorial() {
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		if(!hasLayerOnScreen) {
			if(!TutorialManager.getInstance().hasUndoneSequence()){
				boolean completed = !TutorialManager.getInstance().hasUndoneSequence(SequenceType.IMPROVE_PLAYER);

				if(!completed) {
					miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.IMPROVE_PLAYER));
				}
			}
			else {
				miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
			}
		}
	}
	
	private void updateViews()
	{
		for(int i=0; i<MAX_HUECOS; i++)
			updateHueco(i);
	}
	
	public void refresh()
	{
		loadDatos();
		updateViews();
	}
	
	/**
	 * A slot counts as occupied only if hmJugs has a player there with a nonzero countdown; every
	 * other case takes the empty branch.
	 */
	private void updateHueco(final int i)
	{
		final Views vh = hv[i];
		
		if(getView() != null)
		{

			// Cancelling first keeps a redrawn slot from ending up with two timers updating the
			// same views.
			if(hmTimer.containsKey(i) && hmTimer.get(i) != null)
				hmTimer.get(i).cancel();
			
			// A player whose countdown is 0 falls into the else branch and is removed from hmJugs
			// there.
			if(hmJugs.containsKey(i) && hmJugs.get(i).getImproveCountdown() != 0) {
				//Here we will set the alarm.
				FootballerAlarm footballAlarm = new FootballerAlarm(hmJugs.get(i));
				footballAlarm.setImproveAlarm();
				
				final Timer t = new Timer();
				// Fires immediately and then every 1000 ms on the Timer's own thread; views are
				// touched only inside runOnUiThread.
				t.scheduleAtFixedRate(new TimerTask() 
				{					
					@Override public void run() 
					{
						// One lookup: a refresh on the UI thread may empty the slot between two.
						final Footballer jug = hmJugs != null ? hmJugs.get(i) : null;
						if(jug != null){
							// The countdown is captured on the timer thread, while the progress
							// below re-reads hmJugs on the UI thread, so both reflect the same
							// player only if no refresh happens in between.
							final int restante = jug.getImproveCountdown();
							
							if(getActivity() != null)
							{
								getActivity().runOnUiThread(new Runnable() 
								{									
									@Override public void run() 
									{										
										// Once the countdown reaches 0, neither the label nor the
										// arc is updated any further; they keep their last values
										// until the slot is redrawn.
										if(restante > 0 && vh != null)
										{
											if(vh.get(R.id.item_mejorar_tv_time_remaining) != null)
												((TextView)vh.get(R.id.item_mejorar_tv_time_remaining)).setText(Functions.getFormattedTextFromSecsChrono(restante));

											if(vh.get(R.id.item_mejorar_taev) != null && hmJugs.containsKey(i))
												((TrainingArcEntrenamientoView)vh.get(R.id.item_mejorar_taev)).setProgress(getCurrentMejora(hmJugs.get(i)));
										}

									}
								});
							}
						}

					}
				}, 0, 1000);
				
				hmTimer.put(i, t);
				
				((PlayerView) vh.get(R.id.item_mejorar_jv)).drawPlayer(hmJugs.get(i));
				vh.get(R.id.item_mejorar_jv).setOnClickListener(new OnClickListener() 
				{									
					@Override public void onClick(View v) 
					{
						FichaJugador fichaJugador = new FichaJugador();
						Bundle b = new Bundle();
						b.putSerializable("JUGADOR_VALUE", hmJugs.get(i));
						fichaJugador.setArguments(b);
						miInterfaz.cambiarDeFragment(fichaJugador);
					}
				});
				
				((TrainingArcEntrenamientoView)vh.get(R.id.item_mejorar_taev)).setProgress(getCurrentMejora(hmJugs.get(i)));					
				((TextView)vh.get(R.id.item_mejorar_tv_nombre)).setText(hmJugs.get(i).getNickname());
				((TextView)vh.get(R.id.item_mejorar_tv_player_value)).setText(hmJugs.get(i).getPlayerValue() + "");
				
				final ImageView item_mejorar_iv_level_start = (ImageView) vh.get(R.id.item_mejorar_iv_level_start);
				// The start and end icons show the current level and the next one, e.g. level 4
				// loads icon_level4.png and icon_level5.png.
				final String level_start_url = Config.cdn.getUrl("icon_level"+hmJugs.get(i).getLevel()+".png");
				ImageDownloaderProvider.get().setImageCacheTagged(level_start_url, item_mejorar_iv_level_start);
				
				final ImageView item_mejorar_iv_level_end = (ImageView) vh.get(R.id.item_mejorar_iv_level_end);
				final String level_end_url = Config.cdn.getUrl("icon_level"+(hmJugs.get(i).getLevel()+1)+".png");
				ImageDownloaderProvider.get().setImageCacheTagged(level_end_url, item_mejorar_iv_level_end);

				ImageUtils.setTint((ImageView)vh.get(R.id.item_mejorar_iv_fondo), R.drawable.shape_jugador_selected, Color.WHITE);
				
				// The start animation plays only for a slot that was empty at the previous load.
				if(hmJugs.containsKey(i) && !hmJugsOld.containsKey(i))
				{
					MejorarAnimations.mejorandoAnimations(vh);
				}
				
				((TextView)vh.get(R.id.item_mejorar_tv_quitarlisto)).setText(Lang.get("entrenamiento", "acelerar"));
				vh.get(R.id.item_mejorar_iv_quitarlisto).setOnClickListener(new OnClickListener() 
				{									
					@Override public void onClick(View v) 
					{
						acelerar(i);
					}
				});

				Planet planet = Config.planetsManager.getPlanet(hmJugs.get(i).getPlanetId());
				final String planetFileName = planet.getPlanetImage().get();
				final int resId = PlanetImageCacheSingleton.getInstance().get(planetFileName);

				final ImageView ivPlanet = (ImageView) vh.get(R.id.item_mejorar_iv_planet);

				final String uri = String.format("drawable://%s", resId);
				ImageLoader.getInstance().displayImage(uri, ivPlanet);

			}
			else {
				
				// For example, a coach with 3 improve slots and players in slots 0 and 1 leaves 1
				// free. Slot 2 gives 2-2=0 < 1, so it is available; slot 3 gives 1 < 1, so it is
				// locked. The count still includes any zero-countdown entries that have not yet
				// been removed below.
				boolean isAvailable = (i - getNumJugMejorando()) < getNumHuecosLibres();

				if(isAvailable){ 
					((ImageView)vh.get(R.id.item_mejorar_iv_bloqueado_disponible)).setImageResource(R.drawable.btn_mas_training);
					vh.get(R.id.item_mejorar_iv_bloqueado_disponible).setOnClickListener(new OnClickListener() {
						@Override public void onClick(View v) {
							// Choosing a player starts the improvement in this slot; choosing a
							// busy player opens the busy dialog instead.
							SelectorJugador.create(miInterfaz, new ISelectorJugador() {
								@Override
								public void onPlayerSelected(Footballer footballer) {
									mejorarJugador(i, footballer);
								}

								@Override
								public void onErrorMejorarSelected(Footballer footballer) {
									errorMejorar(footballer);
								}
							},SelectorJugador.MEJORAR,Compatibility.getScreenSize(getActivity())[1]);
						}
					});
				} else {
					((ImageView)vh.get(R.id.item_mejorar_iv_bloqueado_disponible)).setImageResource(R.drawable.btn_bloqued_training);

					vh.get(R.id.item_mejorar_iv_bloqueado_disponible).setOnClickListener(oclBloqueado);
				}	

				// The finish animation plays only when the slot was occupied at the previous load
				// and is not now. Otherwise the plus or locked button is restored, visible and at
				// full scale.
				if(hmJugsOld.containsKey(i) && !hmJugs.containsKey(i))
				{
					MejorarAnimations.mejorandoFinishedAnimation(vh);
				}
				else
				{				
					vh.get(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
					final View vBlockedAvailable = vh.get(R.id.item_mejorar_iv_bloqueado_disponible);
					vBlockedAvailable.setVisibility(View.VISIBLE);

					vBlockedAvailable.setScaleX(1f);
					vBlockedAvailable.setScaleY(1f);
				}
				
				if(hmJugs.containsKey(i))
				{
					// Dropping the zero-countdown entry stops getNumJugMejorando from counting it
					// in later slots, and leaves it out of the next hmJugsOld snapshot.
					hmJugs.remove(i);
				}
			}
		}
	}

	/**
	 * Returns the percentage done, multiplying before dividing in integer arithmetic. For example,
	 * countdown 300 and total 1200 give 300*100/1200 = 25, so 75. A total of 0 or less yields 0.
	 */
	private int getCurrentMejora(Footballer footballer){
		int countdown = footballer.getImproveCountdown();
		int total = footballer.getImproveTotalTime();

		int current = 0;
		if(total > 0){
			current = 100 - (countdown * 100/total);
		}

		return current;
	}

	/**
	 * The OK button closes the dialog, opens the lineup screen if the player is called up, and
	 * then removes the player-selector layer in either case.
	 */
	private void errorMejorar(final Footballer footballer){
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
		basicBuilder.setEmployeeImage(employeeManager.getCoach());
		basicBuilder.setTitle(Lang.get("alertas", "jugador_ocupado"));
		basicBuilder.setMessage(getMejorarErrorMessage(footballer));
		basicBuilder.setOKButton(Lang.get("comun", "ir"), new OnClickListener() {
			@Override
			public void onClick(View v) {
				basicBuilder.dismiss();
				if(footballer.isCalledUp()) {
					Alineacion alineacion = new Alineacion();
					miInterfaz.cambiarDeFragment(alineacion, true);
				}
				miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
			}
		});
		basicBuilder.setCancelButton(null, null);
		basicBuilder.show();
	}

	private String getMejorarErrorMessage(Footballer footballer){
		// The message stays empty unless the player is called up; that is the only busy case given
		// a text.
		String message = "";
		if(footballer.isCalledUp()) {
			message = Lang.get("alertas", "jugador_alineado").replace("$$$", footballer.getNickname());
		}

		return message;
	}

	/**
	 * Matches by id and accelerates only the first slot found.
	 */
	private void acceleratePlayer(Footballer footballerToAccelerate){
		for(int key : hmJugs.keySet()){
			if(hmJugs.get(key).getId() == footballerToAccelerate.getId()){
				acelerar(key);
				break;
			}
		}
	}

	/**
	 * Does nothing if slot i is empty. The OK handler reads hmJugs at click time, so a refresh
	 * while the dialog is open changes which player is sent, and one that empties the slot sends
	 * nothing.
	 */
	private void acelerar(final int i)
	{
		if(hmJugs.containsKey(i))
		{
			// One cost unit per started 600 seconds of countdown: 1250 s gives ceil(2.083) = 3,
			// and a countdown of 0 gives 0.
			final int coste = (int) Math.ceil((hmJugs.get(i).getImproveCountdown()/600f)); 
			String message = Functions.replaceText(Lang.get("mejorar", "completar_mejora"), hmJugs.get(i).getNickname(), coste+"");

			DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
			PlayerBuilder playerBuilder = (PlayerBuilder) dialogBuilder.getBuilder(DialogType.PLAYER);
			playerBuilder.setMessage(message);
			playerBuilder.loadPlayer(hmJugs.get(i), true);
			playerBuilder.setCancelButton(Lang.get("comun", "no"), null);
			playerBuilder.setOKButton(Lang.get("comun", "si"), new OnClickListener() {
				@Override public void onClick(View v) {
					if(hmJugs.containsKey(i)) improvePlayer(hmJugs.get(i));
				}
			});
			playerBuilder.show();
		}
	}

	/**
	 * Sends finishLevelUp for the player. After a non-error response it reads the player again
	 * from the roster, closes the player dialog, posts UpdateImproveLayer with a notification
	 * Bundle, cancels the player's alarm and posts PlayerFinishedImproving.
	 */
	private void improvePlayer(final Footballer footballer){
		final Runnable rAcelerar = new Runnable()
		{				
			@Override public void run() 
			{
				// receivedData is inherited from CommonFragment and holds the response the task
				// delivered before running this callback.
				if(!ErrorManager.isError(receivedData))
				{		
					Roster roster = UserManager.getInstance().getUser().getRoster();
					Footballer updatedFootballer = roster.getFootballerById(footballer.getId());
					miInterfaz.removeLayerById(PlayerBuilder.SAFE_LAYOUT_ID);

					//NOTIFICAMOS
					Bundle b = new Bundle();
					b.putString("accion", "MEJORAR");
					b.putString("message", Functions.replaceText(Lang.get("notif_push", "mejora_ok"), updatedFootballer.getName(), updatedFootballer.getLevel()+""));
					b.putString("id_jugador", ""+updatedFootballer.getId());
					b.putSerializable("jugador", updatedFootballer);
					EventBus.getDefault().post(new UpdateImproveLayer(b));

					//We will cancel the alarm.
					FootballerAlarm footballerAlarm = new FootballerAlarm(updatedFootballer);
					footballerAlarm.cancelImproveAlarm();

					EventBus.getDefault().post(new PlayerFinishedImproving());
				}
			}
		};

		CommonFragment.ConnectToServerAsyncTask acelerarAT =  new CommonFragment.ConnectToServerAsyncTask();
		acelerarAT.execute(new Connect_Holder("PlayerLevelUp/finishLevelUp", "id_jugador="+footballer.getId(), 2, null, rAcelerar));
	}
	
	/**
	 * The snapshot must be copied before clear(), or the start and finish comparisons in
	 * updateHueco would see an empty previous state. Improve positions 1 to 5 map to keys 0 to 4,
	 * and if two players share a position, the later one in the list wins.
	 */
	public void loadDatos()
	{
		hmJugsOld = new HashMap<Integer, Footballer>(hmJugs);
		hmJugs.clear();

		List<Footballer> footballers = UserManager.getInstance().getUser().getRoster().getFootballersByStatus(StatusType.IMPROVING);
		
		for(Footballer footballer : footballers)
			hmJugs.put(footballer.getImprovePosition()-1, footballer);
	}
	
	private int getNumHuecosLibres()
	{
		// Coach capacity minus the players counted in hmJugs, clamped at 0 so a coach with fewer
		// slots than running improvements reports none free.
		int huecosLibres = ((CoachEmployee) employeeManager.getCoach()).getHabilidades().getHuecosMejora() - getNumJugMejorando();
		if(huecosLibres < 0) huecosLibres = 0;
		return huecosLibres;
	}
	
	private int getNumJugMejorando()
	{
		return hmJugs.size();
	}
	
	private void setListeners() 
	{
		
	}
	
	private void loadTextos() 
	{
		((TextView)vw.get(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "mejorar_jugador"));
	}
	
	/**
	 * The server's slot parameter is one-based (i+1), mirroring the minus one in loadDatos. After
	 * success it reloads all data but redraws only slot i, then posts PlayerStartedImproving.
	 */
	private void mejorarJugador(final int i, final Footballer footballer) 
	{
		final Runnable rMejorar = new Runnable()
		{				
			@Override public void run() 
			{
				if(!ErrorManager.isError(receivedData))
				{			
					loadDatos();
					updateHueco(i);

					EventBus.getDefault().post(new PlayerStartedImproving(footballer));
				}
			}
		};
		
		CommonFragment.ConnectToServerAsyncTask mejorarAT =  new CommonFragment.ConnectToServerAsyncTask();
		mejorarAT.execute(new Connect_Holder("PlayerLevelUp/levelUpPlayer", "id_jugador="+footballer.getId()+"&slot="+(i+1), 2, null, rMejorar));
	}

	@Override
	public void onDestroyView() 
	{
		// Cancelling here stops timer threads from posting updates for views that no longer exist.
		if(hmTimer != null)
		{
			for(int k : hmTimer.keySet())
			{
				Timer t = hmTimer.get(k);
				if(t != null)
					t.cancel();
			}
			hmTimer.clear();
		}
		super.onDestroyView();
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
	
	/**
	 * EventBus handler: any UpdateImprove event redraws every slot from current roster data.
	 */
	public void onEvent(UpdateImprove updateImprove)
	{
		refresh();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Also refreshes on every return to the screen, so countdowns and slot states follow
		// roster changes made elsewhere.
		refresh();
	}
}
