/*
 * Lists the friends in UsuarioGraph's friend list who do not appear among its players, for a
 * BaseAdapter, with a profile picture and an invite label on each row. add rebuilds the list from
 * UsuarioGraph, but the adapter does not notify itself, so callers refresh the view afterwards.
 * Tapping a row's background passes the friend's id to the attached listener, if there is one.
 */
package com.fennenex.core.fans.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.model.GraphUser;
import com.fennenex.core.R;
import com.fennenex.core.fans.adapters.listeners.InviteFacebookFriendsAdaperListener;
import com.fennenex.data.AmigoFB;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UsuarioGraph;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsAdapter extends BaseAdapter {

	private List<Holder> list = new ArrayList<Holder>();
	private InviteFacebookFriendsAdaperListener listener;

	public InviteFriendsAdapter() {}

	public void attachListener(InviteFacebookFriendsAdaperListener listener) {
		this.listener = listener;
	}

	public void clear() {
		list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Holder getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so position is the only way to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Holder h = list.get(position);
		ViewHolder vh;
		// Each row is inflated once and then reused through the view tag that holds its
		// ViewHolder.
		if(view == null){
			LayoutInflater inflate = LayoutInflater.from(parent.getContext());
			view = inflate.inflate(R.layout.item_socios_amigos, parent, false);
			vh = new ViewHolder();
			vh.socios_tv_fb_invitar_amigo_invitar = (TextView) view.findViewById(R.id.socios_tv_fb_invitar_amigo_invitar);
			vh.socios_iv_fb_invitar_fondo = (ImageView) view.findViewById(R.id.socios_iv_fb_invitar_fondo);
			vh.socios_iv_fb_invitar_foto_amigo = (ImageView) view.findViewById(R.id.socios_iv_fb_invitar_foto_amigo);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		vh.socios_tv_fb_invitar_amigo_invitar.setText(Lang.get("socios", "invitar"));

		ImageUtils.setTint(
				vh.socios_iv_fb_invitar_fondo,
				R.drawable.celda_invitar_facebook_mask,
				Color.WHITE
		);

		// Clears the picture first so a reused row does not show the previous friend while the new
		// image loads.
		vh.socios_iv_fb_invitar_foto_amigo.setImageBitmap(null);
		ImageDownloaderProvider.get().setImageCache(
				"https://graph.facebook.com/"+h.id+"/picture?height=200&width=200&redirect=true",
				vh.socios_iv_fb_invitar_foto_amigo);

		vh.socios_iv_fb_invitar_fondo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(listener != null)
					listener.displaySendInviteDialog(h.id);
			}
		});
		return view;
	}

	/**
	 * Clears the list and then refills it. Example: friends a, b and c, with one player whose fb
	 * id is b, give rows a and c.
	 */
	public void add(){
		clear();
		if(UsuarioGraph.getInstance().getFriends() != null && UsuarioGraph.getInstance().getFriends().size() != 0){
			for(int i = 0; i < UsuarioGraph.getInstance().getFriends().size(); i++){
				GraphUser amigo = UsuarioGraph.getInstance().getFriend(i);

				// When the list of players is null or empty, every friend is added.
				boolean playing = false;
				if(UsuarioGraph.getInstance().getAmigos() != null && UsuarioGraph.getInstance().getAmigos().size() != 0){
					ArrayList<AmigoFB> Amigos = UsuarioGraph.getInstance().getAmigos();
					for (AmigoFB amigoJ : Amigos){
						if(amigoJ.getFb_id().equals(amigo.getId())){
							playing = true;
							break;
						}
					}
				}
				if(!playing){
					Holder h = new Holder();
					h.id = amigo.getId();
					list.add(h);
				}
			}
		}
	}

	/**
	 * Keeps only the friend's id, which feeds both the picture URL and the invite callback.
	 */
	private class Holder{
		String id;
	}

	private class ViewHolder{
		TextView socios_tv_fb_invitar_amigo_invitar;
		ImageView socios_iv_fb_invitar_fondo;
		ImageView socios_iv_fb_invitar_foto_amigo;
	}
}
