/*
 * Base for background interactors. Subclasses run on the shared thread executor and hand the raw
 * server response to updateData. updateData parses it once, refreshes the stored user and
 * employees, then sends header, button, badge, tracking, level-up, buy-message and planet notices,
 * mostly as EventBus events or Callback calls posted through mainThread. Bits in flags switch
 * individual notices off, and a null callback makes the posted notices do nothing.
 */
package com.fennenex.executor;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.fennenex.busevents.badges.UpdateBadgeFansRequestNumber;
import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.home.UpdateHomeButtons;
import com.fennenex.busevents.navigation.UpdateTabbarColor;
import com.fennenex.busevents.team.UpdateTeamButtons;
import com.fennenex.busevents.usernotifications.OnPlanetUp;
import com.fennenex.connect.ServerResponse;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.LevelUp;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tapjoy.Tapjoy;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InteractorImpl implements Interactor {
    protected Executor threadExecutor;
    protected MainThread mainThread;
    protected Callback callback;
    /**
     * Bit mask of suppressed notices, 0 by default so everything is shown. For example, flags = 10
     * (8 | 2) hides the connection-error dialog and the level-up notice but still shows the buy
     * message, since 10 & 0x40 is 0.
     */
    protected int flags;
    protected Gson gson;

    public InteractorImpl() {
        this.threadExecutor = ThreadExecutor.getInstance();
        mainThread = new MainThreadImpl();
        flags = 0;
        gson = new GsonBuilder().create();
    }

    protected void notifyOnConnectionError(final String errorDescription) {
        // Flag 8 suppresses the error dialog
        final boolean hasToShowDialog = (flags & 8) != 8;

        // The dialog decision is taken from flags before posting. The callback is read only when
        // the runnable runs on the main thread, so a null callback at that moment drops the error.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConnectionError(hasToShowDialog, errorDescription);
                }
            }
        });
    }

    protected void notifyStatusServerError(final ServerResponse response) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStatusServerError(response);
                }
            }
        });
    }

    protected void notifyStatusServerError(final JSONObject jData) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStatusServerError(jData);
                }
            }
        });
    }

    /**
     * Parsing happens first, so a body that is not a JSON object throws JSONException before any
     * stored data changes. updateUser must come first because the level and planet checks further
     * down read the user from UserManager.
     */
    protected void updateData(String serverRawResponse) throws JSONException {
        JSONObject jResponse = new JSONObject(serverRawResponse);
        updateUser(jResponse);
        updateEmployees(jResponse);
        updateHeader();
        updateButtons();
        updateAppsFlyer();
        updateFacebookEvents();
        updateLevelUp();
        updateBuyMessage(jResponse);
        updatePlanetLevelUp();
    }

    /**
     * Posted straight from the worker thread rather than through mainThread. It ignores flags, so
     * it fires even when flag 2 hides the level-up notice.
     */
    private void updateFacebookEvents() {
        if (LevelUp.hasRisenLevel()) {
            int level = UserManager.getInstance().getUser().getLevel();
            Bundle eventData = new Bundle();
            eventData.putInt("fb_level",level);
            EventBus.getDefault().post(new OnFacebookEvent("fb_mobile_level_achieved", eventData));
        }
    }

    /**
     * A non-null planet level-up on the stored user triggers the callback on the main thread. The
     * tab-bar colour and planet-up events are posted from the worker thread.
     */
    private void updatePlanetLevelUp() {
        if (UserManager.getInstance().getUser().getPlanetLevelUp() != null) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.launchPlanetLevelUp();
                    }
                }
            });
            EventBus.getDefault().post(new UpdateTabbarColor());
            EventBus.getDefault().post(new OnPlanetUp());
        }
    }

    private void updateBuyMessage(JSONObject jResponse) {
        // Flag 0x40 suppresses the buy message
        boolean hasToShowBuyMessage = (flags & 0x40) != 0x40;

        JSONObject jUser = Data.getInstance(jResponse).getJSONObject("usuario").toJSONObject();
        JSONObject jMessage = Data.getInstance(jUser).getJSONObject("mensaje").toJSONObject();
        // An empty mensaje object (length 0) means there is no message, so no BuyMessage is built.
        boolean hasMessage = jMessage.length() > 0;

        if (hasToShowBuyMessage && hasMessage) {
            final BuyMessage buyMessage = BuyMessage.newInstance(jMessage);
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.updateBuyMessage(buyMessage);
                    }
                }
            });
        }
    }

    private void updateLevelUp() {
        // Flag 2 suppresses the level-up notification
        boolean hasToShowLevelUp = (flags & 2) != 2;
        if (hasToShowLevelUp && LevelUp.hasRisenLevel()) {
            // Tapjoy gets the new level on the worker thread, and only when flag 2 does not
            // suppress the notice.
            Tapjoy.setUserLevel(UserManager.getInstance().getUser().getLevel());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.updateLevelUp();
                    }
                }
            });
        }
    }

    private void updateAppsFlyer() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.updateAppsFlyer();
                }
            }
        });
    }

    private void updateHeader() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                HeaderController.getInstance().update();
            }
        });
    }

    private void updateButtons() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UpdateHomeButtons());
                EventBus.getDefault().post(new UpdateFinancesButtons());
                EventBus.getDefault().post(new UpdateTeamButtons());
            }
        });
    }

    private void updateEmployees(JSONObject jResponse) {
        FMEmployeeManager.getInstance().storeEmployeesIfAvailable(jResponse);
    }

    private void updateUser(JSONObject jResponse) {
        JSONObject jUser = Data.getInstance(jResponse).getJSONObject("usuario").toJSONObject();
        // An empty usuario object leaves the stored user unchanged and skips the unread-message
        // and fan-request badge refresh.
        if (jUser.length() != 0) {
            UserManager.getInstance().updateUser(jUser);
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new UpdateBadgeUnreadNumberMessages());
                    EventBus.getDefault().post(new UpdateBadgeFansRequestNumber());
                }
            });
        }
    }

    @Override
    public void onInteractorException(Exception exception) {
        Crashlytics.logException(exception);
        exception.printStackTrace();
        notifyOnConnectionError(exception.getMessage());
    }
}
