/*
 * Fills a fixed set of match rows from the league's rounds JSON and lets the user page back and
 * forward between rounds. onActivityCreated hands the presenter this view, then loadGeneral takes
 * a snapshot of the rounds and the current round, and loadJornadaActual redraws everything for the
 * round in jornada_actual. That field is the only state the paging buttons change, and each page
 * redraws the whole screen. While the shown round is the one LeaguesInfo reports as current, a
 * one-second Timer shows the countdown and posts a delayed league update when it reaches zero.
 * onDestroyView cancels that timer.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.league.leagueround.presenter.LeagueRoundPresenter;
import com.fennenex.core.league.leagueround.presenter.LeagueRoundPresenterImpl;
import com.fennenex.core.league.leagueround.presenter.LeagueRoundView;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * A league round's screen: the round's matches, paged through the rounds, with the time left to
 * the current one. The player's score in the last round played opens that match's result.
 */
public class LigaJornada extends CommonFragment implements LeagueRoundView {
	/**
	 * Gets this fragment as its view before initialize is called, and receives the tap on the
	 * user's score in the last round played.
	 */
	private LeagueRoundPresenter presenter = new LeagueRoundPresenterImpl();
	/**
	 * Rounds keyed by their number as a string ("1", "2", …), each holding its matches keyed
	 * "1".."n"; the shown round and its matches are read from this snapshot, not from LeaguesInfo.
	 */
	private JSONObject jornadas = new JSONObject();
	/**
	 * jornada_actual is the round on screen and moves with the buttons; jornada_proxima stays at
	 * the current round as loaded and decides which rounds show scores. Example: current round 5
	 * of 4 gives jornada_actual 4 and jornada_proxima 5, so round 4 opens with its results.
	 */
	private int jornada_actual = 1, jornada_proxima = 1, total_jornadas = 1;
	/**
	 * Only set while the current round is on screen; each redraw cancels the old one before any
	 * new one is made.
	 */
	private Timer timer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.liga_jornada, container, false);
	}
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The presenter must have its view before initialize, and loadGeneral runs last because
		// getView() is only non-null once onCreateView has returned.
		presenter.setView(this);
		presenter.initialize();
		loadGeneral();
	}

	public void loadGeneral() {
		
		// The title, countdown and next-button limit still read LeaguesInfo live, so they can
		// differ from this snapshot after a league update.
		this.jornadas = LeaguesInfo.getInstance().getRounds();
		loadTextos();
		loadCabeceraLiga();
		this.jornada_actual = this.jornada_proxima = LeaguesInfo.getInstance().getCurrentRound();
		this.total_jornadas = LeaguesInfo.getInstance().getRoundsCount();
		//La jornada proxima puede superar el total de jornadas; se limita a la ultima
		if(jornada_actual > total_jornadas) jornada_actual = total_jornadas;
		loadJornadaActual();
	}
	
	private void loadTextos() {
		View v = getView();
		
		// Before the view exists the labels are skipped and not retried.
		if(v != null){
			((TextView) v.findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("comun", "jornada"));
			TextView tv_partidos = (TextView) v.findViewById(R.id.liga_jornada_tv_partidos);
			tv_partidos.setText(Lang.get("comun", "partidos"));
			tv_partidos.setTextColor(Functions.getPersonalizedColor(v.getContext()));
			((TextView) v.findViewById(R.id.liga_jornada_tv_local_pos)).setText(Lang.get("clasificacion", "pos"));
			((TextView) v.findViewById(R.id.liga_jornada_tv_local_eq)).setText(Lang.get("liga", "equipo_local"));
			((TextView) v.findViewById(R.id.liga_jornada_tv_resultado)).setText(Lang.get("liga", "resultado"));
			((TextView) v.findViewById(R.id.liga_jornada_tv_visitante_eq)).setText(Lang.get("liga", "equipo_visitante"));
			((TextView) v.findViewById(R.id.liga_jornada_tv_visitante_pos)).setText(Lang.get("clasificacion", "pos"));
		}
	}
	
	/**
	 * Redraws the title, date or countdown, every match row and both paging listeners for
	 * jornada_actual; the listeners are set again on every call.
	 */
	private void loadJornadaActual() {
	    if (getView() != null) {
			// Holds the shown round's matches, keyed "1".."n" in row order.
			JSONObject jornada = Data.getInstance(jornadas).getJSONObject("" + jornada_actual).toJSONObject();
			
			//Titulo n Jornada
			((TextView) getView().findViewById(R.id.liga_jornada_tv_titulo)).setText( Lang.get("comun", "jornada_de").replace("$$$", ""+jornada_actual) + " " + LeaguesInfo.getInstance().getRoundsCount());
			//Timer o fecha
			if(timer != null) timer.cancel();
			// Compares with the live current round, not jornada_proxima; any other round shows the
			// "fecha" of its first match instead of a countdown.
			if(jornada_actual == LeaguesInfo.getInstance().getCurrentRound()){
				timer = new Timer();
				// Ticks at once and then every 1000 ms on the timer's own thread, so the view is
				// only touched inside runOnUiThread, and only while the fragment still has an
				// activity.
				timer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						//Hacemos el cálculo y mostramos el tiempo en el main thread
						if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have lost its view between scheduling and
                                    // running on the UI thread.
                                    if (getView() != null) {
                                        if (getView().findViewById(R.id.liga_jornada_tv_when) != null) {
                                            int countdown = LeaguesInfo.getInstance().getCountdown();
                                            TextView jornadatv = (TextView) getView().findViewById(R.id.liga_jornada_tv_when);
                                            // A negative countdown is shown as zero seconds.
                                            jornadatv.setText(Lang.get("liga", "se_juega_en") + " " + Functions.getFormattedTextFromSecs(countdown < 0 ? 0 : countdown));
                                            // At zero the ticks stop, the text switches to the
                                            // processing message and the rest of the app is asked
                                            // to reload the league data.
                                            if (countdown <= 0) {
                                                timer.cancel();
                                                jornadatv.setText(Lang.get("liga", "procesando_jornada"));
                                                // avisamos al resto de la app que necesitamos reload del servicio de ligas
                                                EventBus.getDefault().post(new UpdateDelayedLeagueInfo(120000));
                                            }
                                        }
                                    }
                                }
                            });
                        }
					}
				}, 0, 1000);
				
			}else{
				((TextView) getView().findViewById( R.id.liga_jornada_tv_when)).setText(Data.getInstance(jornada).getJSONObject("1").getString("fecha").toString());			
			}
	
			//Cargar Jornada
			LinearLayout ll = ((LinearLayout) getView().findViewById( R.id.liga_jornada_ll_filas));
			// Rows come from the layout, not from the data: row i shows match "i+1", so the round
			// is expected to hold an entry for every row.
			for(int i=0; i < ll.getChildCount(); ++i){
				View fila = ll.getChildAt(i);
				TextView tv_local_pos = (TextView) fila.findViewById(R.id.item_liga_jornada_fila_tv_local_pos);
				TextView tv_local_nombre = (TextView) fila.findViewById(R.id.item_liga_jornada_fila_tv_local_nombre);
				ImageView iv_local_img = (ImageView) fila.findViewById(R.id.item_liga_jornada_fila_iv_local_img);
				TextView tv_resultado_local = (TextView) fila.findViewById(R.id.item_liga_jornada_fila_tv_resultado_local);
				ImageView iv_local_pos_back = (ImageView) fila.findViewById(R.id.item_liga_jornada_fila_iv_local_pos_back);
				View iv_cartelVS = fila.findViewById(R.id.item_liga_jornada_fila_iv_vs);
				View ll_resultados = fila.findViewById(R.id.item_liga_jornada_fila_tv_resultados);
				TextView tv_resultado_visitante = (TextView) fila.findViewById(R.id.item_liga_jornada_fila_tv_resultado_visitante);
				ImageView iv_visitante_img = (ImageView) fila.findViewById(R.id.item_liga_jornada_fila_iv_visitante_img);
				TextView tv_visitante_nombre = (TextView) fila.findViewById(R.id.item_liga_jornada_fila_tv_visitante_nombre);
				TextView tv_visitante_pos = (TextView) fila.findViewById(R.id.item_liga_jornada_fila_tv_visitante_pos);
				ImageView iv_visitante_pos_back = (ImageView) fila.findViewById(R.id.item_liga_jornada_fila_iv_visitante_pos_back);

				// Rows are reused for every round, so highlight, colours and backgrounds are reset
				// before this round's data is applied.
				iv_local_pos_back.setVisibility(View.GONE);
				iv_visitante_pos_back.setVisibility(View.GONE);
				tv_local_nombre.setTextColor(Color.parseColor("#333333"));
				tv_resultado_local.setTextColor(Color.parseColor("#333333"));
				tv_visitante_nombre.setTextColor(Color.parseColor("#333333"));
				tv_resultado_visitante.setTextColor(Color.parseColor("#333333"));
				
				JSONObject p = Data.getInstance(jornada).getJSONObject("" + (i + 1)).toJSONObject();
				//Colores user
				if(Data.getInstance(p).getJSONObject("local").getInt("id").toInt() == UserManager.getInstance().getUser().getId() ) {
					iv_local_pos_back.setVisibility(View.VISIBLE);
                    ImageUtils.setTint(iv_local_pos_back, R.drawable.liga_partido_usuario_mask, Color.WHITE);

					int personalColor = Functions.getPersonalizedColor(tv_local_nombre.getContext());
					tv_local_nombre.setTextColor(personalColor);
					tv_resultado_local.setTextColor(personalColor);
				}
				else if(Data.getInstance(p).getJSONObject("visitante").getInt("id").toInt() == UserManager.getInstance().getUser().getId() ){
					iv_visitante_pos_back.setVisibility(View.VISIBLE);
                    ImageUtils.setTint(iv_visitante_pos_back, R.drawable.liga_partido_usuario_mask2, Color.WHITE);

                    int personalColor = Functions.getPersonalizedColor(tv_visitante_nombre.getContext());
					tv_visitante_nombre.setTextColor(personalColor);
					tv_resultado_visitante.setTextColor(personalColor);
				}
				// Scores are shown only for rounds before the one current at load. With
				// jornada_proxima 5, round 4 shows points and round 5 shows the VS sign. The lower
				// scorer's name drops to 0.4 alpha, and a tie leaves both names at full alpha.
				if(jornada_actual < jornada_proxima){
					iv_cartelVS.setVisibility(View.GONE);
					ll_resultados.setVisibility(View.VISIBLE);
					//Resultado local y visitante
					int puntos_local = Data.getInstance(p).getJSONObject("local").getInt("puntos").toInt();
					int puntos_visitante = Data.getInstance(p).getJSONObject("visitante").getInt("puntos").toInt();
					tv_resultado_local.setText(puntos_local + "");
					tv_resultado_visitante.setText(puntos_visitante + "");
					tv_visitante_nombre.setAlpha(puntos_visitante < puntos_local?0.4f:1.0f);
					tv_local_nombre.setAlpha(puntos_local < puntos_visitante?0.4f:1.0f);
				}else{
					// Alpha is set back to full here because the row may have been dimmed for an
					// earlier round.
					iv_cartelVS.setVisibility(View.VISIBLE);
					ll_resultados.setVisibility(View.GONE);
					tv_visitante_nombre.setAlpha(1.0f);
					tv_local_nombre.setAlpha(1.0f);
				}
				//Nombre local
				tv_local_nombre.setText(Data.getInstance(p).getJSONObject("local").getString("nombre").toString());
				//Posicion local
				tv_local_pos.setText(LeaguesInfo.getInstance().getPlayerPosition(Data.getInstance(p).getJSONObject("local").getInt("id").toInt()) + "");
				//Camisetas: local
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(p).getJSONObject("local").getInt("id_franquicia").toInt())), iv_local_img);
				//Nombre visitante
				tv_visitante_nombre.setText(Data.getInstance(p).getJSONObject("visitante").getString("nombre").toString());
				//Posicion Visitante
				tv_visitante_pos.setText(LeaguesInfo.getInstance().getPlayerPosition(Data.getInstance(p).getJSONObject("visitante").getInt("id").toInt()) + "");
				//Camisetas: visitante
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(Data.getInstance(p).getJSONObject("visitante").getInt("id_franquicia").toInt())), iv_visitante_img);
				
				//Listener de marcador
				if(((Data.getInstance(p).getJSONObject("local").getInt("id").toInt() == UserManager.getInstance().getUser().getId()) 
						|| (Data.getInstance(p).getJSONObject("visitante").getInt("id").toInt() == UserManager.getInstance().getUser().getId()))
						&& (jornada_actual == LeaguesInfo.getInstance().getCurrentRound()-1)){
					
					// Only the user's own match in the round just before the live current round
					// gets this; both score views share one listener.
					View.OnClickListener event = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							presenter.onViewLastMatchButtonClick();
						}
					};
					tv_resultado_local.setOnClickListener(event);
					tv_resultado_visitante.setOnClickListener(event);
				} else {
					// Rows are reused, so a score view must not keep an earlier round's listener.
					tv_resultado_local.setOnClickListener(null);
					tv_resultado_visitante.setOnClickListener(null);
				}
			}
	
			//Botones previous & next
			getView().findViewById( R.id.liga_jornada_iv_anterior).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stops at round 1; otherwise the round number decrements and the screen
					// redraws.
					if(jornada_actual-1 > 0){
						--jornada_actual;
						loadJornadaActual();
					}
				}
			});
			getView().findViewById( R.id.liga_jornada_iv_posterior).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The upper limit is read from LeaguesInfo on each tap, not from
					// total_jornadas.
					if(jornada_actual+1 <= LeaguesInfo.getInstance().getRoundsCount()){
						++jornada_actual;
						loadJornadaActual();
					}
				}
			});
	    }
	}
	
	private void loadCabeceraLiga() {
        Planet planet = null;
        // Any missing piece (view, planet, image) throws NullPointerException here. It is caught
        // and the position line below is still set.
        try {
            ((TextView) getView().findViewById(R.id.liga_estado_2_tv_division_y_grupo)).setText(LeaguesInfo.getInstance().getUserDivision() + " " + Lang.get("liga", "division"));
            // The planet's image name is mapped to a drawable resource id through the image cache
            // before it is set on the view.
            planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());
            String imageName = planet.getPlanetImage().get();
            int imageId = PlanetImageCacheSingleton.getInstance().get(imageName);
            ((ImageView) getView().findViewById(R.id.liga_estado_2_iv_planet)).setImageResource(imageId);
        }catch (NullPointerException ignored){
        }
		((TextView) getView().findViewById(R.id.liga_estado_2_tv_posicion)).setText(Lang.get("comun", "posicion")+ ": " + LeaguesInfo.getInstance().getUserPosition());
	}

    @Override
    public void launchChallengeResult(JSONObject league) {
        // The match data reaches the result screen as a JSON string in the "data" argument, and
        // the inherited miInterfaz swaps the screen to it.
        RetosResultado rr = new RetosResultado();
        Bundle b = new Bundle();
        b.putString("data", league.toString());
        rr.setArguments(b);
        miInterfaz.cambiarDeFragment(rr);
    }

    @Override
    public boolean isFullScreenFragment() {
        // Tells the hosting screen that this fragment does not take the full screen.
        return false;
    }

    @Override
    public void onDestroyView(){
	    // Without this the timer thread would keep ticking each second after the view is gone.
	    if(timer != null) timer.cancel();
		super.onDestroyView();
    }
}
