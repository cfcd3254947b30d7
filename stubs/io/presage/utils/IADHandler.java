// Stand-in for Ogury/Presage's IADHandler: the three ad callbacks.
package io.presage.utils;

public interface IADHandler {
    void onAdFound();

    void onAdNotFound();

    void onAdClosed();
}
