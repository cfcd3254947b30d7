/*
 * Registers the device for push messages and reports its identifiers. execute stores the Context
 * and runs the work on the thread executor. There, run gets a GCM registration token for the
 * configured sender id and saves it in the shared static Config.device_token. It then reads the
 * advertising id and posts both with the license to FTBConfig/registerDeviceToken. Failures at
 * each step are only printed, and no callback is notified.
 */
package com.fennenex.fmfootball2015.launcher.interactor;

import android.content.Context;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.executor.InteractorImpl;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SaveDeviceTokenImpl extends InteractorImpl implements SaveDeviceToken {
    private Context context;

    @Inject
    public SaveDeviceTokenImpl() {
    }

    @Override
    public void execute(Context context) {
        this.context = context;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // The GCM and advertising-id calls block, and the advertising-id lookup may not run on the
        // main thread, so this work stays on the executor thread.
        Config.device_token = getDeviceTokenFromGoogle();
        String aaid = obtainAdvertisingId();
        storeAaidAndDeviceToken(aaid, Config.device_token);
    }

    private String obtainAdvertisingId() {
        AdvertisingIdClient.Info info;
        // Stays the empty string when Play services are missing or the lookup fails, and is still
        // sent as adsuuid.
        String aaid = "";
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            aaid = info.getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        return aaid;
    }

    private void storeAaidAndDeviceToken(String aaid, String devicetoken) {
        Map<String, String> post = new HashMap<>();
        // A null token from a failed registration, or an empty one, is left out, so the request
        // then carries only adsuuid and lic.
        if (devicetoken != null && devicetoken.length() > 0) {
            post.put("devicetoken", devicetoken);
        }
        post.put("adsuuid", aaid);
        post.put("lic", "" + Config.lic);

        try {
            Connect.getInstance().execute("FTBConfig/registerDeviceToken", post);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getDeviceTokenFromGoogle() {
        String devicetoken = null;
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        try {
            devicetoken = gcm.register(Config.config_gcm_senderid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return devicetoken;
    }
}
