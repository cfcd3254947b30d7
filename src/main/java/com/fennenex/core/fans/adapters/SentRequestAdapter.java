/*
 * Lists sent invitations in a RecyclerView, using the same profile card as received ones but with
 * a status badge instead of accept and reject actions. Items are SentRequest objects read through
 * the ReceivedRequest type, which compiles only because SentRequest is assignable to it. Tapping
 * the view-profile label or the shield asks the attached FansAdapterListener to load that team.
 * setRequests must supply a list before the RecyclerView counts rows, and remove drops entries by
 * id.
 */
package com.fennenex.core.fans.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.fans.adapters.listeners.FansAdapterListener;
import com.fennenex.core.fans.mvp.model.requests.ReceivedRequest;
import com.fennenex.core.fans.mvp.model.requests.SentRequest;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

import java.util.Iterator;
import java.util.List;

public class SentRequestAdapter extends RecyclerView.Adapter<SentRequestAdapter.ViewHolder>
{
    //region Atributos

    private List<SentRequest> requests;
    /**
     * Optional. Each click checks it, so taps made before attachListener do nothing.
     */
    private FansAdapterListener listener;
    /**
     * Needed only by getPersonalizedColor for the backdrop tint.
     */
    private Context context;

    //endregion

    //region Constructor

    public SentRequestAdapter(Context context)
    {
        this.context = context;
    }

    //endregion

    //region Setters

    public void attachListener(FansAdapterListener listener)
    {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference, so remove edits that same list.
     */
    public void setRequests(List<SentRequest> requests)
    {
        this.requests = requests;
    }

    //endregion

    //region Métodos sobrescritos

    @Override
    public SentRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates the sent-invitation row layout; RecyclerView attaches it to the parent later.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_socios_enviadas, parent, false);
        return new SentRequestAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SentRequestAdapter.ViewHolder holder, int position)
    {
        // Typed as ReceivedRequest so the same getters as in the received list apply; getStatus is
        // read through it as well.
        final ReceivedRequest request = requests.get(position);

        //Capa ver ficha
        holder.item_socios_tussocios_tv_btn_verficha.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends franchise id, request id and server, the same three values as the shield
                // tap below.
                if(listener != null) listener.loadTeamView(request.getFranchiseId(), request.getId(), request.getServer());
            }
        });

        holder.item_socios_tussocios_tv_nivel.setText(Lang.get("comun", "nivel") + request.getLevel());
        holder.item_socios_tussocios_tv_nombre.setText(request.getName());
        holder.item_socios_tussocios_tv_title_bestplayer.setText(Lang.get("comun", "player_on_fire"));
        // Unlike the received list, this line shows the footballer's nickname rather than its
        // name.
        holder.item_socios_tussocios_tv_bestplayer.setText(request.getFootballer().getNickname());
        holder.item_socios_tussocios_jugador_puntos.setText(Functions.formatNumber(request.getFootballer().getPlayerValue()));

        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Functions.getTeamImgName(request.getFranchiseId())),
                holder.item_socios_iv_shield);
        holder.item_socios_iv_shield.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if(listener != null) listener.loadTeamView(request.getFranchiseId(), request.getId(), request.getServer());
            }
        });

        // Hands the frame mask, white and this franchise's colour to ImageUtils.setTint, which is
        // why the adapter needs a context.
        ImageUtils.setTint(holder.item_socios_iv_back, R.drawable.frame_club_fans_mask, Color.WHITE, Functions.getPersonalizedColor(context, request.getFranchiseId()));

        holder.item_socios_jugador_jv.drawPlayer(request.getFootballer(), true, request.getFranchiseId());

        int reqStatus = request.getStatus();

        // Status 0 shows the pending badge and 1 shows the rejected badge. Any other value falls
        // through to the accepted badge, so each row gets exactly one badge.
        if(reqStatus == 0)
        {
            holder.item_socios_enviadas_tv_tipo.setBackgroundResource(R.drawable.info_pending);
            holder.item_socios_enviadas_tv_tipo.setText(Lang.get("socios","inv_pendiente"));
        }
        else if(reqStatus == 1)
        {
            holder.item_socios_enviadas_tv_tipo.setBackgroundResource(R.drawable.info_rejected);
            holder.item_socios_enviadas_tv_tipo.setText(Lang.get("socios","inv_rechazada"));
        }
        else
        {
            holder.item_socios_enviadas_tv_tipo.setBackgroundResource(R.drawable.info_accepted);
            holder.item_socios_enviadas_tv_tipo.setText(Lang.get("socios","inv_aceptada"));
        }
    }

    @Override
    public int getItemCount()
    {
        // Reads the list directly, so setRequests must have given a non-null list before the
        // RecyclerView counts rows.
        return requests.size();
    }

    //endregion

    //region Métodos propios

    public void remove(int userId)
    {
        // An empty list returns at once. Otherwise every entry with a matching id is removed, and
        // the caller must refresh the RecyclerView itself.
        if(requests.size() == 0) return;

        Iterator<SentRequest> iter = requests.listIterator();

        while(iter.hasNext())
        {
            // Each SentRequest is read as a ReceivedRequest to compare ids; iterator removal
            // avoids a ConcurrentModificationException.
            ReceivedRequest r = iter.next();
            if(r.getId() == userId) iter.remove();
        }
    }

    //endregion

    //region ViewHolder

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        //Vista
        public View itemView;

        //Capa usuario
        private TextView item_socios_tussocios_tv_btn_verficha;
        private TextView item_socios_tussocios_tv_nivel;
        private TextView item_socios_tussocios_tv_nombre;
        private TextView item_socios_tussocios_tv_title_bestplayer;
        private TextView item_socios_tussocios_tv_bestplayer;
        private TextView item_socios_tussocios_jugador_puntos;
        private ImageView item_socios_iv_shield;
        private ImageView item_socios_iv_back;
        private PlayerView item_socios_jugador_jv;

        //Capa estado
        private TextView item_socios_enviadas_tv_tipo;

        /**
         * Keeps the root view in a field that shadows the inherited itemView, and resolves each
         * child once for reuse across binds.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);

            this.itemView = itemView;

            //Capa usuario
            item_socios_tussocios_tv_btn_verficha = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_btn_verficha);
            item_socios_tussocios_tv_nivel = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_nivel);
            item_socios_tussocios_tv_nombre = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_nombre);
            item_socios_tussocios_tv_title_bestplayer = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_title_bestplayer);
            item_socios_tussocios_tv_bestplayer = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_bestplayer);
            item_socios_tussocios_jugador_puntos = (TextView) itemView.findViewById(R.id.item_socios_tussocios_jugador_puntos);
            item_socios_iv_shield = (ImageView) itemView.findViewById(R.id.item_socios_iv_shield);
            item_socios_iv_back = (ImageView) itemView.findViewById(R.id.item_socios_iv_back);
            item_socios_jugador_jv = (PlayerView) itemView.findViewById(R.id.item_socios_jugador_jv);

            //Capa estado
            item_socios_enviadas_tv_tipo = (TextView) itemView.findViewById(R.id.item_socios_enviadas_tv_tipo);

        }
    }

    //endregion
}
