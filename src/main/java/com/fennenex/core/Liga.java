/*
 * Fragment for the user's league screen. It sets the section title and loads a franchise-specific
 * background. When leagues are available it fills in the division, position, planet image and a
 * league banner, plus buttons for rounds, ranking, awards and collecting a league reward.
 * Otherwise it closes itself. After building the view it may switch to a pending tutorial. A bus
 * event rebuilds the view, and the banner calls back into launchLeague to open the round screen.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.leagues.UpdateLeague;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.Promo;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.view.leaguebanner.LeagueBanner;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

public class Liga extends CommonFragment implements LeagueBannerNavigator {

	private LeagueBanner leagueBanner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.liga_estado_base, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so loadTextos can read getView without a null check. The
		// tutorial is loaded last so that it replaces a screen that is already built.
		loadTextos();
		loadView();
		loadTutorial();
	}

	private void loadTutorial(){
		boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
		// Nothing is started while a tutorial layer is already on screen.
		if(!hasLayerOnScreen) {
			// A pending general sequence takes precedence. Only when the general check reports
			// none is the LEAGUE-specific sequence checked.
			if(!TutorialManager.getInstance().hasUndoneSequence()) {
				boolean hasUndoneSequence = TutorialManager.getInstance().hasUndoneSequence(SequenceType.LEAGUE);
				if(hasUndoneSequence) {
					miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.LEAGUE));
				}
			} else {
				miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
			}
		}
	}

	public void loadView(){
		// loadView is also called from the bus event, which can arrive when the view no longer
		// exists.
		if(this.getView() != null) {
				// For example, franchise ID 3 requests "personalizada.bg_liga_3.jpg" through the
				// CDN.
				ImageDownloaderProvider.get().setImageCacheTagged(
						Config.cdn.getUrl("personalizada.bg_liga_" + UserManager.getInstance().getUser().getFranchiseId() + ".jpg"),
						(ImageView)getView().findViewById(R.id.liga_estado_base_iv_background)
				);

				if(LeaguesInfo.getInstance().isLeaguesAvailable()) {
					loadDatosNormal();
				} else {
					// With no leagues available the fragment closes instead of showing empty data.
					miInterfaz.finishFragment();
				}
		}
	}

	private void loadDatosNormal() {
		if(this.getView() != null) {
			RelativeLayout container = (RelativeLayout)this.getView().findViewById(R.id.liga_estado_base_rl_container);
			View flipRoot = Layer.inflar(getActivity(), R.layout.liga_estado_normal, container, false);
			if(flipRoot != null){
				// This method runs on every reload, so the old banner is released before its views
				// are removed and replaced.
				if (leagueBanner != null) leagueBanner.onDestroyView();
				container.removeAllViews();
				container.addView(flipRoot);

				TextView btnClasificacion = (TextView) flipRoot.findViewById(R.id.liga_estado_normal_tv_clasificacion);
				configBotonClasificacion(btnClasificacion);

				TextView btnJornada = (TextView) flipRoot.findViewById(R.id.liga_estado_normal_tv_jornada);
				configBotonJornadas(btnJornada);

				TextView btnPremios = (TextView) flipRoot.findViewById(R.id.liga_estado_normal_tv_premios);
				configBotonPremios(btnPremios);

				TextView btnRecogida = (TextView) flipRoot.findViewById(R.id.liga_estado_normal_tv_recogida);
				configBotonRecogida(btnRecogida);

				((TextView) flipRoot.findViewById(R.id.liga_estado_normal_tv_division_y_grupo)).setText(LeaguesInfo.getInstance().getUserDivision() + " " + Lang.get("liga","division"));

				int pos = LeaguesInfo.getInstance().getUserPosition();

				TextView tvposicion = (TextView)flipRoot.findViewById(R.id.liga_estado_normal_tv_posicion);
				// A position of zero or less hides the label. Position 5 shows the localized
				// "posicion" text followed by ": 5".
				if(pos > 0) {
					tvposicion.setText(Lang.get("comun","posicion")+": "+pos);
					tvposicion.setVisibility(View.VISIBLE);
				} else tvposicion.setVisibility(View.GONE);

				// obtenemos planeta del manager
				Planet planet = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId());

				// obtenemos nombre de imagen
				String resourceName = planet.getPlanetImage().get();

				// obtenemos el (id) del recurso de su caché
				int resourceId = PlanetImageCacheSingleton.getInstance().get(resourceName);

				((ImageView)flipRoot.findViewById(R.id.liga_estado_normal_iv_planet)).setImageResource(resourceId);

				leagueBanner = (LeagueBanner)flipRoot.findViewById(R.id.league_banner);
				// Passing this fragment as navigator routes the banner's launchLeague callback
				// back here.
				leagueBanner.update(this);
			}
		}
	}

	private void loadTextos(){
		((TextView) this.getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "liga"));
	}

	@Override
	public void onDestroyView() {
		// The banner is released before the fragment's view is torn down.
		if (null != leagueBanner) leagueBanner.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public boolean isFullScreenFragment() {	return false; }

	private void configBotonJornadas(TextView btnJornada){
		btnJornada.setText(Lang.get("comun", "jornada"));
		// Without rounds the button is dimmed to 0.3 alpha and left with no click handler.
		if(LeaguesInfo.getInstance().hasRounds()){
			btnJornada.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					miInterfaz.cambiarDeFragment(new LigaJornada());
				}
			});
		}
		else{
			// Clearing the listener keeps the dimmed button from opening a screen.
			btnJornada.setOnClickListener(null);
			btnJornada.setAlpha(0.3f);
		}
	}

	private void configBotonClasificacion(TextView btnClasificacion){
		btnClasificacion.setText(Lang.get("torneos", "clasificacion"));
		if(LeaguesInfo.getInstance().hasRanking()){
			btnClasificacion.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					miInterfaz.cambiarDeFragment(new LigaClasificacion());
				}
			});
		}
		else{
			btnClasificacion.setOnClickListener(null);
			btnClasificacion.setAlpha(0.3f);
		}
	}

	
	
	private void configBotonPremios(TextView btnPremios){
		btnPremios.setText(Lang.get("comun", "premios"));
		if(LeaguesInfo.getInstance().hasAwards()){
			btnPremios.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					miInterfaz.cambiarDeFragment(new LigaPremios());
				}
			});
		}
		else{
			btnPremios.setOnClickListener(null);
			btnPremios.setAlpha(0.3f);
		}
	}

	private void configBotonRecogida(final TextView btnRecogida){
		btnRecogida.setText(Lang.get("liga", "recoger_premio_liga"));
		// The reward button is shown only when the promo string is non-empty and its type is
		// PROMO_LIGA.
		if(Promo.getInstance().getPromo().length() != 0 && Promo.getInstance().getTipoPromo() == Promo.PROMO_LIGA){
			btnRecogida.setVisibility(View.VISIBLE);
			btnRecogida.setOnClickListener(new View.OnClickListener() {
				public void onClick(View vv) {
					LeagueRewardCollector leagueRewardCollector = new LeagueRewardCollector(
							miInterfaz,
							new ConnectToServerAsyncTask(),
							new Runnable() {
									public void run() {
										// Re-runs this check on the same button, so its visibility
										// follows the promo state whenever the collector invokes
										// the callback.
										configBotonRecogida(btnRecogida);
									}
								}
					);
					leagueRewardCollector.show();
				}
			});			
		}
		else{
			btnRecogida.setOnClickListener(null);
			btnRecogida.setVisibility(View.GONE);
		}
	}


	/***
	 * Evento BUS de datos de liga actualizados
	 * @param updateLeague evento enviado por el bus
	 */
	public void onEvent(UpdateLeague updateLeague){ loadView(); }

	@Override
	public void launchLeague() {

		// Reduces to: taking part and (live or not finished). For example, a finished league that
		// is no longer live gives false, and a live one gives true.
		boolean visible =
				LeaguesInfo.getInstance().isUserTakingPart() &&
						(!LeaguesInfo.getInstance().isLive() && !LeaguesInfo.getInstance().isFinished() ||
								LeaguesInfo.getInstance().isLive());

		if(visible) miInterfaz.cambiarDeFragment(new LigaJornada());
	}

}
