/*
 * Shows the rivals the user can challenge, fetched from the server for the selected league group,
 * single team or Facebook-friends league. onActivityCreated wires the optional list header,
 * listeners and adapters, picks the starting league from Config.lic and only then requests rivals.
 * The reload button, the league picker and pull-to-refresh all lead to loadRivalsFromServer,
 * unless the Facebook league finds no friends or fails to connect. The request's callback refills
 * RetosAdapter through populateList and may open a tutorial. Each row opens the player or team
 * details, and its play button starts a Match, warning first when a Facebook friend's level is too
 * far from the user's.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.home.UpdateHome;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.challenges.model.Challenge;
import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.AmigoFB;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Match;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.UsuarioGraph;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FMBanner;
import com.fennenex.view.FacebookSocialAvatar;
import com.fennenex.view.PlayerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also answers pull-to-refresh itself. selectedLeague is the state shared by every request, by the
 * reload paths and by the rival header.
 */
public class Retos extends CommonFragment implements OnRefreshListener {

	private ListView lv;
	private RetosAdapter opponentAdapter = null;
	private LeagueAdapter leagueAdapter = null;
	private LeagueModel selectedLeague;
	/**
	 * Marker league id: when selectedLeague has it, reloads go through loadFacebookLeague and send
	 * the friend list instead of making a plain group request.
	 */
	private final int FACEBOOK_LEAGUE_ID = -4;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Built once in setListeners and reused: the picker grid's item listener and the click that
	 * opens the picker from both the change text and the rival shield.
	 */
	private OnItemClickListener oclSelectedLeague;
	private OnClickListener oclMostrarSelectTeam;

	//Metodo que devuelve si un rival se puede lanzar en modo amigo o no
	private boolean isRivalRetable(int myLevel, int rivalLevel){
		
		// The allowed level gap grows with the user's level: below 20 it is 5, from 20 to 39 it is
		// 10, from 40 to 69 it is 20, and from 70 up it is 30.
		final int nivel1 = 20;
		final int nivel2 = 40;
		final int nivel3 = 70;
		
		int rango = 0;
		
		if(myLevel < nivel1)
			rango = 5;
		else if(myLevel >= nivel1 && myLevel < nivel2)
			rango = 10;
		else if(myLevel >= nivel2 && myLevel < nivel3)
			rango = 20;
		else
			rango = 30;

		// True when the two levels differ by at most rango, in either direction. For myLevel 25
		// (rango 10), a rival at 30 gives 25 >= 20 and 25 <= 40, so true; a rival at 36 needs 25
		// >= 26, so false.
		return (myLevel >= (rivalLevel-rango) && myLevel <= (rivalLevel+rango));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching; the views are looked up later in onActivityCreated through
		// getView().
		return inflater.inflate(R.layout.retos, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lv = (ListView) getView().findViewById(R.id.retos_lv);

		// The header is added before initializeChallengesList gives the list its adapter, as
		// ListView requires on older Android releases.
		initListHeader();

		swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.matches_srl);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorScheme(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// Default league only; initializeChallengesList calls updateSelectedRival, which may
		// replace it from Config.lic. The first request below reads the final choice, so this
		// order must stay.
		selectedLeague = Config.config_reto_listado_grupos.get(0);

		setListeners();
		loadTextos();
		loadAd();
		loadResources();

		getView().findViewById(R.id.cabecera_02_rl_hist).setVisibility(View.VISIBLE);
		((TextView) getView().findViewById(R.id.retos_tv_nombre_eq1)).setText(UserManager.getInstance().getUser().getTeamName());
		// Keeps the same list object as Config.config_reto_listado_grupos, so picker positions
		// match the indices updateSelectedRival reads.
		leagueAdapter = new LeagueAdapter(Config.config_reto_listado_grupos);
		// The adapter must exist before the request, because populateList() does nothing while
		// opponentAdapter is null.
		initializeChallengesList();
		loadRivalsFromServer();
	}

	private void initListHeader(){
		// Only when the resource flag is set. populateList then scrolls past this header after
		// each load with setSelectionAfterHeaderView.
		if(getResources().getBoolean(R.bool.include_challenge_header_in_list)){
			View headerView = Layer.inflar(getActivity(), R.layout.retos_list_header, null, false);
			if(headerView != null){
				headerView.setId(LayoutIds.getInstance().getSafeLayoutId(R.id.listHeader));
				lv.addHeaderView(headerView);
			}
		}
	}

	private void initializeChallengesList(){
		opponentAdapter = new RetosAdapter();
		lv.setAdapter(opponentAdapter);
		// Pauses image loading while the list scrolls or flings, so row images start loading once
		// scrolling stops.
		PauseOnScrollListener pauseOnScrollListener =
				new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
		lv.setOnScrollListener(pauseOnScrollListener);
		// Fills the rival header for the league picked from Config.lic before any rivals are
		// fetched.
		updateSelectedRival();
	}

	private void loadTextos() {
		((TextView) getView().findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "retos"));
		((TextView) getView().findViewById(R.id.retos_tv_cambiar)).setText(Lang.get("comun", "cambiar"));
		((TextView) getView().findViewById(R.id.cabecera_02_tv_hist)).setText(Lang.get("retos", "btn_historico"));		
	}

	/**
	 * Reloads the banner on each UpdateBanner event delivered through EventBus.
	 */
	public void onEvent(UpdateBanner updateBanner){
		loadAd();
	}

	private void loadAd() {
		// The event can arrive while the fragment has no view, so the banner is reloaded only
		// while the view exists.
		if(getView() != null){
			FMBanner fmBanner = (FMBanner) getView().findViewById(R.id.adview);
			fmBanner.loadAd(AdLocation.MATCHES);
		}
	}

	private void loadRivalsFromServer(){
		loadRivalsFromServer(false);
	}

	private void loadRivalsFromServer(final boolean isFacebookFriends){
		// Runs when the request completes. The spinner is cleared in every case, but the list is
		// refilled only when the inherited receivedData is not an error.
		Runnable rDatos = new Runnable() { public void run() {
			swipeRefreshLayout.setRefreshing(false);
			if (!ErrorManager.isError(receivedData))
				populateList();
		}};
		ConnectToServerAsyncTask datosAT = new ConnectToServerAsyncTask();
		// The query always sends the selected league as id_franquicia. Only the Facebook path
		// passes true, which appends the friend list's string form as lista_amigos.
		datosAT.execute(new Connect_Holder(
				"Matches/getRivals",
				"id_franquicia="+selectedLeague.toString()+(isFacebookFriends ? "&lista_amigos=" + UsuarioGraph.getInstance().getAmigos().toString() : ""),
				2,
				null,
				rDatos));
	}

	private void populateList() {
		// Replaces the rows rather than adding to them: add() only appends, so clear() first keeps
		// a previous league's rivals out.
		if(opponentAdapter != null){
			opponentAdapter.clear();
			opponentAdapter.add(receivedData);
			opponentAdapter.notifyDataSetChanged();
			if(lv != null){
				// Scrolls back to the top and then past the optional header, so a new league
				// starts at its first rival.
				lv.setSelection(0);
				lv.setSelectionAfterHeaderView();
				// The Matches array is read again here only to decide whether a tutorial applies.
				JSONArray jMatches = Data.getInstance(receivedData).getJSONArray("Matches").toJSONArray();
				loadTutorial(jMatches);
			}
		}
	}

	private void loadTutorial(JSONArray jMatches){
		
		//Comprobamos si hay rivales en la lista
		boolean feedMatches = (Data.getInstance(jMatches).toJSONArray().length()>0);
		
		//Si hay rivales...
		if(feedMatches){
			
			// No tutorial is opened over a layer that is already on screen.
			boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
			
			// When no layer is shown, any pending tutorial sequence wins; the MATCHES sequence is
			// checked only when no other sequence is pending.
			if(!hasLayerOnScreen){
				
				//Mirar si hay secuencia activa
				if (TutorialManager.getInstance().hasUndoneSequence()) {
					miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
				} else {
					if (TutorialManager.getInstance().hasUndoneSequence(SequenceType.MATCHES))
						miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.MATCHES));
				}
			}
			
		}
	}

	private void updateSelectedRival(){

		// Config.lic 10000 selects the first entry. Otherwise the entry whose licence equals
		// Config.lic is chosen.
		if (Config.lic == 10000)
			updateSelectedRival(0);
		else {
			// The loop does not stop at a match, so if several entries share the licence the last
			// one is shown. If none matches, selectedLeague keeps its earlier value.
			for(int i = 0; i < Config.config_reto_listado_grupos.size(); i++){
				if(Config.config_reto_listado_grupos.get(i).getLicencia() == Config.lic){
					updateSelectedRival(i);
				}
			}
		}
	}

	private void updateSelectedRival(int pos){

		boolean isTeam = false;

		// pos indexes Config.config_reto_listado_grupos directly. That is also the picker's list,
		// so grid positions map one to one.
		selectedLeague = Config.config_reto_listado_grupos.get(pos);
		// An entry whose id equals its licence is a single team; otherwise it is a league group.
		// LeagueAdapter uses the same test to choose its icons.
		if(selectedLeague.getId() == selectedLeague.getLicencia()) isTeam = true;

		if(!isTeam){
			ImageDownloaderProvider.get().setImageCacheTagged(
					Config.cdn.getUrl("league_group_"+selectedLeague.getId()+".png"),
					(ImageView) getView().findViewById(R.id.retos_iv_shield_eq2));
			((TextView) getView().findViewById(R.id.retos_tv_nombre_eq2))
					.setText(Lang.get("retos", "nombre_grupo_liga_"+selectedLeague.getId()));
		}else{
			ImageDownloaderProvider.get().setImageCacheTagged(
					Config.cdn.getUrl(Functions.getTeamImgName(selectedLeague.getId())),
					(ImageView) getView().findViewById(R.id.retos_iv_shield_eq2));

			// The team name is set only when the all-teams map holds this id, keyed by the id as a
			// string. Otherwise the previous text stays.
			if(Config.config_todos_equipos != null && Config.config_todos_equipos.get(""+selectedLeague.getId()) != null)
				((TextView) getView().findViewById(R.id.retos_tv_nombre_eq2))
						.setText(Config.config_todos_equipos.get(""+selectedLeague.getId()).nombre);
		}
	}

	private void setListeners(){
		getView().findViewById(R.id.retos_iv_reload).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follows the same routing as pull-to-refresh, but does not show the spinner.
				if(FACEBOOK_LEAGUE_ID == selectedLeague.getId())
					loadFacebookLeague();
				else
					loadRivalsFromServer();
			}
		});

		getView().findViewById(R.id.cabecera_02_iv_hist).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { miInterfaz.cambiarDeFragment(new RetosHistorico()); }
		});

		// Applies the choice first so the request reads the new selectedLeague, then closes the
		// picker layer by the id it was given when opened.
		oclSelectedLeague = new OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			updateSelectedRival(pos);
			//cerrar pop-up
			miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
			if(FACEBOOK_LEAGUE_ID == selectedLeague.getId()) loadFacebookLeague();
			else loadRivalsFromServer();
		}};

		oclMostrarSelectTeam = new OnClickListener() { public void onClick(View arg0) {
			// A new picker is built each time it opens. Its id is set so that both the close bar
			// and a selection can remove it by that id.
			final View v = Layer.inflar(getActivity(), R.layout.inc_select_league, null, false);
			if (v != null){
				v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));

				Views vw = new Views(v);

				ImageView barra = (ImageView) vw.get(R.id.iv_close);
				barra.setOnClickListener(new OnClickListener() { public void onClick(View v) {
					miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
				}});

				((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(Lang.get("retos", "elige_grupo"));
				((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("retos", "cambiar_rivales"));

				((GridView) vw.get(R.id.inc_select_league_gv)).setAdapter(leagueAdapter);
				((GridView) vw.get(R.id.inc_select_league_gv)).setOnItemClickListener(oclSelectedLeague);
				// The title and the close bar take the app's personalized color before the bar is
				// passed to ImageUtils.setTint with white.
				int colorPer = Functions.getPersonalizedColor(getActivity());
				((TextView) vw.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(colorPer);
				barra.setImageDrawable(new ColorDrawable(colorPer));
				ImageUtils.setTint(barra, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);

				miInterfaz.setLayer(v);
			}
		}};

		// Both the change text and the rival shield open the same picker.
		getView().findViewById(R.id.retos_tv_cambiar).setOnClickListener(oclMostrarSelectTeam);
		getView().findViewById(R.id.retos_iv_shield_eq2).setOnClickListener(oclMostrarSelectTeam);
	}

	private void loadFacebookLeague() {
		// Fetches Facebook data. On success it requests rivals with the friend list if there are
		// any friends and otherwise shows the invite dialog; on failure it closes the fragment.
		final Runnable rAmigos = new Runnable() { public void run() {
			getCommonActivity().obtenerDatosFacebook(new Runnable() { public void run() {
				if(UsuarioGraph.getInstance().getAmigos() != null && UsuarioGraph.getInstance().getAmigos().size() > 0)
					loadRivalsFromServer(true);
				else
					getCommonActivity().sendInviteDialog();
			}}, new Runnable() { public void run() {
				miInterfaz.finishFragment();
			}});
		}};
		// Data is fetched only when the user or the friend list is missing. An open session
		// fetches at once; otherwise the same steps run after the Facebook connect flow, and
		// failure there also closes the fragment.
		if (UsuarioGraph.getInstance().getCurrentFBUser() == null || UsuarioGraph.getInstance().getAmigos() == null){
			if(Session.getActiveSession() != null && Session.getActiveSession().isOpened())
				rAmigos.run();
			else {
				getCommonActivity().attachFacebookCallbacks(new Runnable() {
					@Override
					public void run() {
						rAmigos.run();
					}
				}, new Runnable() {
					@Override
					public void run() {
						miInterfaz.finishFragment();
					}
				});
				getCommonActivity().loadFacebookConnect(null);
			}
		}
		else if(UsuarioGraph.getInstance().getAmigos() != null && UsuarioGraph.getInstance().getAmigos().size() > 0)
			loadRivalsFromServer(true);
		else
			getCommonActivity().sendInviteDialog();
	}

	private void loadResources() {
		// The user's own shield, found by franchise id; the rival side is filled in
		// updateSelectedRival.
		ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(UserManager.getInstance().getUser().getFranchiseId())),
				(ImageView) getView().findViewById(R.id.retos_iv_shield_eq1));

		ImageUtils.setTint((ImageView) getView().findViewById(R.id.cabecera_02_iv_hist), R.drawable.btn_menuback_historial, R.drawable.btn_menuback_historial_mask);
	}

	@Override
	public void onDestroyView() {
		// lv is cleared first, so a request that finishes later still refills the adapter but
		// skips the scroll and tutorial steps in populateList.
		lv = null;
		if(opponentAdapter != null){
			opponentAdapter.clear();
			opponentAdapter.notifyDataSetChanged();
		}
		if(leagueAdapter != null){
			leagueAdapter = null;
		}
		// UpdateHome is posted on EventBus each time this view is torn down.
		MemoryHelper.releaseView(getView().findViewById(R.id.retos_rl_container));
		EventBus.getDefault().post(new UpdateHome());
		super.onDestroyView();
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	@Override
	public void onRefresh() {
		// Set the spinner here too, because the reload button and league changes call
		// loadRivalsFromServer without it. The response handler always clears it. The Facebook
		// league goes through its login check, as the reload button does.
		swipeRefreshLayout.setRefreshing(true);
		if(FACEBOOK_LEAGUE_ID == selectedLeague.getId())
			loadFacebookLeague();
		else
			loadRivalsFromServer();
	}

	/**
	 * Feeds the league picker grid. It keeps the list it is given, not a copy, so clearItems would
	 * empty Config.config_reto_listado_grupos itself.
	 */
	private class LeagueAdapter extends BaseAdapter {
		private List<LeagueModel> items;

		public LeagueAdapter(List<LeagueModel> items) {
			this.items = items;
		}

		public void clearItems() {
			items.clear();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public LeagueModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are not used, so every row reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			int idLiga = items.get(position).getId();
			int idLicencia = items.get(position).getLicencia();

			// Recycled cells reuse their holder; only the icon is set again for each position.
			if (view == null) {
				LayoutInflater inflate = LayoutInflater.from(getActivity());
				view = inflate.inflate(R.layout.item_select_league, parent, false);

				holder = new ViewHolder();
				holder.leagueIcon = (ImageView) view.findViewById(R.id.item_select_league_iv_icon);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			String url;

			// Son grupos de ligas
			if (idLiga != idLicencia){
				// Group icons are named from the league id; team icons use the franchise image
				// name from Functions.
				url = Config.cdn.getUrl("league_group_"+idLiga+".png");
			}else{ // Son equipos
				url = Config.cdn.getUrl(Functions.getTeamImgName(idLiga));
			}

			ImageDownloaderProvider.get().setImageCacheTagged(
					url,
					holder.leagueIcon);
			return view;
		}

		private class ViewHolder {
			ImageView leagueIcon;
		}

	}

	private class RetosAdapter extends BaseAdapter {
		/**
		 * Filled only by add(). It lives as long as the adapter and is emptied by clear().
		 */
		private List<Challenge> list = new ArrayList<>();

		public void clear() {
			list.clear();
		}

		@Override
		public int getCount() { return list.size(); }

		@Override
		public Challenge getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, 	ViewGroup parent) {
			// Captured as final by the row's click listeners, so each listener acts on the
			// challenge bound at this position.
			final Challenge h = list.get(position);
			ViewHolder vh;
			if (view == null) {
				LayoutInflater inflate = LayoutInflater.from(getActivity());
				view = inflate.inflate(R.layout.item_reto,
						parent, false);

				vh = new ViewHolder();

				vh.item_reto_jv = (PlayerView) view.findViewById(R.id.item_reto_jv);
				vh.item_reto_iv_escudo = (ImageView) view.findViewById(R.id.item_reto_iv_escudo);
				vh.item_reto_iv_jugar = (ImageView) view.findViewById(R.id.item_reto_iv_jugar);
				vh.item_reto_tv_best_player = (TextView) view.findViewById(R.id.item_reto_tv_best_player);
				vh.item_reto_tv_coste_value = (TextView) view.findViewById(R.id.item_reto_tv_coste_value);
				vh.item_reto_tv_jugar = (TextView) view.findViewById(R.id.item_reto_tv_jugar);
				vh.item_reto_tv_level = (TextView) view.findViewById(R.id.item_reto_tv_level);
				vh.item_reto_tv_nombre_jugador = (TextView) view.findViewById(R.id.item_reto_tv_nombre_jugador);
				vh.item_reto_tv_nombre_usuario = (TextView) view.findViewById(R.id.item_reto_tv_nombre_usuario);
				vh.item_reto_tv_player_value = (TextView) view.findViewById(R.id.item_reto_tv_player_value);
				vh.item_reto_rl_player = (RelativeLayout) view.findViewById(R.id.item_reto_rl_player);
				vh.item_reto_fsa_avatar = (FacebookSocialAvatar) view.findViewById(R.id.item_reto_fsa_avatar);
				vh.item_reto_tv_reward_txt = (TextView) view.findViewById(R.id.item_reto_tv_reward_txt);
				vh.item_reto_tv_reward_value = (TextView) view.findViewById(R.id.item_reto_tv_reward_value);
				vh.ivPlanet = (ImageView) view.findViewById(R.id.item_reto_iv_planet);
				view.setTag(vh);


			} else {
				vh = (ViewHolder)view.getTag();
			}

			// Logo del equipo (de cada uno de los retos)
			ImageDownloaderProvider.get().setImageCacheTagged(
					Config.cdn.getUrl(Functions.getTeamImgName(h.getIdFranquicia())),
					vh.item_reto_iv_escudo
					);

			vh.item_reto_tv_best_player.setText(Lang.get("comun", "player_on_fire"));
			// The energy cost is the same configured value for every rival.
			vh.item_reto_tv_coste_value.setText(""+Config.config_reto_coste_energia);
			vh.item_reto_tv_jugar.setText(Lang.get("animacion", "jugar"));
			vh.item_reto_tv_level.setText(Lang.get("comun", "nivel") + " " + h.getNivel() + " - " + Functions.getFormattedLeagueDivision(h.getDivision()));

			vh.item_reto_tv_nombre_jugador.setText(h.getFootballer().getName());

			vh.item_reto_tv_nombre_usuario.setText(h.getNombre());
			vh.item_reto_jv.drawPlayer(h.getFootballer(), true, h.getIdFranquicia());
			vh.item_reto_tv_player_value.setText(Functions.formatNumber(h.getFootballer().getPlayerValue()));

			// Listeners are replaced on every bind, so a recycled row never acts on an earlier
			// challenge.
			vh.item_reto_rl_player.setOnClickListener(new OnClickListener() { public void onClick(View v) {
				FichaJugador fichaJugador = new FichaJugador();
				Bundle b = new Bundle();
				b.putSerializable("JUGADOR_VALUE", h.getFootballer());
				b.putBoolean("extra_is_mine", false);
				b.putInt("extra_id_franquicia", h.getIdFranquicia());
				fichaJugador.setArguments(b);
				miInterfaz.cambiarDeFragment(fichaJugador);
			}});

			vh.item_reto_iv_escudo.setOnClickListener(new OnClickListener() { public void onClick(View v) {
				FichaEquipo fe = new FichaEquipo();
				Bundle b = new Bundle();
				b.putBoolean("rival", true);
				b.putInt("id_franquicia", h.getIdFranquicia());
				b.putInt("id", h.getId());
				b.putString("server", h.getServer());
				fe.setArguments(b);
				miInterfaz.cambiarDeFragment(fe);
			}});

			boolean isFacebookFriend = false;
			// Hidden first because rows are recycled; it is shown again only when the rival is a
			// friend.
			vh.item_reto_fsa_avatar.setVisibility(View.GONE);
			if(UsuarioGraph.getInstance().getAmigos() != null && UsuarioGraph.getInstance().getAmigos().size() > 0) {
				ArrayList<AmigoFB> amigos = UsuarioGraph.getInstance().getAmigos();
				for(AmigoFB amigo : amigos)
					if(amigo.getUser_id() == h.getId()) {
						isFacebookFriend = true;
						vh.item_reto_fsa_avatar.setVisibility(View.VISIBLE);
						int avatarWidthAndHeight = getResources().getDimensionPixelSize(R.dimen.avatar_size);
						// The avatar comes from the Facebook Graph picture endpoint, with the
						// avatar size in pixels as both width and height.
						String url = "https://graph.facebook.com/"+amigo.getFb_id()+"/picture?width="+avatarWidthAndHeight+"&height="+avatarWidthAndHeight;
						ImageDownloaderProvider.get().setImageCache(url, vh.item_reto_fsa_avatar);
						vh.item_reto_fsa_avatar.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
						vh.item_reto_fsa_avatar.setShadow(2.5f, 1.0f);
						break;
					}
			}

			// Copied into a final local so the play listener can read it.
			final boolean fIsFacebookFriend = isFacebookFriend;
			vh.item_reto_iv_jugar.setOnClickListener(new OnClickListener() { public void onClick(View v) {
				// Only friends are checked against the level range. For a friend outside it, the
				// coach dialog warns first and confirming starts the match with no_checks=1; every
				// other case starts the match directly with no extra parameters.
				if(fIsFacebookFriend && !isRivalRetable(UserManager.getInstance().getUser().getLevel(), h.getNivel())){
					DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
					final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
					basicBuilder.setEmployeeImage(employeeManager.getCoach());
					basicBuilder.setMessage(Lang.get("retos", "demasiada_diferencia_amigo"));
					basicBuilder.setOKButton(Lang.get("comun", "continuar"), new OnClickListener() {
						@Override public void onClick(View v) {
							basicBuilder.dismiss();
							// A new ConnectToServerAsyncTask is created for each match started.
							Match match = new Match(miInterfaz, new ConnectToServerAsyncTask());
							match.process(h.getId(), h.getServer(), "no_checks=1", false);
						}
					});
					basicBuilder.setCancelButton(null, null);
					basicBuilder.show();
				}else{
					Match match = new Match(miInterfaz, new ConnectToServerAsyncTask());
					match.process(h.getId(), h.getServer(), null, false);
				}
			}});
			vh.item_reto_tv_reward_txt.setText(Lang.get("comun", "recompensa"));
			vh.item_reto_tv_reward_value.setText(Functions.formatNumber(h.getPresupuesto()));
			
			
			// The planet badge goes from the footballer's planet id to its PlanetImage name, then
			// to a drawable id from PlanetImageCacheSingleton.
			Planet planet = Config.planetsManager.getPlanet(h.getFootballer().getPlanetId());
			PlanetImage planetImage = planet.getPlanetImage();
			String drawableName = planetImage.get();
			vh.ivPlanet.setImageResource(PlanetImageCacheSingleton.getInstance().get(drawableName));
			
			
			return view;
		}

		/**
		 * Appends one Challenge per element of the Matches array, so callers clear first to
		 * replace the list.
		 */
		public void add(JSONObject receivedData) {
			JSONArray rivales =  Data.getInstance(receivedData).getJSONArray("Matches").toJSONArray();

			// One Gson instance serves the whole loop. Only the player object goes through it; the
			// other fields are read one by one through Data.
			Gson gson = new GsonBuilder().create();

			for(int i = 0; i < rivales.length(); i++) {
				Challenge challenge = new Challenge();
				JSONObject rival = Data.getInstance(rivales).getJSONObject(i).toJSONObject();
				JSONObject jFootballer = Data.getInstance(rival).getJSONObject("player").toJSONObject();
				Footballer footballer = gson.fromJson(jFootballer.toString(), Footballer.class);
				challenge.setNombre(Data.getInstance(rival).getString("nombre").toString());
				challenge.setId(Data.getInstance(rival).getInt("id").toInt());
				challenge.setNombreEquipo(Data.getInstance(rival).getString("nombre_equipo").toString());
				challenge.setPresupuesto(Data.getInstance(rival).getInt("presupuesto").toInt());
				challenge.setFootballer(footballer);
				challenge.setMisiones(Data.getInstance(rival).getString("misiones").toString());
				challenge.setTeamValue(Data.getInstance(rival).getInt("team_value").toInt());
				challenge.setServer(Data.getInstance(rival).getString("server").toString());
				challenge.setIdFranquicia(Data.getInstance(rival).getInt("id_franquicia").toInt());
				challenge.setNivel(Data.getInstance(rival).getInt("nivel").toInt());
				challenge.setDivision(Data.getInstance(rival).getInt("division").toInt());

				list.add(challenge);
			}
		}

		/**
		 * Holds the row's views so recycled rows skip the findViewById lookups.
		 */
		private class ViewHolder {
			RelativeLayout item_reto_rl_player;
			PlayerView item_reto_jv;
			ImageView item_reto_iv_escudo;
			ImageView item_reto_iv_jugar;
			TextView item_reto_tv_best_player;
			TextView item_reto_tv_coste_value;
			TextView item_reto_tv_jugar;
			TextView item_reto_tv_level;
			TextView item_reto_tv_nombre_jugador;
			TextView item_reto_tv_nombre_usuario;
			TextView item_reto_tv_player_value;
			FacebookSocialAvatar item_reto_fsa_avatar;
			TextView item_reto_tv_reward_txt;
			TextView item_reto_tv_reward_value;
			ImageView ivPlanet;
		}
	}

}
