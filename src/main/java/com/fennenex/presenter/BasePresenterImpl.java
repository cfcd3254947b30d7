/*
 * Shared presenter base that turns interactor callbacks into calls on the attached BaseView.
 * setView must run before any callback, because every handler except updateAppsFlyer uses view
 * without a null check. Connection and server errors hide the loading indicator and then show a
 * dialog or error, while level-up and purchase events are passed straight to the view. When the
 * tutorial finishes, the pending deep link is read, sent to the newspaper section or to a
 * ProcessLink interactor, and then reset.
 */
package com.fennenex.presenter;

import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.commons.commonfragment.interactor.UserRefresh;
import com.fennenex.commons.commonfragment.interactor.UserRefreshImpl;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.LevelUp;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.deeplink.interactor.ProcessLink;
import com.fennenex.data.deeplink.interactor.ProcessLinkImpl;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.Interactor;
import com.fennenex.model.ftblink.FTBLink;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BasePresenterImpl implements BasePresenter, Interactor.Callback, UserRefresh.Callback, ProcessLink.Callback {

	/**
	 * Set only by setView and null until then.
	 */
	protected BaseView view;
	/**
	 * Each presenter gets its own refresher; refreshUser passes this as the callback, so the
	 * result lands in onUserRefreshed, which does nothing here and which subclasses can override.
	 */
	protected UserRefresh userRefresh = new UserRefreshImpl();

	@Override
	public void onConnectionError(boolean modalConexion, String mensajeConexion) {
		view.hideLoading();
		// A connection failure without the modal flag only hides the loading indicator.
		if (modalConexion)
			view.showNoConnectionDialog(mensajeConexion);
	}

	@Override
	public void onStatusServerError(ServerResponse serverResponse) {
		view.hideLoading();
		// Interactors report every answer here; only an error status reaches the view.
		if (ErrorManager.isError(serverResponse))
			view.processServerError(serverResponse.getStatus(), serverResponse.getTitle(), serverResponse.getMessage());
	}

	@Override
	public void onStatusServerError(JSONObject jObject) {
		view.hideLoading();
		// Status, title and message are read from the "status", "titulo" and "mensaje" keys of the
		// response.
		if (ErrorManager.isError(jObject))
			view.processServerError(Data.getInstance(jObject).getInt("status").toInt(),
				Data.getInstance(jObject).getString("titulo").toString(),
				Data.getInstance(jObject).getString("mensaje").toString());
	}

	@Override
	public void onDestroyView() {
	}

	@Override
	public void launchPlanetLevelUp() {
		view.launchPlanetLevelUp();
	}

	@Override
	public void setView(BaseView view) {
		this.view = view;
	}

	@Override
	public void refreshUser() {
		userRefresh.execute(this);
	}

	@Override
	public void onUserRefreshed() {
	}

	@Override
	public void updateAppsFlyer() {
		// No event is posted unless AppsFlyer is enabled in Config and the view still has a
		// context.
		if (Config.config_appsflyer_abierto && view != null && view.getCustomContext() != null) {
			boolean appsflyerLevelUpIsActive = LevelUp.hasRisenLevel();
			boolean appsflyerLoyalUserLevelIsActive = UserManager.getInstance().getUser().getLevel() == Config.config_appsflyer_loyal_user_level;
			// Both checks must hold: with a configured loyal level of 5, a user who has risen to
			// level 5 posts af_level_achieved with af_level 5 and an empty loyal_user_level_5
			// entry, while a user at level 4 or 6 posts nothing.
			if (appsflyerLevelUpIsActive && appsflyerLoyalUserLevelIsActive) {
				Map<String, Object> eventValues = new HashMap<>();
				eventValues.put("af_level", UserManager.getInstance().getUser().getLevel());
				eventValues.put(String.format("loyal_user_level_%s", Config.config_appsflyer_loyal_user_level), "");
				EventBus.getDefault().post(new OnAppsFlyerEvent("af_level_achieved", eventValues));
			}
		}
	}

	@Override
	public void updateLevelUp() {
		view.showLevelUp();
	}

	@Override
	public void updateBuyMessage(BuyMessage buyMessage) {
		view.showBuyMessageDialog(buyMessage);
	}

	@Override
	public void onTutorialFinished() {
		processDeepLink();
	}

	protected void processDeepLink() {
		// A newspaper-section link is checked first, so at most one branch runs.
		if (DeepLink.getInstance().isSeccionPeriodico()) {
			FTBLink ftbLink;
			try {
				ftbLink = DeepLink.getInstance().getFTBLink();
			} catch (Exception e) {
				ftbLink = FTBLink.NONE;
			}
			view.launchNewspaperSection(ftbLink);
		} else if (DeepLink.getInstance().isSeccionDeepLink()) {
			try {
				int deepLinkId = DeepLink.getInstance().getDeepLinkId();
				ProcessLink processLink = new ProcessLinkImpl();
				// The loading indicator is shown before the interactor starts and is hidden again
				// if reading the id or starting the interactor throws.
				view.showLoading();
				processLink.execute(deepLinkId, this);
			} catch (Exception e) {
				view.hideLoading();
				e.printStackTrace();
			}
		}
		// The reset runs on every path, including when no section matched or processing failed.
		DeepLink.getInstance().reset();
	}

	@Override
	public void onProcessedLink() {
	}
}
