package com.fennenex.core.dailybonus.listeners;

/**
 * Told which target a throw goes to.
 */
public interface ThrowBallListener {
    /**
     * @param dartBoard the target, 0 to 2 in the far row and 3 to 5 in the near row, left to right
     */
    void onThrowGestureFinished(int dartBoard);
}
