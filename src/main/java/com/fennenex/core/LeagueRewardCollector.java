/*
 * Shows a dialog naming a league prize and, when collect is tapped, posts "League/collectReward"
 * through the caller's task. On success, the answer's promotion is stored in Promo, turned into a
 * promotion for the interface, and onCollected runs. On failure, an OK dialog shows the server's
 * message or a no-connection text. Since an AsyncTask executes only once, each collector can
 * collect a single time.
 */
package com.fennenex.core;

import android.view.View;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Promo;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;
import com.fennenex.view.leaguebanner.model.LastSeasonInfo;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import org.json.JSONObject;

/**
 * Offers the league prize the promotion holds, the last season's (while the league is live, only
 * the promotion names it), and collects it: the answer's balance goes to the header and its
 * promotion, without the prize, replaces the one on offer.
 */
public class LeagueRewardCollector {
    private final MiInterfaz miInterfaz;
    private final CommonFragment.ConnectToServerAsyncTask task;
    private final Runnable onCollected;

    public LeagueRewardCollector(MiInterfaz miInterfaz, CommonFragment.ConnectToServerAsyncTask task, Runnable onCollected) {
        this.miInterfaz = miInterfaz;
        this.task = task;
        this.onCollected = onCollected;
    }

    public void show() {
        final BasicBuilder dialog = new BasicBuilder(miInterfaz);
        // Null when no last season is known, and then the prize text comes from the current
        // promotion.
        LastSeasonInfo lastSeason = LeaguesInfo.getInstance().getLastSeasonInfo();
        dialog.setTitle(Lang.get("liga", "recoger_premio_liga"));
        // For example, a last season with reward 500 passes "500" to LigaPremios.describe. Without
        // a last season, describe receives the promotion's "premio", or an empty string when that
        // key is absent.
        dialog.setMessage(Lang.get("liga", "premio_conseguido_semana") + " " + LigaPremios.describe(lastSeason == null ? Promo.getInstance().getPromo().optString("premio") : String.valueOf(lastSeason.getReward())));
        dialog.setOKButton(Lang.get("comun", "recoger"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is gone while the request runs.
                dialog.dismiss();
                collect();
            }
        });
        dialog.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        dialog.show();
    }

    private void collect() {
        // No error runnable is given, so this runnable also runs when no answer came and must cope
        // with a null response.
        task.execute(new Connect_Holder("League/collectReward", "", 2, null, new Runnable() {
            @Override
            public void run() {
                JSONObject answer = task.getResponse();
                if (ErrorManager.isError(answer)) {
                    // A null answer means the request failed or the reply wasn't JSON. That case
                    // shows the generic no-connection text instead of a server message.
                    new ErrorOkWithMessage(miInterfaz).process(answer == null ? Lang.get("error", "sin_conexion") : answer.optString("mensaje"));
                    return;
                }
                // The new promotion is read from League.promo in the answer.
                JSONObject promo = Data.getInstance(answer).getJSONObject("League").getJSONObject("promo").toJSONObject();
                Promo.getInstance().setPromo(promo);
                miInterfaz.setPromotion(new PromotionFactoryImpl().getPromotion(promo));
                // Runs only after the promotion has been replaced, so the caller sees the updated
                // one.
                onCollected.run();
            }
        }));
    }
}
