// Stand-in for the Facebook SDK's SessionState: the states a never-opened session can report.
package com.facebook;

/**
 * Only three of the SDK's states; none of its opened ones.
 */
public enum SessionState {
    CREATED,
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened() {
        return false;
    }

    public boolean isClosed() {
        return this != CREATED;
    }
}
