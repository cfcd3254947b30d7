/*
 * Fills the header view with the current user's name, level, cash, coins and energy. setHeader
 * stores the view and refreshes it at once. update posts the refresh to the main looper. The
 * refresh therefore reads the user and the header as they are when it runs, not when update was
 * called.
 */
package com.fennenex.controllers.header;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

/**
 * Keeps the header that shows the player's level and resources up to date. update() may be
 * called from any thread: the header is filled on the main thread.
 */
public class HeaderController {
    private static final HeaderController INSTANCE = new HeaderController();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setHeader is called, and while it is null update does nothing.
     */
    private View header;

    public static HeaderController getInstance() {
        return INSTANCE;
    }

    public void setHeader(View header) {
        this.header = header;
        update();
    }

    public void update() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                User user = UserManager.getInstance().getUser();
                // If either the header or the user is missing, the posted refresh simply ends. A
                // later update fills the header once both exist.
                if (header == null || user == null) return;
                ((TextView) header.findViewById(R.id.cabecera_tv_nombre)).setText(user.getName());
                ((TextView) header.findViewById(R.id.cabecera_tv_nivel)).setText("" + user.getLevel());
                ((TextView) header.findViewById(R.id.cabecera_tv_cash)).setText(Functions.formatNumber(user.getCash()));
                ((TextView) header.findViewById(R.id.cabecera_tv_escudos)).setText(Functions.formatNumber(user.getCoins()));
                ((TextView) header.findViewById(R.id.cabecera_tv_energia)).setText(user.getEnergy() + "/" + user.getMaxEnergy());
            }
        });
    }
}
