// Stand-in for Play services' GoogleCloudMessaging: no GCM service here, so registration always fails.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    /**
     * The context is ignored here; the real instance keeps it.
     */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** Always throws: there is no messaging service to register with. */
    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
