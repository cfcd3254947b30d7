/*
 * Shows fans as RecyclerView cards with the fan's name, level, team shield and a tinted
 * background, plus the featured footballer's nickname, formatted value and drawing. The host fills
 * the list with setFans and sets click handling with attachListener. Tapping the card button or
 * the shield calls loadTeamView with the fan's franchise id, user id and server. remove deletes
 * entries from the same list the adapter displays.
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
import com.fennenex.core.fans.mvp.model.fans.Fan;
import com.fennenex.core.fans.mvp.model.requests.ReceivedRequest;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

import java.util.Iterator;
import java.util.List;

public class YourFansAdapter extends RecyclerView.Adapter<YourFansAdapter.ViewHolder>
{
    /**
     * Holds the list passed to setFans by reference and stays null until then; binding, counting
     * and remove all use it.
     */
    private List<Fan> requests;
    /**
     * Stays null until attachListener runs; it is only used when a card is tapped.
     */
    private FansAdapterListener listener;
    private Context context;
    
    
    public YourFansAdapter(Context context)
    {
    	this.context = context;
    }


    public void attachListener(FansAdapterListener listener)
    {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes are shared. No notify method is
     * called here, so the caller has to refresh the RecyclerView.
     */
    public void setFans(List<Fan> fans)
    {
        this.requests = fans;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_yourfans, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
    	// The Fan is used through its ReceivedRequest type. It is final so the click listeners
    	// below can capture it.
    	final ReceivedRequest request = requests.get(position);
        
        // Each bind replaces the listener from the holder's previous position, so a recycled card
        // never opens an earlier fan's team.
        holder.item_socios_tussocios_tv_btn_verficha.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.loadTeamView(request.getFranchiseId(), request.getId(), request.getServer());
            }
        });
        // The level number is appended directly after the localized label; no separator is added
        // here.
        holder.item_socios_tussocios_tv_nivel.setText(Lang.get("comun", "nivel") + request.getLevel());
        holder.item_socios_tussocios_tv_nombre.setText(request.getName());

        holder.item_socios_tussocios_tv_title_bestplayer.setText(Lang.get("comun", "player_on_fire"));
        holder.item_socios_tussocios_tv_bestplayer.setText(request.getFootballer().getNickname());
        holder.item_socios_tussocios_jugador_puntos.setText(Functions.formatNumber(request.getFootballer().getPlayerValue()));

    	// The shield comes from the CDN address built from the image name for the fan's franchise
    	// id.
    	ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(request.getFranchiseId())), holder.item_socios_iv_shield);
        
    	holder.item_socios_iv_shield.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) {
				listener.loadTeamView(request.getFranchiseId(), request.getId(), request.getServer());
			}
		});
    	// Tints the card background with the fan's team color
    	ImageUtils.setTint(holder.item_socios_iv_back, R.drawable.frame_club_fans_mask, Color.WHITE, Functions.getPersonalizedColor(context, request.getFranchiseId()));
        holder.item_socios_jugador_jv.drawPlayer(request.getFootballer(), true, request.getFranchiseId());
    }

    @Override
    public int getItemCount()
    {
        // setFans must run first, because the list is read here without a null check.
        return requests.size();
    }

    /**
     * Removes every fan whose id equals userId, so duplicate entries all go, and an absent id
     * changes nothing. The iterator's remove keeps the loop valid while deleting, where removing
     * from the list directly would throw ConcurrentModificationException. The list must support
     * removal.
     */
    public void remove(int userId)
    {
        if(requests.size() != 0)
        {
            Iterator<Fan> iter = requests.listIterator();
            while(iter.hasNext())
            {
                Fan request = iter.next();

                if(request.getId() == userId)
                    iter.remove();
            }
        }
    }
    
    /**
     * Looks up each card's subviews once, when the view is inflated, so binding does not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Hides RecyclerView.ViewHolder's own itemView field; the constructor sets both to the
         * same view.
         */
        public View itemView;
        
        private TextView item_socios_tussocios_tv_btn_verficha;
        private TextView item_socios_tussocios_tv_nivel;
        private TextView item_socios_tussocios_tv_nombre;

        private TextView item_socios_tussocios_tv_title_bestplayer;
        private TextView item_socios_tussocios_tv_bestplayer;
        private TextView item_socios_tussocios_jugador_puntos;

        private ImageView item_socios_iv_shield;
        private ImageView item_socios_iv_back;
        private PlayerView item_socios_jugador_jv;

        public ViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            
            this.item_socios_tussocios_tv_btn_verficha = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_btn_verficha);
            this.item_socios_tussocios_tv_nivel = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_nivel);
            this.item_socios_tussocios_tv_nombre = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_nombre);

            this.item_socios_tussocios_tv_title_bestplayer = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_title_bestplayer);
            this.item_socios_tussocios_tv_bestplayer = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_bestplayer);
            this.item_socios_tussocios_jugador_puntos = (TextView) itemView.findViewById(R.id.item_socios_tussocios_jugador_puntos);

            this.item_socios_iv_shield = (ImageView) itemView.findViewById(R.id.item_socios_iv_shield);
            this.item_socios_iv_back = (ImageView) itemView.findViewById(R.id.item_socios_iv_back);
            this.item_socios_jugador_jv  =(PlayerView) itemView.findViewById(R.id.item_socios_jugador_jv);
        }
    }
}
