/*
 * Runs the game's start-up chain, with each step's callback starting the next. start() loads the
 * server configuration for this licence and app version. onCanvasUrlLoaded registers the device
 * token and signs the player in. onLoggedIn opens MainActivity with the home data and finishes
 * this screen. Every error callback goes through showError, which shows the message and the retry
 * button that runs start() again.
 */
package com.fennenex.fmfootball2015.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennenex.FMApplication;
import com.fennenex.compat.Compatibility;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.deeplink.model.DeepLink;
import com.fennenex.error.ErrorManager;
import com.fennenex.fmfootball2015.launcher.interactor.LoadCanvasUrl;
import com.fennenex.fmfootball2015.launcher.interactor.LoadCanvasUrlImpl;
import com.fennenex.fmfootball2015.launcher.interactor.Login;
import com.fennenex.fmfootball2015.launcher.interactor.LoginImpl;
import com.fennenex.fmfootball2015.launcher.interactor.SaveDeviceToken;
import com.fennenex.fmfootball2015.launcher.model.CanvasConfiguration;
import com.fennenex.services.NotifyService;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The game's start: the brand screen while the server's configuration loads, the device's
 * registration and the player's sign-in, then the main screen with the home data. A failure shows
 * its message and a retry.
 */
public class LauncherActivity extends Activity implements LoadCanvasUrl.LoadCanvasUrlCallback, Login.LoginCallback {
    /**
     * Filled in by the application's inject call in onCreate, so it is null before that call.
     */
    @Inject SaveDeviceToken saveDeviceToken;

    private TextView status;
    private View retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        ((FMApplication) getApplication()).inject(this);
        // Stores the URI this activity was opened with in the shared DeepLink holder, before any
        // loading starts.
        DeepLink.getInstance().setLink(getIntent().getData());
        status = (TextView) findViewById(R.id.launcher_tv_status);
        retry = findViewById(R.id.launcher_btn_retry);
        // Retry runs the whole chain again from the configuration request, not just the step that
        // failed.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        start();
    }

    /**
     * Hides retry and shows the loading text before each attempt, so a second attempt starts from
     * the same screen state as the first.
     */
    private void start() {
        retry.setVisibility(View.GONE);
        status.setText(Lang.get("comun", "cargando"));
        new LoadCanvasUrlImpl(Config.lic, Compatibility.getAppVersionName(this)).execute(this);
    }

    /**
     * The configuration received is not used here. Its arrival only starts the next two steps: the
     * device token registration, started with the application context so it does not hold this
     * activity, and then the sign-in under the device's unique id.
     */
    @Override
    public void onCanvasUrlLoaded(CanvasConfiguration canvasConfiguration) {
        saveDeviceToken.execute(getApplicationContext());
        new LoginImpl().execute(Compatibility.getUniqueUserID(this), this);
    }

    /**
     * A JSONObject cannot travel in an Intent, so the home data is passed as its JSON text under
     * "datos_home". A notification bundle that came with the launch intent is forwarded as well.
     * finish() takes the launcher out of the back stack.
     */
    @Override
    public void onLoggedIn(JSONObject homeData) {
        Intent main = new Intent(this, MainActivity.class);
        main.putExtra("datos_home", homeData.toString());
        Bundle notification = getIntent().getBundleExtra(NotifyService.NOTIFICATION_BUNDLE);
        if (notification != null) {
            main.putExtra(NotifyService.NOTIFICATION_BUNDLE, notification);
        }
        startActivity(main);
        finish();
    }

    @Override
    public void notifyConnectionError() {
        showError(Lang.get("error", "sin_conexion"));
    }

    /**
     * The description is not shown; every connection error shows the same translated no-connection
     * text.
     */
    @Override
    public void onConnectionError(boolean withErrorDialog, String errorDescription) {
        showError(Lang.get("error", "sin_conexion"));
    }

    /**
     * The message is shown only when ErrorManager judges the response an error; otherwise the
     * screen is left as it is.
     */
    @Override
    public void onStatusServerError(ServerResponse response) {
        if (ErrorManager.isError(response)) showError(response.getMessage());
    }

    @Override
    public void onStatusServerError(JSONObject jData) {
        if (ErrorManager.isError(jData)) showError(Data.getInstance(jData).getString("mensaje").toString());
    }

    /**
     * The message replaces the loading text in the same status view.
     */
    private void showError(String message) {
        status.setText(message);
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * These four callbacks belong to the shared callback contract; the launcher gives them no
     * behaviour.
     */
    @Override
    public void updateAppsFlyer() {
    }

    @Override
    public void updateBuyMessage(BuyMessage buyMessage) {
    }

    @Override
    public void updateLevelUp() {
    }

    @Override
    public void launchPlanetLevelUp() {
    }
}
