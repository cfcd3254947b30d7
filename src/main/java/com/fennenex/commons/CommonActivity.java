package com.fennenex.commons;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fennenex.busevents.billingprocessor.OnBillingInitialized;
import com.fennenex.busevents.billingprocessor.OnBillingPurchaseResult;
import com.fennenex.connect.ConnectToServerAsyncTaskMaster;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.connect.Response_Holder;
import com.fennenex.core.R;
import com.fennenex.data.AmigoFB;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.UsuarioGraph;
import com.fennenex.error.ErrorManager;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.iab.IabManager;
import com.fennenex.interfaces.IMainActivityFragment;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.facebook.RequestResult;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the game's activities: it is on the event bus while it lives, lays layers over its
 * content, handles the back key for its fragments, and holds the store billing in progress.
 */
public abstract class CommonActivity extends Activity implements BillingProcessor.IBillingHandler {
    /**
     * While false, leaving the activity ends the game.
     */
    public boolean no_salir_del_todo;

    /**
     * Only views laid through setLayer; lookups and removals here never touch other children of
     * the content view.
     */
    private final List<View> layers = new ArrayList<>();
    /**
     * The screen that was on top when each layer was laid.
     */
    private final Map<View, Fragment> layerScreens = new HashMap<>();
    /**
     * May be null: layers are then recorded without a screen and back skips the screen's own
     * checks.
     */
    private IMainActivityFragment iMainActivityFragment;
    private BillingProcessor billingProcessor;
    private IabManager iabManager;
    private final FacebookManager facebookManager = new FacebookManager();
    /**
     * While false, the back key does nothing at all.
     */
    private boolean backEnabled = true;
    /**
     * A one-shot handler for the next back press; checkBackRunnable(false, x) clears it.
     */
    private Runnable backRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; registering the same object twice would throw.
        EventBus.getDefault().register(this);
        // This activity is the billing handler, so the callbacks below turn billing results into
        // bus events.
        billingProcessor = new BillingProcessor(this, Config.config_google_public_publisher_key, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Billing is released before the activity finishes tearing down.
        billingProcessor.release();
        super.onDestroy();
    }

    public void setIMainActivityFragment(IMainActivityFragment iMainActivityFragment) {
        this.iMainActivityFragment = iMainActivityFragment;
    }

    public BillingProcessor getBillingProcesor() {
        return billingProcessor;
    }

    public IabManager getIabManager() {
        return iabManager;
    }

    public void setIabManager(IabManager iabManager) {
        this.iabManager = iabManager;
    }

    /**
     * A store purchase's result goes back to whichever billing started it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The IabManager gets the first look; a result it takes never reaches BillingProcessor or
        // the default handling.
        if (iabManager != null && iabManager.getHelper().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Only results that neither billing takes reach the framework.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBillingInitialized() {
        EventBus.getDefault().post(new OnBillingInitialized());
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Functions.myLog("billing", "purchased " + productId);
        // A purchase and a billing error post the same event type, true or false.
        EventBus.getDefault().post(new OnBillingPurchaseResult(true));
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Functions.myLog("billing", "error " + errorCode);
        EventBus.getDefault().post(new OnBillingPurchaseResult(false));
    }

    public FacebookManager getFacebookManager() {
        return facebookManager;
    }

    /**
     * Logs the player in to Facebook and then loads their Facebook data (obtenerDatosFacebook);
     * when the login fails, fail runs (when given).
     */
    public void attachFacebookCallbacks(final Runnable ok, final Runnable fail) {
        facebookManager.login(this, new FacebookManager.GenericCallback<Session>() {
            @Override
            public void onSuccess(Session session) {
                obtenerDatosFacebook(ok, fail);
            }

            @Override
            public void onError() {
                run(fail);
            }
        });
    }

    /**
     * Loads the Facebook user, their friends and, from the server, those friends who play into
     * UsuarioGraph, then runs ok. Without an open session or when a step fails, fail runs (when
     * given).
     */
    public void obtenerDatosFacebook(final Runnable ok, final Runnable fail) {
        // Without an open session nothing is requested and fail runs at once.
        if (!Session.getActiveSession().isOpened()) {
            run(fail);
            return;
        }
        facebookManager.loadUser(new FacebookManager.GenericCallback<GraphUser>() {
            @Override
            public void onSuccess(final GraphUser me) {
                // The user is stored before the friends load, so it stays set even if that step
                // fails.
                UsuarioGraph.getInstance().setCurrentFBUser(me);
                facebookManager.loadFriends(new FacebookManager.GenericCallback<List<GraphUser>>() {
                    @Override
                    public void onSuccess(List<GraphUser> friends) {
                        UsuarioGraph.getInstance().setFriends(friends);
                        loadAmigos(me, friends, ok, fail);
                    }

                    @Override
                    public void onError() {
                        run(fail);
                    }
                });
            }

            @Override
            public void onError() {
                run(fail);
            }
        });
    }

    /**
     * Asks the server which of the friends, and the user, play; the user's own Facebook id on
     * another player's account marks it as repeated.
     */
    private void loadAmigos(final GraphUser me, List<GraphUser> friends, final Runnable ok, final Runnable fail) {
        // The user's id comes first, then each friend's: user 10 with friends 11 and 12 gives
        // "10,11,12".
        StringBuilder ids = new StringBuilder(me.getId());
        for (GraphUser friend : friends) {
            ids.append(',').append(friend.getId());
        }
        new ConnectToServerAsyncTaskMaster() {
            @Override
            protected void onPostExecute(Response_Holder rh) {
                if (ErrorManager.isError(rh.getResponse())) {
                    run(fail);
                    return;
                }
                ArrayList<AmigoFB> amigos = new ArrayList<>();
                // An entry with the user's own Facebook id is left out of the friends; it only
                // sets the repeated flag, true when that account belongs to another player.
                for (AmigoFB amigo : new Gson().fromJson(rh.getResponse().optJSONArray("amigos").toString(), AmigoFB[].class)) {
                    if (!amigo.getFb_id().equals(me.getId())) amigos.add(amigo);
                    else UsuarioGraph.getInstance().setUsuarioFacebookRepetido(amigo.getUser_id() != UserManager.getInstance().getUser().getId());
                }
                UsuarioGraph.getInstance().setAmigos(amigos);
                run(ok);
            }
        }.execute(new Connect_Holder("Friends/getFriendsInfo", "ids_facebook=" + ids, 2, fail, ok));
    }

    /**
     * Connects the player's Facebook account, or takes the open session, and loads their
     * Facebook data; onConnected runs once it is loaded (when given).
     */
    public void loadFacebookConnect(Runnable onConnected) {
        // An open session skips the login; either way no fail runnable is given.
        if (Session.getActiveSession().isOpened()) obtenerDatosFacebook(onConnected, null);
        else attachFacebookCallbacks(onConnected, null);
    }

    /**
     * Lets the player invite Facebook friends to the game, through Facebook.
     */
    public void sendInviteDialog() {
        facebookManager.inviteFriends(this, Lang.get("social", "invitar_al_juego"), new FacebookManager.GenericCallback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult result) {
                Functions.myLog("facebook", "invitations sent to " + result.getRecipients());
            }

            @Override
            public void onError() {
                Functions.myLog("facebook", "no invitations sent");
            }
        });
    }

    /**
     * Sends help of the given type back to a friend who asked for it, through Facebook.
     */
    public void sendHelpToFriend(final String facebookId, int tipo) {
        // The text key follows tipo (tipo 2 reads "msj_recoger_2"), with "$$$" replaced by the
        // player's name.
        String message = Lang.get("social", "msj_recoger_" + tipo).replace("$$$", UserManager.getInstance().getUser().getName());
        facebookManager.sendHelpToFriend(this, facebookId, tipo, message, new FacebookManager.GenericCallback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult result) {
                Functions.myLog("facebook", "help sent to " + facebookId);
            }

            @Override
            public void onError() {
                Functions.myLog("facebook", "help not sent to " + facebookId);
            }
        });
    }

    /**
     * Null is allowed, so ok and fail may be left out.
     */
    private static void run(Runnable runnable) {
        if (runnable != null) runnable.run();
    }

    public Context getMApplicationContext() {
        // Returns the activity itself.
        return this;
    }

    public ViewGroup getParentViewContainer() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    public void setLayer(View layer) {
        // The layer goes on top of everything in the content view.
        getParentViewContainer().addView(layer);
        layers.add(layer);
        // The screen on top now is recorded, so back can remove the layer once that screen is
        // gone.
        layerScreens.put(layer, iMainActivityFragment == null ? null : iMainActivityFragment.getCurrentFragment());
    }

    public View getLayerById(int id) {
        for (View layer : layers) {
            // The first match wins: with two layers of one id, only the earlier one is found or
            // removed.
            if (layer.getId() == id) return layer;
        }
        return null;
    }

    /**
     * The topmost layer, or the screen's own content when no layer is up.
     */
    public View getLastLayer() {
        ViewGroup container = getParentViewContainer();
        // Null when the content view has no children.
        return container.getChildAt(container.getChildCount() - 1);
    }

    public void removeLayerById(int id) {
        View layer = getLayerById(id);
        if (layer != null) {
            getParentViewContainer().removeView(layer);
            layers.remove(layer);
            layerScreens.remove(layer);
        }
    }

    public void removeAllViews() {
        // Only tracked layers leave; the screen's own content stays.
        for (View layer : layers) {
            getParentViewContainer().removeView(layer);
        }
        layers.clear();
        layerScreens.clear();
    }

    /**
     * Shows or hides the loading veil over the screen.
     */
    public void setTransition(boolean showing) {
        // The same safe id Layer.inflar gives the veil's root, so the lookup finds it.
        int id = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_transition);
        // Showing twice keeps one veil; hiding with none up does nothing.
        if (showing && getLayerById(id) == null) {
            setLayer(Layer.inflar(this, R.layout.inc_transition, getParentViewContainer(), false));
        } else if (!showing) {
            removeLayerById(id);
        }
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public void checkBackRunnable(boolean active, Runnable runnable) {
        backRunnable = active ? runnable : null;
    }

    /**
     * The back key is ignored while disabled or locked by the screen, runs the screen's runnable
     * when it set one, lets the screen take it, closes the screen pushed last with the layers it
     * laid, and otherwise leaves.
     */
    @Override
    public void onBackPressed() {
        if (!backEnabled) return;
        if (backRunnable != null) {
            // Cleared before it runs, so it fires once and may set a new one.
            Runnable runnable = backRunnable;
            backRunnable = null;
            runnable.run();
            return;
        }
        // Screen checks apply only with a current screen; a locked screen is not asked to handle
        // back.
        if (iMainActivityFragment != null && iMainActivityFragment.getCurrentFragment() != null
                && (iMainActivityFragment.isBackLocked() || iMainActivityFragment.onFMBackPressed())) {
            return;
        }
        // With nothing to pop, back falls through to the activity's default.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
            return;
        }
        // A copy is walked because removeLayerById changes the list; layers laid with no screen
        // stay.
        for (View layer : new ArrayList<>(layers)) {
            Fragment screen = layerScreens.get(layer);
            if (screen != null && !screen.isAdded()) {
                removeLayerById(layer.getId());
            }
        }
    }
}
