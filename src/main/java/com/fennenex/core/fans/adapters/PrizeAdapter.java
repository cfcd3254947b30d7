/*
 * Shows a list of fan-count prizes in a RecyclerView. Each row tracks progress toward a fan count
 * and, once that count is reached, offers a collect action. setPrizes computes a 0–100 percentage
 * on each prize from the current fan count. onBindViewHolder reads that value to choose between a
 * progress bar and a tick, and to decide whether the collect label appears. Tapping that label
 * sends the prize's fan count and reward type to the attached PrizeAdapterListener. setPrizes must
 * run before binding so the percentages are set; the listener may be attached at any time, because
 * clicks check it only when they happen.
 */
package com.fennenex.core.fans.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.fans.adapters.listeners.PrizeAdapterListener;
import com.fennenex.core.fans.mvp.model.prizes.FansPrize;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.ViewHolder>
{
    /**
     * Rows to show. This is null until setPrizes gets a non-null list, and getItemCount reports
     * that as zero rows.
     */
    private List<FansPrize> prizes;
    /**
     * Receives collect taps. It may stay null, and then taps do nothing.
     */
    private PrizeAdapterListener listener;

    //region Setters

    public void setPrizes(List<FansPrize> prizes, int nActual)
    {
        // Writes a percentage into each prize object of the given list, then keeps that same list.
        // A null list is ignored and the earlier list stays in place.
        if (prizes == null) return;

        for (FansPrize prize : prizes)
        {
            int percentage;
            // Reaching or passing the goal caps the value at 100. This branch also catches a goal
            // of zero whenever nActual is not negative, so the division below never sees it.
            // Otherwise, nActual 37 with a goal of 50 gives round(0.74 * 100) = 74, and 1 of 3
            // gives round(33.33) = 33.
            if (nActual >= prize.getFanCount()) percentage = 100;
            else percentage = Math.round(((float) nActual / (float) prize.getFanCount()) * 100);
            prize.setPercentage(percentage);
        }

        this.prizes = prizes;
    }

    /**
     * The stored listener is read at click time, so it can be attached after rows are bound.
     */
    public void attachListener(PrizeAdapterListener listener)
    {
        this.listener = listener;
    }

    //endregion

    //region Métodos sobreescritos

    @Override
    public PrizeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates the row with attachToRoot false, because RecyclerView adds the row to the
        // parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_socios_premios, parent, false);
        return new PrizeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PrizeAdapter.ViewHolder holder, int position)
    {
        final FansPrize prize = prizes.get(position);
        final boolean ganado;

        // A prize counts as won once its percentage has reached 100 or it is flagged as collected.
        // A collected prize therefore keeps its tick even if the fan count is later lower than the
        // goal.
        if(prize.getPercentage() >= 100 || prize.isCollected()) ganado = true;
        else ganado = false;

        if(ganado) holder.item_socios_premios_ll.setBackgroundResource(R.drawable.celda_regalos_recoger);
        else holder.item_socios_premios_ll.setBackgroundResource(R.drawable.celda_regalos_progreso);
        holder.item_socios_premios_tv_num_socios.setText(""+prize.getFanCount());

        // The collect label shows only for a won prize that is not yet collected. Both branches
        // set visibility because holders are recycled and may still carry another row's state.
        if(ganado && !prize.isCollected()) holder.item_socios_premios_tv_recoger.setVisibility(View.VISIBLE);
        else holder.item_socios_premios_tv_recoger.setVisibility(View.GONE);

        // The progress area and the tick are mutually exclusive: exactly one of them is visible
        // for any row.
        holder.item_socios_premios_rl_progreso.setVisibility(ganado ? View.GONE : View.VISIBLE);
        holder.item_socios_premios_rl_tick.setVisibility(ganado ? View.VISIBLE : View.GONE);

        final int type = prize.getReward().getType();

        // The listener is replaced on each bind so the click uses this row's prize, not the prize
        // the recycled holder showed before.
        holder.item_socios_premios_tv_recoger.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null) listener.collectReward(prize.getFanCount(), type);
            }
        });
        holder.item_socios_premios_tv_recoger.setText(Lang.get("comun", "recoger"));
        // The text and the bar both use the value from setPrizes; for example, 74 shows "74%" and
        // sets the bar's progress to 74.
        holder.item_socios_premios_tv_progreso.setText(prize.getPercentage() + "%");
        holder.item_socios_premios_pb_progreso.setProgress(prize.getPercentage());

        // The reward type picks how the reward panel is filled. Types outside 1–4 hide the panel,
        // so each handled case turns it back on for recycled holders.
        switch(type)
        {
            //ESCUDOS Y CASH
            case 1:
            case 2:
                holder.item_socios_premios_tipob_ll.setVisibility(View.VISIBLE);
                // The title is the formatted quantity, a space, then the localized "escudos" word
                // for type 1 or the "cash" word for type 2.
                holder.item_socios_premios_tipob_tv_titulo.setText(Functions.formatNumber(prize.getReward().getQuantity())
                        +" "+Lang.get("comun", (type == 1 ? "escudos" : "cash")));
                // Cleared so a recycled holder does not keep the matches line of a type 3 or 4
                // row.
                holder.item_socios_premios_tipob_tv_cantidad.setText("");
                if(type == 1)
                {
                    // The type 1 image comes from the CDN, with a file name built from the current
                    // user's franchise id rather than from the reward.
                    ImageDownloaderProvider.get().setImageCacheTagged(
                            Config.cdn.getUrl("personalizada.directiva_general.imagen.4_"+UserManager.getInstance().getUser().getFranchiseId()+".jpg"),
                            holder.item_socios_premios_tipob_iv);
                }
                else{
                    holder.item_socios_premios_tipob_iv.setImageResource(R.drawable.icobig_cash);
                }
                break;
            case 3:
            case 4:
                holder.item_socios_premios_tipob_ll.setVisibility(View.VISIBLE);
                // Types 3 and 4 describe the reward through its data object: the name as title,
                // valid matches followed by the localized "partidos" word as the amount, and the
                // data's image path resolved on the CDN.
                holder.item_socios_premios_tipob_tv_titulo.setText(prize.getReward().getData().getName());
                holder.item_socios_premios_tipob_tv_cantidad.setText(Functions.formatNumber(prize.getReward().getData().getValidMatches())+" "+Lang.get("comun", "partidos"));
                ImageDownloaderProvider.get().setImageCacheTagged(
                        Config.cdn.getUrl(prize.getReward().getData().getImage()),
                        holder.item_socios_premios_tipob_iv);
                break;
            default :
                holder.item_socios_premios_tipob_ll.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {

        // Null and empty lists both yield zero rows.
        if(prizes != null && prizes.size() > 0 )
        {
            return prizes.size();
        }

        return 0;
    }

    //endregion

    //region ViewHolder

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        //View Prize
        private View item_socios_premios_ll;
        private TextView item_socios_premios_tv_num_socios;
        private ProgressBar item_socios_premios_pb_progreso;
        private View item_socios_premios_tipob_ll;
        private View item_socios_premios_rl_progreso;
        private View item_socios_premios_rl_tick;
        private TextView item_socios_premios_tv_recoger;
        private TextView item_socios_premios_tv_progreso;
        private ImageView item_socios_premios_tipob_iv;
        private TextView item_socios_premios_tipob_tv_titulo;
        private TextView item_socios_premios_tipob_tv_cantidad;

        /**
         * Looks up every row view once, so each bind reuses these references instead of searching
         * the layout again.
         */
        public ViewHolder(View view)
        {
            super(view);

            item_socios_premios_ll = view.findViewById(R.id.item_socios_premios_ll);
            item_socios_premios_tv_num_socios= (TextView) view.findViewById(R.id.item_socios_premios_tv_num_socios);
            item_socios_premios_pb_progreso = (ProgressBar) view.findViewById(R.id.item_socios_premios_pb_progreso);
            item_socios_premios_tipob_ll = view.findViewById(R.id.item_socios_premios_tipob_ll);
            item_socios_premios_rl_progreso = view.findViewById(R.id.item_socios_premios_rl_progreso);
            item_socios_premios_rl_tick = view.findViewById(R.id.item_socios_premios_rl_tick);
            item_socios_premios_tv_recoger = (TextView) view.findViewById(R.id.item_socios_premios_tv_recoger);
            item_socios_premios_tv_progreso = (TextView) view.findViewById(R.id.item_socios_premios_tv_progreso);
            item_socios_premios_tipob_iv = (ImageView) view.findViewById(R.id.item_socios_premios_tipob_iv);
            item_socios_premios_tipob_tv_titulo = (TextView) view.findViewById(R.id.item_socios_premios_tipob_tv_titulo);
            item_socios_premios_tipob_tv_cantidad = (TextView) view.findViewById(R.id.item_socios_premios_tipob_tv_cantidad);
        }
    }

    //endregion
}
