/*
 * Shows FacebookFriend entries in a RecyclerView, one item_fans_yourfans row each, with level,
 * name, a featured footballer and its value, a tinted team shield and a drawn player. The list
 * comes from setFriends and must be set before the view asks for the item count. Tapping either
 * the details button or the shield passes the friend's franchise id, user id and server to the
 * attached FansAdapterListener. remove edits that same list in place and leaves change
 * notification to the caller.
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
import com.fennenex.core.fans.mvp.model.fans.FacebookFriend;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

import java.util.Iterator;
import java.util.List;

public class FacebookFriendsAdapter extends RecyclerView.Adapter<FacebookFriendsAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so remove also changes the caller's list.
     */
    private List<FacebookFriend> friends;
    /**
     * The click handlers use this without a null check, so it must be attached before rows can be
     * tapped.
     */
    private FansAdapterListener listener;
    /**
     * Passed to Functions.getPersonalizedColor for each row's background tint.
     */
    private Context context;

    public FacebookFriendsAdapter(Context c) {
        context = c;
    }

    public void attachListener(FansAdapterListener listener) {
        this.listener = listener;
    }

    public void setFriends(List<FacebookFriend> fans) {
        this.friends = fans;
    }

    @Override
    public FacebookFriendsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_yourfans, parent, false);
        return new FacebookFriendsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FacebookFriendsAdapter.ViewHolder holder, int position) {
        // Captured by the two click listeners; both listeners are replaced on every bind, so a
        // recycled holder never keeps a handler for an earlier friend.
        final FacebookFriend request = friends.get(position);

        holder.item_socios_tussocios_tv_btn_verficha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.loadTeamView(request.getFranchiseId(), request.getId(), request.getServer());
            }
        });

        // The label and the level are joined with nothing between them.
        holder.item_socios_tussocios_tv_nivel.setText(Lang.get("comun", "nivel") + request.getLevel());
        holder.item_socios_tussocios_tv_nombre.setText(request.getName());

        holder.item_socios_tussocios_tv_title_bestplayer.setText(Lang.get("comun", "player_on_fire"));
        holder.item_socios_tussocios_tv_bestplayer.setText(request.getFootballer().getNickname());
        holder.item_socios_tussocios_jugador_puntos.setText(Functions.formatNumber(request.getFootballer().getPlayerValue()));

        // The shield image URL is built on the CDN from the franchise id.
        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl(Functions.getTeamImgName(request.getFranchiseId())),
                holder.item_socios_iv_shield);

        holder.item_socios_iv_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.loadTeamView(request.getFranchiseId(), request.getId(), request.getServer());
            }
        });

        // Tints the background mask from white to the franchise's personalized color.
        ImageUtils.setTint(
                holder.item_socios_iv_back,
                R.drawable.frame_club_fans_mask,
                Color.WHITE,
                Functions.getPersonalizedColor(context, request.getFranchiseId())
        );

        holder.item_socios_jugador_jv.drawPlayer(request.getFootballer(), true, request.getFranchiseId());
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * Removes every entry whose id matches, so duplicates are removed too; removing through the
     * iterator avoids a ConcurrentModificationException during the loop. No notify method is
     * called.
     */
    public void remove(int userId) {
        if (friends.size() == 0)
            return;

        for(Iterator<FacebookFriend> iter = friends.listIterator(); iter.hasNext(); ) {
            FacebookFriend request = iter.next();
            if (request.getId() == userId) {
                iter.remove();
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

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

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            item_socios_tussocios_tv_btn_verficha = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_btn_verficha);
            item_socios_tussocios_tv_nivel = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_nivel);
            item_socios_tussocios_tv_nombre = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_nombre);

            item_socios_tussocios_tv_title_bestplayer = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_title_bestplayer);
            item_socios_tussocios_tv_bestplayer = (TextView) itemView.findViewById(R.id.item_socios_tussocios_tv_bestplayer);
            item_socios_tussocios_jugador_puntos = (TextView) itemView.findViewById(R.id.item_socios_tussocios_jugador_puntos);

            item_socios_iv_shield = (ImageView) itemView.findViewById(R.id.item_socios_iv_shield);
            item_socios_iv_back = (ImageView) itemView.findViewById(R.id.item_socios_iv_back);

            item_socios_jugador_jv = (PlayerView) itemView.findViewById(R.id.item_socios_jugador_jv);
        }
    }
}
