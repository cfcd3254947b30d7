/*
 * Lists received invitations in a RecyclerView, showing each request's level, name, best player
 * with value, team shield and tinted backdrop. Tapping the view-profile label or the shield asks
 * the attached FansAdapterListener to load that team. Accept and reject taps pass the request id
 * and server to the listener as strings. The constructor's context is used only to resolve the
 * franchise colour for the backdrop. setRequests must supply a list before the RecyclerView counts
 * rows, and remove lets the caller drop requests by id after acting on them.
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
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

import java.util.Iterator;
import java.util.List;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder>
{
    //region Atributos

    private List<ReceivedRequest> requests;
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

    public RequestAdapter(Context context)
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
     * Keeps the caller's list reference itself, so remove later edits that same list.
     */
    public void setRequests(List<ReceivedRequest> requests)
    {
        this.requests = requests;
    }

    //endregion

    //region Métodos sobrescritos

    @Override
    public RequestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates the received-invitation row layout; RecyclerView attaches it to the parent
        // later.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_socios_recibidas, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RequestAdapter.ViewHolder holder, int position)
    {
        // Final so the click listeners created below read this row's request when tapped.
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

        // The localized prefix is joined to the level number directly, with no separator added
        // here.
        holder.item_socios_tussocios_tv_nivel.setText(Lang.get("comun", "nivel") + request.getLevel());
        holder.item_socios_tussocios_tv_nombre.setText(request.getName());
        holder.item_socios_tussocios_tv_title_bestplayer.setText(Lang.get("comun", "player_on_fire"));
        holder.item_socios_tussocios_tv_bestplayer.setText(request.getFootballer().getName());
        holder.item_socios_tussocios_jugador_puntos.setText(Functions.formatNumber(request.getFootballer().getPlayerValue()));

        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(request.getFranchiseId())), holder.item_socios_iv_shield);
        holder.item_socios_iv_shield.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if(listener != null) listener.loadTeamView(request.getFranchiseId(), request.getId(), request.getServer());
            }
        });

        // Hands the frame mask drawable, white and this franchise's colour from the context to
        // ImageUtils.setTint for the backdrop image.
        ImageUtils.setTint(holder.item_socios_iv_back, R.drawable.frame_club_fans_mask, Color.WHITE, Functions.getPersonalizedColor(context, request.getFranchiseId()));

        // Draws the request's footballer, passing the franchise id along with it.
        holder.item_socios_jugador_jv.drawPlayer(request.getFootballer(), true, request.getFranchiseId());

        holder.item_socios_recibidas_aceptar.setText(Lang.get("socios", "aceptar_inv"));
        holder.item_socios_recibidas_rechazar.setText(Lang.get("socios", "rechazar_inv"));

        // Reject is offered only for ids above zero. For other ids the reject label is hidden,
        // while accept below still shows.
        if(request.getId() > 0)
        {
            holder.item_socios_recibidas_rechazar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(listener != null) listener.onRejectButtonClick(""+request.getId(), ""+request.getServer());
                }
            });

            holder.item_socios_recibidas_rechazar.setVisibility(View.VISIBLE);
        }
        else holder.item_socios_recibidas_rechazar.setVisibility(View.GONE);

        // Accept is wired whatever the id. The id and server go out as decimal strings; for
        // example, id 42 becomes "42".
        holder.item_socios_recibidas_iv_aceptar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null) listener.onAcceptRequestButtonClick(""+request.getId(), ""+request.getServer());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Reads the list directly, so setRequests must have supplied a non-null list before the
        // RecyclerView asks for a count.
        return requests.size();
    }

    //endregion

    //region Métodos propios

    public void remove(int userId)
    {
        // An empty list returns at once. Otherwise every request whose id equals userId is
        // removed, duplicates included. Nothing here notifies the RecyclerView, so the caller must
        // refresh the rows.
        if(requests.size() == 0) return;

        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove inside a for-each loop would raise.
        Iterator<ReceivedRequest> iter = requests.listIterator();

        while(iter.hasNext())
        {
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

        //Capa acciones
        private TextView item_socios_recibidas_aceptar;
        private TextView item_socios_recibidas_rechazar;
        private ImageView item_socios_recibidas_iv_aceptar;

        /**
         * Keeps the root view and resolves each child once. The public itemView field shadows the
         * one RecyclerView.ViewHolder already sets in super.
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

            //Capa acciones
            item_socios_recibidas_aceptar = (TextView) itemView.findViewById(R.id.item_socios_recibidas_aceptar);
            item_socios_recibidas_rechazar = (TextView) itemView.findViewById(R.id.item_socios_recibidas_rechazar);
            item_socios_recibidas_iv_aceptar = (ImageView) itemView.findViewById(R.id.item_socios_recibidas_iv_aceptar);
        }
    }

    //endregion
}
