/*
 * Builds a popup layer for picking an idle footballer from the user's roster, shown as a grid with
 * position filter tabs and, in improve mode, a before and after preview of improving the chosen
 * player. create inflates the layer once, wires the close, back and filter tabs to one shared
 * Filtros, attaches a FootballerAdapter, then either animates the layer in or hands control to the
 * tutorial fragment. In improve mode, tapping a row calls previewMejorar, which swaps the grid for
 * the preview panel, fills current and next-level values, shows a free or paid button from the
 * computed price, and counts the new player value up. Either improve button then removes the layer
 * and passes the footballer to the ISelectorJugador callback. The count-up keeps its state in
 * static fields, so a newer preview stops any earlier count-up.
 */
package com.fennenex.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.animations.SelectorJugadorAnimations;
import com.fennenex.busevents.tutorial.OnPlayerToImprovePreview;
import com.fennenex.commons.Layer;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.FootballerManager;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.ISelectorJugador;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;
import com.fennenex.view.button.PayButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the count-up fields are shared by every selector layer the process
 * shows.
 */
public class SelectorJugador {

    /**
     * Value of tipo that turns on improve mode: the title and message change, the actives row is
     * hidden, rows show level icons, and tapping a row opens the preview. For any other tipo,
     * tapping a row does nothing.
     */
    public static final int MEJORAR = 2;

    /**
     * Player value the count-up currently shows. previewMejorar resets it to the current value and
     * updateValue increments it toward the new one.
     */
    public static int showedValue;
    // Bumped by each new count-up, so an older one still running stops at its next step.
    private static int countUpRun;

    /**
     * Shows the selector as a layer of miInterfaz. height is passed only to the show and close
     * animations, and tipo selects improve mode when it equals MEJORAR.
     */
    public static void create(final MiInterfaz miInterfaz, ISelectorJugador iSelector, final int tipo, final int height) {
        // Does nothing when a layer with this id already exists, so repeated calls never stack a
        // second selector.
        if(miInterfaz.getLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador)) == null){
        	Context context = miInterfaz.getMApplicationContext();
            View v = Layer.inflar(context, R.layout.inc_selector_jugador, miInterfaz.getParentViewContainer(), false);

            if(v != null){
                // The id set here is the one that the close button and the improve buttons later
                // pass to removeLayerById.
                v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                final Views vw = new Views(v);

                // Starts in the grid state. The preview panel only appears after a row is picked
                // in improve mode.
                showPreviewMejorar(vw, false);

                ImageView employeeImage = (ImageView) vw.get(R.id.inc_selector_jugador_iv_jugador);
                ImageDownloaderProvider.get().setImageMainSectionEmployee(employeeImage, FMEmployeeManager.getInstance().getCoach());

                ((ImageView) vw.get(R.id.inc_selector_jugador_iv_close)).setImageDrawable(new ColorDrawable(Functions.getPersonalizedColor(context)));
                ImageUtils.setTint((ImageView) vw.get(R.id.inc_selector_jugador_iv_close), android.graphics.Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
                vw.get(R.id.inc_selector_jugador_iv_close).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layer is removed in the callback, after the close animation has
                        // finished rather than before it.
                        SelectorJugadorAnimations.closeSelectorJugadorFragment(height, vw, new Runnable() {
                            @Override
                            public void run() {
                                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                            }
                        });
                    }
                });

                // All five tab listeners share this one Filtros, so each toggle refilters with the
                // current state of the other four tabs.
                final Filtros f = new Filtros();
                vw.get(R.id.inc_selector_jugador_iv_gk).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isGKOn = !f.isGKOn;

                        ((ImageView) v).setImageResource(
                                f.isGKOn ? R.drawable.tab_gk_on : R.drawable.tab_gk_off
                        );

                        // The adapter is read back from the grid. It is attached further down in
                        // create, before the layer is shown, so it is already set by the time a
                        // tab can be clicked.
                        FootballerAdapter footballerAdapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        // addPlayers only rebuilds the list, so notifyDataSetChanged is needed for
                        // the grid to redraw it.
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });
                // Back only switches the visibility back to the grid. The filters and the list are
                // kept as they were.
                vw.get(R.id.inc_selector_jugador_iv_mejorar_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPreviewMejorar(vw, false);
                    }
                });

                vw.get(R.id.inc_selector_jugador_iv_df).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isDFOn = !f.isDFOn;

                        ((ImageView) v).setImageResource(
                                f.isDFOn ? R.drawable.tab_df_on : R.drawable.tab_df_off
                        );
                        FootballerAdapter footballerAdapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });

                vw.get(R.id.inc_selector_jugador_iv_md).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isMDOn = !f.isMDOn;

                        ((ImageView) v).setImageResource(
                                f.isMDOn ? R.drawable.tab_md_on : R.drawable.tab_md_off
                        );
                        FootballerAdapter footballerAdapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });

                vw.get(R.id.inc_selector_jugador_iv_fw).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isFWOn = !f.isFWOn;

                        ((ImageView) v).setImageResource(
                                f.isFWOn ? R.drawable.tab_fw_on : R.drawable.tab_fw_off
                        );
                        FootballerAdapter footballerAdapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });

                // Flips the actives flag and its tab icon, then reruns the same refill as the
                // position tabs.
                vw.get(R.id.inc_selector_jugador_iv_actives).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.isActivesOn = !f.isActivesOn;

                        ((ImageView) v).setImageResource(
                                f.isActivesOn ? R.drawable.tab_actives_on : R.drawable.tab_actives_off
                        );
                        FootballerAdapter footballerAdapter = (FootballerAdapter) ((GridView) vw.get(R.id.inc_selector_jugador_gv)).getAdapter();
                        footballerAdapter.addPlayers(f);
                        footballerAdapter.notifyDataSetChanged();
                    }
                });

                ImageUtils.setTint(
                        (ImageView) vw.get(R.id.inc_selector_jugador_iv_mountains),
                        R.drawable.cabecera_training,
                        R.drawable.cabecera_training_mask
                );

                // The adapter fills itself on construction using its own all-on Filtros, which
                // matches the initial state of f.
                FootballerAdapter footballerAdapter = new FootballerAdapter(miInterfaz.getMApplicationContext(), tipo, iSelector, miInterfaz, vw);
                ((GridView) vw.get(R.id.inc_selector_jugador_gv)).setAdapter(footballerAdapter);

                ((TextView) vw.get(R.id.inc_selector_jugador_tv_actives)).setText(Lang.get("entrenamiento", "jugadores_activos"));

                // In improve mode the actives row is hidden, so its tab cannot be clicked there.
                if( MEJORAR == tipo ){
                    ((TextView) vw.get(R.id.inc_selector_jugador_tv_mensaje)).setText(Lang.get("mejorar", "selecciona_jugador2"));
                    ((TextView) vw.get(R.id.inc_selector_jugador_tv_titulo)).setText(Lang.get("seccion", "mejorar_jugador"));
                    vw.get(R.id.inc_selector_jugador_rl_actives).setVisibility(View.GONE);
                }

                // The layer is added first, so it is already on screen when the tutorial switch or
                // the show animation runs.
                miInterfaz.setLayer(v);

                // The tutorial path never runs the show animation here. loadTutorial is posted to
                // the view's queue, so it runs after the current work on the UI thread rather than
                // inside create.
                if(hasToDisplayTutorial()) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            loadTutorial(miInterfaz);
                        }
                    });
                } else {
                    SelectorJugadorAnimations.showSelectorJugadorFragment(height, vw);
                }
            }
        }
    }

    /**
     * Replaces the current fragment with whatever fragment TutorialManager currently supplies.
     */
    private static void loadTutorial(MiInterfaz miInterfaz){
        miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
    }

    /**
     * Preview mejorar
     * @param vw RootView
     * @param footballer Jugador seleccionado
     */
    private static void previewMejorar(final Views vw, Footballer footballer){
        // Example: a current value of 1200 with 1240 improving points gives puntosMejora 40, which
        // the count-up below uses for its pacing.
        final int puntosJugador = footballer.getPlayerValue();
        FootballerManager footballerManager = new FootballerManager(footballer);
        final int puntosNuevos = footballerManager.obtainImprovingPoints();
        final int puntosMejora = puntosNuevos - puntosJugador;

        // Shows the preview panel first, so the fields filled below are visible once the selection
        // animation runs.
        showPreviewMejorar(vw, true);

        ((TextView) vw.get(R.id.inc_selector_jugador_tv_nombre_mejora)).setText(footballer.getNickname());

        Context context = vw.get(R.id.inc_selector_jugador_ll_tiempo_mejora).getContext();
        vw.get(R.id.inc_selector_jugador_ll_tiempo_mejora).setBackgroundColor(Functions.getPersonalizedColor(context));
        ((TextView) vw.get(R.id.inc_selector_jugador_tv_tiempo_mejora)).setText(Lang.get("mejorar", "tiempo_mejora"));
        // The improve time is in seconds and is shown through Functions.getFormattedTextFromSecs.
        int secs = footballerManager.obtainImproveTime();
        ((TextView) vw.get(R.id.inc_selector_jugador_tv_duracion)).setText(Functions.getFormattedTextFromSecs(secs));

        //ANTES
        ((PlayerView) vw.get(R.id.inc_selector_jugador_jv_antes_jugador)).drawPlayer(footballer);

        // The level icon comes from the CDN under a name built from the level. For example, level
        // 3 loads icon_level3.png, and the after side loads the icon for the next level.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("icon_level"+footballer.getLevel()+".png"),
                (ImageView) vw.get(R.id.inc_selector_jugador_iv_antes_nivel)
        );

        // getPlanetImage is called directly on the result of getPlanet, so a planet must exist for
        // the footballer's planet id. The same image resource is used for both panels.
        Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        String planetImageName = planet.getPlanetImage().get();
        int planetImageResource = PlanetImageCacheSingleton.getInstance().get(planetImageName);

        ((ImageView) vw.get(R.id.inc_selector_jugador_iv_preview_planet)).setImageResource(planetImageResource);

        ((ImageView) vw.get(R.id.inc_selector_jugador_iv_postview_planet)).setImageResource(planetImageResource);

        ((TextView) vw.get(R.id.inc_selector_jugador_tv_antes_player_value)).setText(Functions.formatNumber(puntosJugador));

        // The multiplier is scaled to a percent and truncated by the int cast. For example, 0.25
        // gives +25% and 0.333 gives +33%.
        int percent = (int)(footballerManager.obtainLevelMultiplier(footballer.getLevel()) * 100);
        String sPercent = "+"+percent+"%";
        ((TextView) vw.get(R.id.inc_selector_jugador_tv_antes_percent)).setText(sPercent);

        //DESPUES
        ((PlayerView) vw.get(R.id.inc_selector_jugador_jv_despues_jugador)).drawPlayer(footballer);

        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("icon_level"+(footballer.getLevel()+1)+".png"),
                (ImageView) vw.get(R.id.inc_selector_jugador_iv_despues_nivel)
        );

        // The run counter is bumped before showedValue is reset, so a count-up left over from a
        // previous selection stops at its next step instead of advancing the new starting value.
        countUpRun++;
        showedValue = puntosJugador;
        ((TextView) vw.get(R.id.inc_selector_jugador_tv_despues_player_value)).setText(Functions.formatNumber(showedValue));

        // Uses the same scaling as the before side, but for the multiplier of the next level.
        percent = (int)(footballerManager.obtainLevelMultiplier(footballer.getLevel() + 1) * 100);
        sPercent = "+"+percent+"%";
        ((TextView) vw.get(R.id.inc_selector_jugador_tv_despues_percent)).setText(sPercent);

        // The price is for reaching level + 1. Its currency type and base cost both come from
        // Config, and the amount follows obtainImprovingPrice.
        CurrencyType currencyType = CurrencyType.getCurrencyType(Config.config_improve_player_cost_type);
        Currency currency = new Currency(currencyType, obtainImprovingPrice(footballer.getLevel() + 1));
        Button btContinue = (Button) vw.get(R.id.inc_selector_jugador_bt_improve);
        PayButton payButton = (PayButton) vw.get(R.id.inc_selector_jugador_pb_improve);

        // A price of 0 shows the plain improve button. Any other amount shows the PayButton with
        // that currency. Both buttons get their click listeners from the adapter row that opened
        // the preview.
        if(currency.getAmount() == 0){
            btContinue.setVisibility(View.VISIBLE);
            btContinue.setText(Lang.get("mejorar", "mejorar_jugador"));
            payButton.setVisibility(View.GONE);
        } else {
            btContinue.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
            payButton.setCurrency(currency);
        }

        // The count-up starts only when the selection animation calls back.
        SelectorJugadorAnimations.selectPlayerAnimation(vw, new Runnable() {
            @Override
            public void run() {
                // Per-step delay is 800 ms divided by the point gain, so the count-up lasts about
                // 800 ms. For example, a gain of 40 gives a 20 ms step. A gain of 0 uses 10 ms,
                // and any gain above 800 gives a delay of 0 after integer division.
                updateValue(puntosNuevos, (TextView) vw.get(R.id.inc_selector_jugador_tv_despues_player_value), puntosMejora != 0 ? 800/puntosMejora : 10);
            }
        });

    }

    /**
     * Raises showedValue by one per posted step until it reaches finalValue, and updates the
     * TextView at each step. Each step posts the next one with the same delay.
     */
    private static void updateValue(final int finalValue, final TextView textToBeUpdated, final int msDelay){

        // Captures the run number when the step is scheduled. A later previewMejorar bumps
        // countUpRun, and that ends this chain.
        final int run = countUpRun;
        // A Handler created without a Looper is bound to the calling thread's looper. Every step
        // is therefore posted to the UI thread that started the count-up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(run != countUpRun) return;
                showedValue++;
                // Clamps to the target. When the new value is below the start, the first step
                // jumps straight to finalValue and the chain ends.
                if(showedValue > finalValue) showedValue = finalValue;

                textToBeUpdated.setText(Functions.formatNumber(showedValue));

                // Schedules the next step only while the target has not been reached, so the chain
                // ends by itself.
                if(finalValue != showedValue){
                    updateValue(finalValue, textToBeUpdated, msDelay);
                }
            }
        }, msDelay);
    }

    /**
     * Switches between two states. show true hides the filter row and the grid and shows the name
     * strip and the preview panel. show false restores the grid state.
     */
    private static void showPreviewMejorar(Views vw, boolean show){
        if(show){
            vw.get(R.id.inc_selector_jugador_rl_filters).setVisibility(View.GONE);
            vw.get(R.id.inc_selector_jugador_rl_mejora_nombre).setVisibility(View.VISIBLE);
            vw.get(R.id.inc_selector_jugador_rl_gv).setVisibility(View.GONE);
            vw.get(R.id.inc_selector_jugador_ll_preview_mejorar).setVisibility(View.VISIBLE);
        } else {
            vw.get(R.id.inc_selector_jugador_rl_filters).setVisibility(View.VISIBLE);
            vw.get(R.id.inc_selector_jugador_rl_mejora_nombre).setVisibility(View.GONE);
            vw.get(R.id.inc_selector_jugador_rl_gv).setVisibility(View.VISIBLE);
            vw.get(R.id.inc_selector_jugador_ll_preview_mejorar).setVisibility(View.GONE);
        }
    }

    /**
     * A tutorial is shown only when TutorialManager has an unfinished sequence and no tutorial
     * layer is already on screen.
     */
    private static boolean hasToDisplayTutorial(){
        boolean hasLayerOnScreen = TutorialManager.getInstance().hasLayerOnScreen();
        return TutorialManager.getInstance().hasUndoneSequence() && !hasLayerOnScreen;
    }

    /**
     * Returns the cumulative cost of reaching newLevel, with
     * Config.config_improve_player_cost_value as c. Any newLevel of 2 or less costs c. Above that,
     * each level adds c times the previous level. For example, with c = 100, level 3 costs 200 +
     * 100 = 300 and level 4 costs 300 + 300 = 600, which is c·n(n−1)/2 for n ≥ 2.
     */
    private static int obtainImprovingPrice(int newLevel){
        if (newLevel <= 2) {
            return Config.config_improve_player_cost_value;
        } else {
            int level = newLevel - 1;
            return (Config.config_improve_player_cost_value * level) + obtainImprovingPrice(level);
        }
    }

    /**
     * Filter flags for the grid. All start on, so every position is listed until a tab is clicked.
     */
    private static class Filtros{
        private boolean isGKOn;
        private boolean isDFOn;
        private boolean isMDOn;
        private boolean isFWOn;
        private boolean isActivesOn;

        public Filtros() {
            isGKOn = true;
            isDFOn = true;
            isMDOn = true;
            isFWOn = true;
            isActivesOn = true;
        }
    }

    /**
     * Grid adapter over the idle footballers that pass the current filters. vw is the selector
     * root, which row clicks use to fill the preview panel and attach the improve buttons.
     */
    public static class FootballerAdapter extends BaseAdapter {

        private Context context;
        private int tipo;
        private List<Footballer> footballers;
        private ISelectorJugador iSelectorJugador;
        private MiInterfaz miInterfaz;
        private Views vw;

        public FootballerAdapter(Context context, int tipo, ISelectorJugador iSelectorJugador, MiInterfaz miInterfaz, Views vw) {

            this.context = context;
            this.tipo = tipo;
            this.footballers = new ArrayList<>();
            this.iSelectorJugador = iSelectorJugador;
            this.miInterfaz = miInterfaz;
            this.vw = vw;
            // Fills the list right away, so the grid shows every idle footballer as soon as the
            // adapter is attached.
            addPlayers(new Filtros());
        }

        @Override
        public int getCount() {
            return footballers.size();
        }

        @Override
        public Footballer getItem(int position) {
            return footballers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every row, so row ids cannot tell footballers apart. Use getItem or
            // getPosition instead.
            return 0;
        }

        /**
         * Linear scan for the row holding footballerId. It returns 0 both when the footballer is
         * in the first row and when it is not in the list at all.
         */
        public int getPosition(int footballerId){
            int i = 0;
            boolean found = false;
            while(i < footballers.size() && !found){
                Footballer footballer = footballers.get(i);
                if(footballer.getId() == footballerId)
                    found = true;
                else {
                    i++;
                }
            }
            return found ? i : 0;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            final Footballer footballer = footballers.get(position);

            // Standard holder reuse: the row is inflated and its views are looked up once, then a
            // recycled convertView reuses the cached holder from its tag.
            if (convertView == null) {
                LayoutInflater inflate = LayoutInflater.from(context);
                convertView = inflate.inflate(R.layout.item_entrenando_mejorando_jugador, parent, false);

                vh = new ViewHolder();
                vh.jugadorView = ((PlayerView) convertView.findViewById(R.id.item_entmej_jugador_jv));
                vh.item_entrenando_mejorando_jugador_rl_raiz = (RelativeLayout) convertView.findViewById(R.id.item_entrenando_mejorando_jugador_rl_raiz);
                vh.item_entmej_jugador_iv_nivel = (ImageView) convertView.findViewById(R.id.item_entmej_jugador_iv_nivel);
                vh.item_entmej_jugador_iv_pos = (ImageView) convertView.findViewById(R.id.item_entmej_jugador_iv_pos);
                vh.item_entmej_jugador_tv_nombre = (TextView) convertView.findViewById(R.id.item_entmej_jugador_tv_nombre);
                vh.item_entmej_jugador_tv_player_value = (TextView) convertView.findViewById(R.id.item_entmej_jugador_tv_player_value);
                vh.ivPlanet = (ImageView) convertView.findViewById(R.id.item_entrenando_mejorando_jugador_iv_planet);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Level icons are made visible and loaded only in improve mode.
            if(MEJORAR == tipo){
                vh.item_entmej_jugador_iv_nivel.setVisibility(View.VISIBLE);
                ImageDownloaderProvider.get().setImageCacheTagged(
                        Config.cdn.getUrl("icon_level"+footballer.getLevel()+".png"),
                        vh.item_entmej_jugador_iv_nivel
                );
            }
            // Picks the position badge. Only these four position types set an image.
            switch (footballer.getPositionType()){

                case GOALKEEPER:
                    vh.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_gk);
                    break;
                case DEFENSE:
                    vh.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_df);
                    break;
                case MIDFIELDER:
                    vh.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_md);
                    break;
                case FORWARD:
                    vh.item_entmej_jugador_iv_pos.setImageResource(R.drawable.position_fw);
                    break;
            }

            vh.item_entmej_jugador_tv_nombre.setText(footballer.getNickname());
            vh.item_entmej_jugador_tv_player_value.setText(Functions.formatNumber(footballer.getPlayerValue()));

            vh.jugadorView.drawPlayer(footballer);

            // The listener is set again on every bind, so a recycled row always acts on the
            // footballer it currently shows.
            vh.item_entrenando_mejorando_jugador_rl_raiz.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(MEJORAR == tipo){
                        previewMejorar(vw, footballer);
                        // Each row tap replaces both button listeners, so whichever button is
                        // visible acts on the last footballer previewed. Both remove the selector
                        // layer before handing the footballer to the callback.
                        vw.get(R.id.inc_selector_jugador_bt_improve).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                                iSelectorJugador.onPlayerSelected(footballer);
                            }
                        });

                        vw.get(R.id.inc_selector_jugador_pb_improve).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_selector_jugador));
                                iSelectorJugador.onPlayerSelected(footballer);
                            }
                        });
                        // Posted after the preview is filled, so subscribers to
                        // OnPlayerToImprovePreview react once the preview is on screen.
                        EventBus.getDefault().post(new OnPlayerToImprovePreview());
                    }
                }
            });
            
            // Same planet image lookup as the preview. The footballer's planet must exist for it
            // to work.
            Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
            String planetImageName = planet.getPlanetImage().get();
            int planetImageResource = PlanetImageCacheSingleton.getInstance().get(planetImageName);

            vh.ivPlanet.setImageResource(planetImageResource);

            return convertView;
        }

        /**
         * Rebuilds the list from the current user's roster, keeping IDLE footballers whose
         * position tab is on. Callers must call notifyDataSetChanged afterwards. With every
         * position tab off the list is empty.
         */
        public void addPlayers(Filtros f){
            footballers.clear();
            Roster roster = UserManager.getInstance().getUser().getRoster();
            List<Footballer> footballersTmp = roster.getFootballersByStatus(StatusType.IDLE);
            for(Footballer footballer: footballersTmp){
                boolean filtroGK = f.isGKOn && footballer.getPositionType() == PositionType.GOALKEEPER;
                boolean filtroDF = f.isDFOn && footballer.getPositionType() == PositionType.DEFENSE;
                boolean filtroMD = f.isMDOn && footballer.getPositionType() == PositionType.MIDFIELDER;
                boolean filtroFW = f.isFWOn && footballer.getPositionType() == PositionType.FORWARD;

                // A footballer is kept when its position matches any enabled tab. A position
                // outside these four is never listed.
                if(filtroGK || filtroDF || filtroMD || filtroFW){
                    footballers.add(footballer);
                }
            }
        }

        /**
         * Caches the row's child views so getView runs findViewById only when a row is first
         * inflated.
         */
        private class ViewHolder{
            PlayerView jugadorView;
            RelativeLayout item_entrenando_mejorando_jugador_rl_raiz;
            ImageView item_entmej_jugador_iv_pos;
            TextView item_entmej_jugador_tv_nombre;
            TextView item_entmej_jugador_tv_player_value;
            ImageView item_entmej_jugador_iv_nivel;
            ImageView ivPlanet;
        }
    }

}
