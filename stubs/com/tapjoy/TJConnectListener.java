// Stand-in for Tapjoy's TJConnectListener: the two connect callbacks.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
