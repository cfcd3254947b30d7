// Stand-in for Google Mobile Ads' AdRequest: an inert request object; nothing is ever sent.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            // The device id is ignored here.
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
