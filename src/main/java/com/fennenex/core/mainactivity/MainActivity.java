/*
 * Hosts the tabbed main screen: onCreate builds the tab manager and wires up ads, analytics,
 * attribution tracking, Play Games and the header refresh, and the lifecycle methods forward
 * onStart, onResume, onPause, onStop and onDestroy to those services. Event bus handlers update
 * the tab badges, show dialog layers and trigger interstitials. Most questions about the current
 * fragment, such as full screen or back handling, are answered by casting the tab manager's
 * current fragment to CommonFragment. The launching intent carries "datos_home" and "notificacion"
 * extras, which are each handed out once and then overwritten or removed. A promotion object
 * survives recreation through the saved-instance bundle.
 */
package com.fennenex.core.mainactivity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.FMApplication;
import com.fennenex.ads.AdsManager;
import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.adscapping.model.AdsCapping;
import com.fennenex.ads.adscapping.model.AdsCappingEntity;
import com.fennenex.ads.fmads.FMAds;
import com.fennenex.ads.fmads.FMAdsImpl;
import com.fennenex.ads.interstitials.InterstitialManager;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.busevents.OnUserUpdate;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.ads.OnOguryShown;
import com.fennenex.busevents.badges.UpdateBadgeFansRequestNumber;
import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.billingprocessor.OnBillingInitialized;
import com.fennenex.busevents.fans.UpdateFansLayer;
import com.fennenex.busevents.freeagents.UpdateFreeAgentsLayer;
import com.fennenex.busevents.header.UpdateInitHeaderTimer;
import com.fennenex.busevents.home.OnClosingFragmentOverHome;
import com.fennenex.busevents.improveplayer.UpdateImproveLayer;
import com.fennenex.busevents.navigation.ExitAppTotallyEvent;
import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.compat.Compatibility;
import com.fennenex.controllers.appsflyer.AppsFlyerManager;
import com.fennenex.controllers.appsflyer.AppsFlyerManagerSingleton;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.R;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.home.Home;
import com.fennenex.core.mainactivity.views.FansNotificationDialog;
import com.fennenex.core.mainactivity.views.FreeAgentsLayer;
import com.fennenex.core.mainactivity.views.ImproveLayer;
import com.fennenex.core.more.More;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.di.ActivityModule;
import com.fennenex.interfaces.IMainActivityFragment;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.playservices.PlayGames;
import com.fennenex.metrics.Metrics;
import com.fennenex.model.promotions.NullPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.playgames.GPSAchievements;
import com.fennenex.tools.Functions;
import com.gameanalytics.android.GameAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.ObjectGraph;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every interface method below is backed either by the tab manager or by the lifecycle wiring in
 * this class.
 */
public class MainActivity extends CommonActivity implements
		MiInterfaz,
		IMainActivityFragment,
		TabManager.ITabManager,
		PlayGames.PlayGamesLoginCallback,
		FragmentManager.OnBackStackChangedListener{

    /**
     * Static flag that is set at the start of onCreate and cleared in onDestroy, so it is true
     * while an instance is between those two calls.
     */
    public static boolean isClassLoaded = false;

	/*
	Constantes
	 */
	private static final String BUNDLE_PROMOTION = "bundle_promotion";

	/**
	 * Assigned in initialize(); finishFragment pops its back stack.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Created and initialised in initialize() before any badge update runs, so the badge and
	 * fragment helpers below can rely on it once onCreate has run.
	 */
	private TabManager tabManager;

	/*
	Para la vista de la cabecera
	 */
	private Timer headerTimer;

	/*
	Para la inyección de dependencias
	 */
	private ObjectGraph activityScopeGraph;

	/**
	 * Created in initialize(), registered in onCreate and unregistered in onDestroy; onResume also
	 * hands it the launching intent directly.
	 */
	private NotificationReceiver myReceiver;

	/**
	 * Restored from the saved bundle when present, otherwise a NullPromotion, so it is not null
	 * after onCreate unless setPromotion is given null.
	 */
	private Promotion promotion;

	/**
	 * Assigned only in initAds; most callers still null-check it.
	 */
	private InterstitialManager interstitialManager;

    private AppsFlyerManager appsFlyerManager;

	private FMAds fmAds;
	/**
	 * Weak references to the fragments attached after onCreate created this list; entries are
	 * never removed, and getFragmentList filters out collected ones.
	 */
	private List<WeakReference<Fragment>> fragmentList;

	/**
	 * Reset to true on every onCreate and changed only through its setter.
	 */
	private boolean hasToShowTapjoyAppLaunch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        isClassLoaded = true;
		super.onCreate(savedInstanceState);
		// A saved promotion wins over the default; a fresh start falls through to NullPromotion
		// below.
		if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_PROMOTION)) {
			promotion = (Promotion) savedInstanceState.getSerializable(BUNDLE_PROMOTION);
		}
		setContentView(R.layout.activity_main);
		// Reads the "datos_home" extra early, before getHomeFirstData can replace it with the "-1"
		// sentinel, which would no longer parse as JSON.
		loadAdsCapping();
		hasToShowTapjoyAppLaunch = true;
		fragmentList = new ArrayList<>();
		if (promotion == null) {
			promotion = new NullPromotion();
		}
		// Order matters: injection comes first, then initialize() creates tabManager and
		// myReceiver, which the badge updates and registerMyReceiver use, and initAds creates
		// interstitialManager before launchHomeInterstitial posts ad actions.
		injectDependencies();
		initialize();
		initAds();
		setIMainActivityFragment(this);
		initGameAnalytics();
		initPlayGames();
		initWizzo();
		initAppsFlyer();
		registerMyReceiver();
		updateBadgeUnreadNumberMessages();
		updateBadgeFansRequestNumber();
		// Called directly to fill the transfers badge once at start, the same way a posted
		// OnUserUpdate would.
		onEventMainThread(new OnUserUpdate());
		setupFragmentBackstackListener();
		launchHomeInterstitial();
	}

	// Carga los ads_capping a partir de los datos de la home recibidos en el intent
	private void loadAdsCapping() {
		// If the extra is missing or empty, or the JSON cannot be parsed, the ad capping stays as
		// AdsCappingManager already holds it.
		final Intent intent = getIntent();
		if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("datos_home"))){
			String userRaw = intent.getStringExtra("datos_home");

			JSONObject jUserData = null;
			try {
				jUserData = new JSONObject(userRaw);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// An empty object such as "{}" is also skipped; otherwise the "ads_capping" sub-object
			// is turned back into a string and decoded with the capping entity's own Gson
			// configuration.
			if(jUserData != null && jUserData.length() != 0){
				Gson gson = AdsCappingEntity.obtainAdsCappingEntityGson().create();
				AdsCapping adsCapping = gson.fromJson(Data.getInstance(jUserData).getJSONObject("ads_capping").toJSONObject().toString(), AdsCapping.class);
				AdsCappingManager.getInstance().updateAdsCapping(adsCapping);
			}
		}
	}

    private void initAppsFlyer() {
        appsFlyerManager = AppsFlyerManagerSingleton.getInstance();
        // The user id is formatted with "%s", so a numeric id 42 becomes "42".
        appsFlyerManager.initialize(Compatibility.getDeviceIMEI(this), Compatibility.getDeviceAndroID(this), String.format("%s", UserManager.getInstance().getUser().getId()));
        appsFlyerManager.startTracking(getApplication(), Config.config_appsflyer_key);

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("af_success", "app_launch");
        // onEvent(OnAppsFlyerEvent) uses appsFlyerManager, which is why the field is assigned at
        // the top of this method, before the launch event is posted.
        EventBus.getDefault().post(new OnAppsFlyerEvent("app_launch", eventData));

        JSONObject conversionData = appsFlyerManager.getConversionData();
        // The referral metric is sent only when the tracker returns conversion data that is
        // non-null and non-empty.
        boolean hasToSendAppsFlyerReferingMetric =  conversionData != null && conversionData.length() > 0;
        if(hasToSendAppsFlyerReferingMetric){
            Metrics.getInstance().sendAppsFlyerReferingMetric(conversionData.toString());
        }
    }

    private void launchHomeInterstitial(){
            // Each post reaches onEventMainThread(OnAdAction), which asks interstitialManager to
            // show for ENTER_GAME; the action is posted once now and once more 3000 ms later on
            // the main looper.
            EventBus.getDefault().post(new OnAdAction(AdAction.ENTER_GAME));
            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new OnAdAction(AdAction.ENTER_GAME));
                }
            }, 3000);
	}

	private void initWizzo() {
		WizzoControllerImpl.getInstance().initWizzoIfNeeded(this);
	}

	private void initAds() {
		AdsManager adsManager = AdsManagerSingleton.getInstance();
		// The only assignment of interstitialManager; every lifecycle forwarder and ad handler
		// reads it from here.
		interstitialManager = new InterstitialManager(adsManager, this);
		fmAds = new FMAdsImpl();
		// fmAds is used without null checks in every lifecycle method, so this must run in
		// onCreate before onStart.
		fmAds.updateAdNetworks(AdsManagerSingleton.getInstance());
		fmAds.cache(this);
	}

	private void registerMyReceiver() {
		// The filter's action is the package name, so only broadcasts whose action is exactly that
		// string reach the receiver.
		IntentFilter ifilter = new IntentFilter(getPackageName());
		registerReceiver(myReceiver, ifilter);
	}

	private void initPlayGames() {
		PlayGames.getInstance().onCreate(this, this);
	}


	private void initGameAnalytics() {
		// The same config flag also gates startSession in onResume and stopSession in onPause, so
		// sessions are opened only when the library was initialised here.
		if (Config.config_game_analytics_abierto) {
			GameAnalytics.initialise(this, Config.config_secret_game_analytics, Config.config_key_game_analytics, Compatibility.getAppVersionName(getApplicationContext()));
			if (Compatibility.debuggable) {
				GameAnalytics.setDebugLogLevel(0);
			} else {
				GameAnalytics.setDebugLogLevel(1);
			}
			GameAnalytics.setSendEventsInterval(60000);
			GameAnalytics.logUnhandledExceptions();
		}
	}

	private void initialize() {
		fragmentManager = getFragmentManager();
		myReceiver = new NotificationReceiver();
		tabManager = new TabManager(this);
		tabManager.init();
		// Inherited flag read in onDestroy: while it is false, destroying the activity also calls
		// Functions.exit().
		no_salir_del_todo = false;
	}

	public void onEvent (UpdateInitHeaderTimer updateInitHeaderTimer) {
		if (headerTimer != null)
			headerTimer.cancel();

		// The previous timer is cancelled first, so repeated events leave a single timer; the task
		// runs at once and then every 60 seconds on the timer's own thread, not the main thread.
		headerTimer = new Timer();
		headerTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				HeaderController.getInstance().update();
			}
		}, 0, 60000);
	}

	/**
	 * Shows the count with a fade-in when it is above zero; at zero it hides with a fade-out only
	 * if the badge was visible, so an already hidden badge does not replay the animation. For
	 * example, 3 unread messages give a visible "3".
	 */
	private void updateBadgeUnreadNumberMessages() {
		int unreadNumberOfMessages = UserManager.getInstance().getUser().getUnreadMessagesCount();
		TextView tv_mens = getBadgeIconTextView(TabId.MORE);
		if (tv_mens != null) {
			tv_mens.setText(unreadNumberOfMessages + "");
			if (unreadNumberOfMessages > 0) {
				tv_mens.setVisibility(View.VISIBLE);
				tv_mens.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_in));
			} else if (tv_mens.getVisibility() == View.VISIBLE) {
				tv_mens.setVisibility(View.GONE);
				tv_mens.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_out));
			}
		}
	}

	public void onEvent(UpdateBadgeUnreadNumberMessages event) {
		updateBadgeUnreadNumberMessages();
	}

	private void injectDependencies() {
		FMApplication app = (FMApplication) getApplication();
		List<Object> activityScopeModules = new ArrayList<>();
		activityScopeModules.add(new ActivityModule(this));
		// app.plus extends the application graph with an ActivityModule for this activity; the
		// result is kept so that inject() can later serve other objects.
		activityScopeGraph = app.plus(activityScopeModules);
		/*
		Inyectamos en este objeto
		 */
		inject(this);
	}

	public void inject(Object object) {
		// Before injectDependencies has built the graph, inject() does nothing.
		if (activityScopeGraph != null) {
			activityScopeGraph.inject(object);
		}
	}

	public void onEventMainThread(UpdateTabbarColor event) {
		tabManager.changeTabColor();
	}

	public void onEvent(UpdateBadgeFansRequestNumber event) {
		updateBadgeFansRequestNumber();
	}

	/**
	 * Unlike the messages badge, this one always runs the fade-out at zero, even if it was already
	 * hidden; the text is set in both cases, so 0 requests gives "0".
	 */
	private void updateBadgeFansRequestNumber() {
		TextView tv_socios = getBadgeIconTextView(TabId.FINANCES);
		if (tv_socios != null) {
			tv_socios.setText(UserManager.getInstance().getUser().getFansRequestsNumber() + "");
			if (UserManager.getInstance().getUser().getFansRequestsNumber() > 0) {
				tv_socios.setVisibility(View.VISIBLE);
				tv_socios.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_in));
			} else {
				tv_socios.setVisibility(View.GONE);
				tv_socios.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_out));
			}
		}
	}

	/*
	Interfaz IMainActivityFragment
	 */

	@Override
	public void cambiarDeFragment(Fragment fragmentACargar) {
		cambiarDeFragment(fragmentACargar, false);
	}

	@Override
	public void cambiarDeFragment(Fragment fragmentACargar, boolean replace) {
		tabManager.changeFragment(fragmentACargar, replace);
	}

	@Override
	public JSONObject getHomeFirstData() {
		JSONObject ret = null;

		try {
			// getExtras() may be null and the JSON may be malformed; any exception is swallowed
			// and null is returned.
			String data = getIntent().getExtras().getString("datos_home");
			// The extra is overwritten with the "-1" sentinel right after reading, so only the
			// first call returns the home data and later calls return null.
			getIntent().putExtra("datos_home", "-1");
			if (data != null && !data.equals("-1"))
				ret = new JSONObject(data);
		} catch (Exception e) {
		}

		return ret;
	}

	@Override
	public Bundle getHomeNotificacion() {
		Bundle ret = null;

		if (getIntent() != null && getIntent().getExtras() != null) {
			// Removed after reading, so the notification bundle is handed out at most once.
			ret = getIntent().getExtras().getBundle("notificacion");
			getIntent().removeExtra("notificacion");
		}

		return ret;
	}

	@Override
	public boolean checkLastFragment() {
		boolean ret = false;

		Fragment frg = tabManager.getCurrentFragment();
		// True only when the current tab fragment is one of these seven root screens.
		if (frg instanceof Home
				|| frg instanceof Team
				|| frg instanceof Finances
				|| frg instanceof ShopSelector
				|| frg instanceof More
				|| frg instanceof FichaJugador
				|| frg instanceof Transfers)

			ret = true;

		return ret;
	}

	@Override
	public void setMenuActive(boolean active) {
		// Inverted: passing true hides the view and false shows it.
		findViewById(R.id.activity_main_active_menu).setVisibility(active ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		// Teardown order: ads, interstitials, the receiver registered in onCreate, the optional
		// full exit, the header timer, then the static flag, all before super.onDestroy.
		fmAds.onDestroy();
		if (interstitialManager != null) {
			interstitialManager.onDestroy(this);
		}
		unregisterReceiver(myReceiver);
		if (!no_salir_del_todo) {
			Functions.exit();
		}
		if (headerTimer != null) {
			headerTimer.cancel();
		}
        isClassLoaded = false;
		super.onDestroy();
	}

	public void onEvent(ExitAppTotallyEvent event) {
		finish();
	}

	@Override
	public void finishFragment() {
		try {
			// If the immediate pop throws, the asynchronous popBackStack is tried instead;
			// failures of both are printed and swallowed.
			fragmentManager.popBackStackImmediate();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				fragmentManager.popBackStack();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public boolean currentFragmentIsFullScreen() {
		Fragment fragment = tabManager.getCurrentFragment();
		// Requires the current fragment to be a CommonFragment; isBackLocked and onFMBackPressed
		// use the same cast.
		return ((CommonFragment) fragment).isFullScreenFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
		WizzoControllerImpl.getInstance().resumeWizzoIfNeeded();
		// Passes the launching intent to the receiver on every resume, so its extras are processed
		// even when no broadcast arrived.
		myReceiver.onReceive(this, getIntent());
		if (Config.config_game_analytics_abierto) {
			GameAnalytics.startSession(this);
		}
		if (interstitialManager != null) {
			interstitialManager.onResume(this);
		}

		fmAds.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		WizzoControllerImpl.getInstance().pauseWizzoIfNeeded();
		if (Config.config_game_analytics_abierto) {
			GameAnalytics.stopSession();
		}
		if (interstitialManager != null) {
			interstitialManager.onPause(this);
		}

		fmAds.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		fmAds.onStart(this);
		if (interstitialManager != null) {
			interstitialManager.onStart(this);
		}
		PlayGames.getInstance().onStart(this);
	}

	@Override
	public void onStop() {

		fmAds.onStop(this);
		PlayGames.getInstance().onStop();
		if (interstitialManager != null) {
			interstitialManager.onStop(this);
		}
		// super.onStop is called after the ad, Play Games and interstitial components are stopped,
		// while onStart calls super first.
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to Play Games so that its sign-in flow can complete.
		PlayGames.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onEvent(UpdateFansLayer data) {
		FansNotificationDialog fnd = new FansNotificationDialog(this, data.getBundle());
		fnd.show();
	}

	public void onEvent(UpdateFreeAgentsLayer data) {
		Gson gson = new GsonBuilder().create();

		// Gson returns null for a missing "jugador3" string, which ends the handler early.
		Footballer footballer = gson.fromJson(data.getBundle().getString("jugador3"), Footballer.class);
		if (footballer == null) {
			return;
		}
		// Nothing is shown unless the current fragment is a CommonFragment. The user is refreshed
		// first; then a footballer with fusion info goes to launchFootballerPlanetUp, with
		// exceptions printed, and any other footballer goes to a FreeAgentsLayer dialog.
		if (getCurrentFragment() instanceof CommonFragment) {
			((CommonFragment) getCurrentFragment()).refreshUser();

			if (footballer.getFusionInfo() != null) {
				try {
					((CommonFragment) getCurrentFragment()).launchFootballerPlanetUp(footballer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				FreeAgentsLayer fa = new FreeAgentsLayer(this, data.getBundle());
				fa.show(footballer);
			}
		}
	}

	public void onEvent(UpdateImproveLayer data) {
		ImproveLayer il = new ImproveLayer(this, data.getBundle());
		il.show();
	}

	private TextView getBadgeIconTextView(TabId tabId) {
		return tabManager.getBadgeTextView(tabId);
	}

	@Override
	public ViewGroup getTabsViewGroup() {
		return (ViewGroup) findViewById(android.R.id.tabs);
	}

	@Override
	public TabHost getTabHost() {
		return (TabHost) findViewById(R.id.tabHost);
	}

	@Override
	public View getCommonBackground() {
		return findViewById(R.id.activity_main_background);
	}
	@Override
	public Fragment getCurrentFragment() {
		return tabManager.getCurrentFragment();
	}

	@Override
	public Fragment getFragmentByTag(String tag){
		return tabManager.getFragmentByTag(tag);
	}

	/*
	PlayGamesLoginCallback
	 */
	@Override
	public void onUserSignInSucceeded() {
		// Each Play Games callback posts its own status code on the bus; both success callbacks
		// also sync the user-level and player-level achievements.
		UpdatePlayGamesStatus evt = new UpdatePlayGamesStatus(1);
		EventBus.getDefault().post(evt);
		GPSAchievements.syncUserLevelAchievements();
		GPSAchievements.syncPlayerLevelAchievements();
	}

	@Override
	public void onSignInSucceeded() {
		UpdatePlayGamesStatus evt = new UpdatePlayGamesStatus(0);
		EventBus.getDefault().post(evt);
		GPSAchievements.syncUserLevelAchievements();
		GPSAchievements.syncPlayerLevelAchievements();
	}

	@Override
	public void onSignInFailed() {
		UpdatePlayGamesStatus evt = new UpdatePlayGamesStatus(2);
		EventBus.getDefault().post(evt);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// On the first failure on a device, the first-sign-in flag is cleared and login is retried
		// unless the cancelled flag is set, while any later failure records the cancelled flag
		// instead. For example, on a fresh install the first failure retries and the second sets
		// cancelled.
		boolean isFirstSignIn = prefs.getBoolean("is_first_play_games_signin", true);
		if (isFirstSignIn) {
			prefs.edit().putBoolean("is_first_play_games_signin", false).apply();
			boolean isloginCancelled = prefs.getBoolean("is_play_games_sign_in_cancelled", false);
			if (!isloginCancelled) {
				PlayGames.getInstance().login();
			}
		} else {
			prefs.edit().putBoolean("is_play_games_sign_in_cancelled", true).apply();
		}
	}

	@Override
	public void onLoggedOut() {
		UpdatePlayGamesStatus evt = new UpdatePlayGamesStatus(3);
		EventBus.getDefault().post(evt);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Fragments can attach during super.onCreate, before fragmentList exists; those are not
		// tracked.
		if (fragmentList != null && fragment != null) {
			fragmentList.add(new WeakReference<Fragment>(fragment));
		}
	}

	@Override
	public List<Fragment> getFragmentList() {
		// Returns a fresh list of the still-live fragments in attach order; collected references
		// remain in fragmentList.
		List<Fragment> listOfFragments = new ArrayList<>();
		for (WeakReference<Fragment> fragmentWeakReference : fragmentList) {
			if (fragmentWeakReference != null) {
				Fragment fragment = fragmentWeakReference.get();
				if (fragment != null) {
					listOfFragments.add(fragment);
				}
			}
		}
		return listOfFragments;
	}

	private void setupFragmentBackstackListener() {
		getFragmentManager().addOnBackStackChangedListener(this);
	}

	@Override
	public void onBackStackChanged(){
		// Fires on any back stack change that leaves Home as the tab manager's current fragment,
		// including the pop that closes a fragment shown over it.
		if(tabManager.getCurrentFragment() instanceof Home){
			EventBus.getDefault().post(new OnClosingFragmentOverHome());
		}
	}

	@Override
	public Promotion getPromotion() {
		return promotion;
	}

	@Override
	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}

	public void onEventMainThread(OnUserUpdate event) {
		TextView transfersBadgeTextView = getBadgeIconTextView(TabId.TRANSFERS);
		if (transfersBadgeTextView != null) {
			// The sum of finished market purchases and sales, so 2 purchases and 1 sale show "3";
			// at zero the badge is hidden and its text is left unchanged.
			int number = UserManager.getInstance().getUser().getFinishedPlayerMarketBuyNumber() +
					UserManager.getInstance().getUser().getFinishedPlayerMarketSellNumber();
			if (number > 0) {
				transfersBadgeTextView.setText(number + "");
				transfersBadgeTextView.setVisibility(View.VISIBLE);
			} else {
				transfersBadgeTextView.setVisibility(View.GONE);
			}
		}
	}

	public void onEventMainThread(OnAdAction ev) {
		if (interstitialManager != null) {
			interstitialManager.show(ev.getAdAction());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Intentional fall-through: if interstitialManager is absent or does not consume
				// the back key, the default branch passes the key to the superclass.
				if (interstitialManager != null && interstitialManager.onBackPressed()) {
					result = true;
					break;
				}
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	public void onEventMainThread(OnOguryShown evt) {
		interstitialManager.onOguryShown();
	}

	public void onEventMainThread(OnBillingInitialized evt) {
		// getBillingProcesor is inherited; owned purchases are loaded only after billing reports
		// that it is initialised.
		getBillingProcesor().loadOwnedPurchasesFromGoogle();
	}

	@Override
	public boolean isBackLocked() {
		Fragment fragment = tabManager.getCurrentFragment();
		return ((CommonFragment) fragment).isBackLocked();
	}

	@Override
	public boolean onFMBackPressed() {
		Fragment fragment = tabManager.getCurrentFragment();
		return ((CommonFragment) fragment).onFMBackPressed();
	}

	public FMAds getFMAds(){
	 	return fmAds;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored before super so that it is in the bundle onCreate reads back; the promotion must
		// therefore be Serializable.
		outState.putSerializable(BUNDLE_PROMOTION, promotion);
		super.onSaveInstanceState(outState);
	}

	public void onEventMainThread(OnUserVideoReward event) {
		// Forwarded only when there is a current fragment.
		CommonFragment commonFragment = (CommonFragment) getCurrentFragment();
		if (commonFragment != null) {
			commonFragment.onUserVideoReward(event);
		}
	}

    public void onEvent(OnAppsFlyerEvent event) {
	    // Runs on the posting thread, including for the app_launch event posted from
	    // initAppsFlyer.
	    appsFlyerManager.trackEvent(this, event.getEventName(), event.getEventData());
    }

	public boolean hasToShowTapjoyAppLaunch() {
		return hasToShowTapjoyAppLaunch;
	}

	public void setHasToShowTapjoyAppLaunch(boolean hasToShowTapjoyAppLaunch) {
		this.hasToShowTapjoyAppLaunch = hasToShowTapjoyAppLaunch;
	}
}
