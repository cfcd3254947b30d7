package com.fennenex.commons.commonfragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fennenex.busevents.header.UpdateInitHeaderTimer;
import com.fennenex.busevents.usernotifications.OnUserVideoReward;
import com.fennenex.commons.CommonActivity;
import com.fennenex.connect.ConnectToServerAsyncTaskMaster;
import com.fennenex.connect.Response_Holder;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.PlanetUpBuilder;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Base of the game's screens: it reaches the activity through MiInterfaz, is injected through
 * the activity's graph, is on the event bus when it handles events, and shows what presenters
 * report to a BaseView.
 */
public abstract class CommonFragment extends Fragment implements BaseView {
    protected MiInterfaz miInterfaz;
    /**
     * Shared by all screens.
     */
    protected EmployeeManager employeeManager = FMEmployeeManager.getInstance();
    /**
     * The last answer of a ConnectToServerAsyncTask, and the one before it.
     */
    public JSONObject receivedData;
    /**
     * Shifted from receivedData before each new answer, so it lags one answer behind.
     */
    public JSONObject lastReceivedData;
    /**
     * Runs when a request gets no answer.
     */
    protected Runnable rError = new Runnable() {
        @Override
        public void run() {
            // Passes no message, so the dialog shows the generic no-connection text.
            showNoConnectionDialog(null);
        }
    };

    protected final BasePresenterImpl userPresenter = new BasePresenterImpl() {
        @Override
        public void initialize() {
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement MiInterfaz, or attaching throws ClassCastException.
        miInterfaz = (MiInterfaz) activity;
        // Only MainActivity injects; screens under other activities keep their field defaults.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).inject(this);
        }
        userPresenter.setView(this);
        // Only screens with onEvent methods register; the check keeps a re-attach from registering
        // twice.
        if (handlesEvents() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Waits for the activity, because the header is looked up in the activity's layout.
        setCabeceraLayout();
    }

    /**
     * A screen shown again, when the one over it closes, sets the header back. A screen already
     * taken away (popped as its tab is left) has no header to set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A popped screen is no longer added and must not touch the header.
        if (!hidden && isAdded()) {
            setCabeceraLayout();
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    private boolean handlesEvents() {
        // getMethods sees only public methods, inherited ones included, so an onEvent handler must
        // be public to count.
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) return true;
        }
        return false;
    }

    public CommonActivity getCommonActivity() {
        return (CommonActivity) getActivity();
    }

    public boolean isFullScreenFragment() {
        return false;
    }

    public boolean hasTransparencies() {
        return false;
    }

    /**
     * True keeps the back key from leaving the screen.
     */
    public boolean isBackLocked() {
        return false;
    }

    /**
     * True when the screen took the back key itself.
     */
    public boolean onFMBackPressed() {
        return false;
    }

    public void refreshUser() {
        userPresenter.refreshUser();
    }

    /**
     * Screens that pay out video rewards take them here.
     */
    public void onUserVideoReward(OnUserVideoReward event) {
    }

    /**
     * Screens refresh their buttons here when shown.
     */
    public void actualizarBotones() {
    }

    /**
     * Shows the header, unless the screen is full screen, and keeps it up to date.
     */
    public void setCabeceraLayout() {
        // The activity's layout must hold R.id.cabecera.
        View header = getActivity().findViewById(R.id.cabecera);
        header.setVisibility(isFullScreenFragment() ? View.GONE : View.VISIBLE);
        HeaderController.getInstance().setHeader(header);
        // The header timer restarts each time a screen sets the header.
        EventBus.getDefault().post(new UpdateInitHeaderTimer());
    }

    @Override
    public void showLoading() {
        miInterfaz.setTransition(true);
    }

    @Override
    public void hideLoading() {
        miInterfaz.setTransition(false);
    }

    @Override
    public void showNoConnectionDialog(String errorMessage) {
        // errorMessage is ignored; the text is always the generic no-connection one.
        new ErrorOkWithMessage(miInterfaz).process(Lang.get("error", "sin_conexion"));
    }

    @Override
    public void processServerError(int status, String title, String message) {
        // STATUS_OK shows nothing; any other status shows the server's message.
        if (status != ErrorManager.STATUS_OK) {
            new ErrorOkWithMessage(miInterfaz).process(message);
        }
    }

    @Override
    public Context getCustomContext() {
        return getActivity();
    }

    @Override
    public boolean isViewVisible() {
        return isVisible();
    }

    @Override
    public void showLevelUp() {
        // "$$$" in the text becomes the player's current level.
        showMessage(Lang.get("alertas", "subida_nivel"),
                Lang.get("alertas", "nuevo_nivel").replace("$$$", "" + UserManager.getInstance().getUser().getLevel()));
    }

    @Override
    public void launchPlanetLevelUp() {
        // The planet comes from the player's data, not from a parameter.
        int planetId = UserManager.getInstance().getUser().getPlanetLevelUp();
        showPlanet(Lang.get("planetas", "nuevo_planeta"), Config.planetsManager.getPlanet(planetId));
    }

    @Override
    public void launchFootballerPlanetUp(Footballer footballer) {
        showPlanet(footballer.getNickname(), Config.planetsManager.getPlanet(footballer.getPlanetId()));
    }

    private void showPlanet(String title, Planet planet) {
        PlanetUpBuilder planetUpBuilder = new PlanetUpBuilder(miInterfaz);
        planetUpBuilder.setTitle(title);
        planetUpBuilder.setPlanet(planet);
        planetUpBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), null);
        planetUpBuilder.show();
    }

    @Override
    public void showBuyMessageDialog(BuyMessage buyMessage) {
        showMessage(buyMessage.getTitle(), buyMessage.getMessage());
    }

    private void showMessage(String title, String message) {
        BasicBuilder basicBuilder = new BasicBuilder(miInterfaz);
        basicBuilder.setTitle(title);
        basicBuilder.setMessage(message);
        basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), null);
        basicBuilder.show();
    }

    @Override
    public int getPersonalizedColor() {
        return Functions.getPersonalizedColor(getActivity());
    }

    /**
     * Follows the link, as a message's go button does.
     */
    @Override
    public void launchNewspaperSection(FTBLink ftbLink) {
        new FTBLinkHandler().getFTBAction(ftbLink).execute(new FTBLinkData(miInterfaz));
    }

    /**
     * A request whose answer becomes the screen's receivedData, the previous one kept in
     * lastReceivedData. The player's data in any answer is taken up. Unless made silent, it veils
     * the screen while it runs.
     */
    public class ConnectToServerAsyncTask extends ConnectToServerAsyncTaskMaster {
        private final boolean silent;

        public ConnectToServerAsyncTask() {
            this(false);
        }

        public ConnectToServerAsyncTask(boolean silent) {
            this.silent = silent;
        }

        @Override
        protected void onPreExecute() {
            // Silent requests never show the veil, nor does a screen without miInterfaz.
            if (!silent && miInterfaz != null) showLoading();
        }

        @Override
        protected void onPostExecute(Response_Holder rh) {
            // The veil goes before anything else, so later failures cannot leave it up.
            if (!silent && miInterfaz != null) hideLoading();
            // Shifted before overwriting, so lastReceivedData holds the previous answer.
            lastReceivedData = receivedData;
            receivedData = rh.getResponse();
            // The user is updated first and then the header, so the header shows the new values.
            if (receivedData != null && receivedData.optJSONObject("usuario") != null) {
                UserManager.getInstance().updateUser(receivedData.optJSONObject("usuario"));
                HeaderController.getInstance().update();
            }
            // Last, so the master's handling sees the updated user and receivedData.
            super.onPostExecute(rh);
        }
    }
}
