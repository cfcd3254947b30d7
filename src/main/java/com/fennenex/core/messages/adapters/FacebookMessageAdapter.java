/*
 * Turns a list of FacebookPetition objects into selectable rows, each with a tick. add() rebuilds
 * the internal Holder list from peticionesFB, one Holder per petition in the same order, picks the
 * text by request kind and type, and clears every tick. getView binds a Holder to an item_amigos
 * row, loads the friend's Graph avatar, and toggles the tick on click. The new tick state is
 * written to both the Holder and the petition at the same index, so the two lists must stay
 * index-aligned.
 */
package com.fennenex.core.messages.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.FacebookPetition;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FacebookMessageAdapter extends BaseAdapter {
	
	private Activity context;
	private ArrayList<FacebookPetition> peticionesFB;
	/**
	 * Row models built by add(). getCount and getView read only this list, so the adapter shows
	 * nothing until add() has run.
	 */
	private List<Holder> list = new ArrayList<Holder>();

	public FacebookMessageAdapter(Activity context, ArrayList<FacebookPetition> peticionesFB) {
		this.list = new ArrayList<Holder>();
		this.context = context;
		this.peticionesFB = peticionesFB;
	}
	
	/**
	 * Only swaps the source list; the rows are not rebuilt. Until add() is called, click handlers
	 * and selTodos index the new list using the old row positions.
	 */
	public void setPeticionesFB(ArrayList<FacebookPetition> peticionesFB) {
		this.peticionesFB = peticionesFB;
	}

	/**
	 * Empties only the row models; peticionesFB is kept.
	 */
	public void clear(){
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

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		final Holder h = list.get(position);
		
		if(view == null){
			LayoutInflater inflate = LayoutInflater.from(context);
			view = inflate.inflate(R.layout.item_amigos, parent, false);
			
			holder = new ViewHolder();
			holder.item_amigos_iv_mask = (ImageView) view.findViewById(R.id.item_amigos_iv_mask);
			holder.item_amigos_iv_border = (ImageView) view.findViewById(R.id.item_amigos_iv_border);
			holder.item_amigos_iv_tick = (ImageView) view.findViewById(R.id.item_amigos_iv_tick);
			holder.item_amigos_iv_img = (ImageView) view.findViewById(R.id.item_amigos_iv_img);
			holder.item_amigos_tv_desc = (TextView) view.findViewById(R.id.item_amigos_tv_desc);
			holder.item_amigos_tv_hace = (TextView) view.findViewById(R.id.item_amigos_tv_hace);
			holder.item_amigos_tv_titulo = (TextView) view.findViewById(R.id.item_amigos_tv_titulo);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Applied on every bind because a recycled view still shows the previous row's tick and
		// mask visibility.
		if(h.tick) {
			holder.item_amigos_iv_tick.setVisibility(View.VISIBLE);
            holder.item_amigos_iv_mask.setVisibility(View.VISIBLE);
            ImageUtils.setTint(holder.item_amigos_iv_mask, R.drawable.circulito_amigos_mask, Color.WHITE);
		} else {
			holder.item_amigos_iv_tick.setVisibility(View.INVISIBLE);
            holder.item_amigos_iv_mask.setVisibility(View.INVISIBLE);
		}
		
		// Final copies let the anonymous listener capture them; each bind replaces the view's
		// earlier click listener.
		final ViewHolder holder2 = holder;
		final int pos = position;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// Flips the state in three places: the views, the petition, and the Holder. For
				// example, tapping an unticked row 2 shows the tick and mask and sets both
				// peticionesFB.get(2) and list.get(2) to ticked.
				if(!h.tick){
					holder2.item_amigos_iv_tick.setVisibility(View.VISIBLE);
                    holder2.item_amigos_iv_mask.setVisibility(View.VISIBLE);
                    ImageUtils.setTint(holder2.item_amigos_iv_mask, R.drawable.circulito_amigos_mask, Color.WHITE);
					peticionesFB.get(pos).setTick(true);
					h.tick = true;
				}else{
					holder2.item_amigos_iv_tick.setVisibility(View.INVISIBLE);
                    holder2.item_amigos_iv_mask.setVisibility(View.INVISIBLE);
					peticionesFB.get(pos).setTick(false);
					h.tick = false;
				}
			}
		});
		
		holder.item_amigos_tv_hace.setText(h.fecha);
        holder.item_amigos_tv_hace.setTextColor(Functions.getPersonalizedColor(holder.item_amigos_tv_hace.getContext()));
		holder.item_amigos_tv_titulo.setText(h.titulo);
		holder.item_amigos_tv_desc.setText(h.desc);
		
		int avatarWidthAndHeight = context.getResources().getDimensionPixelSize(R.dimen.avatar_size_big);
		
		// The requested size is the avatar_size_big dimension in pixels. If it resolves to 120,
		// the URL asks for width=120&height=120.
		String url = "https://graph.facebook.com/" + h.id_fb + "/picture?width=" + avatarWidthAndHeight + "&height=" + avatarWidthAndHeight;
		
		ImageDownloaderProvider.get().setImageCache(url, holder.item_amigos_iv_img);
		
		return view;
	}

	private class ViewHolder {
		ImageView item_amigos_iv_mask, item_amigos_iv_border, item_amigos_iv_tick, item_amigos_iv_img;
		TextView item_amigos_tv_desc, item_amigos_tv_hace, item_amigos_tv_titulo;

	}
	
	public class Holder {
		public String titulo, desc, id_fb, fecha;
		public boolean tick;
		public int id, id_usu, tipo, tipo_peticion;
	}
	
	/**
	 * Ticks every row without redrawing. The loop runs to peticionesFB.size() but also reads list,
	 * so list must hold at least that many entries, as it does right after add().
	 */
	public void selTodos() {
		for(int i = 0; i< peticionesFB.size(); i++) {
			Holder h = list.get(i);
			h.tick = true;
			peticionesFB.get(i).setTick(true);
		}
	}
	
	public void add(){
		clear();
		
		for(int i = 0; i < peticionesFB.size(); i++){
			FacebookPetition peti = peticionesFB.get(i);
			Holder h = new Holder();
			
			// A tipoPeticion of 1 uses the "recibido" keys; any other value uses the "recoger"
			// keys. The description key appends tipo (tipo 3 gives msj_recibido_3), and "$$$" in
			// it is replaced by the friend's name.
			if(peti.getTipoPeticion() == 1){
				h.titulo = Lang.get("social", "msj_tit_recibido");
				h.desc = Lang.get("social", "msj_recibido_" + peti.getTipo()).replace("$$$", peti.getAmigo().getNombre());
			}else{
				h.titulo = Lang.get("social", "msj_tit_recoger");
				h.desc = Lang.get("social", "msj_recoger_" + peti.getTipo()).replace("$$$", peti.getAmigo().getNombre());
			}
			
			h.id = peti.getId();
			h.id_usu = peti.getAmigo().getUser_id();
			h.id_fb = peti.getAmigo().getFb_id();
			h.fecha = peti.getTiempo();
			h.tipo = peti.getTipo();
			h.tipo_peticion = peti.getTipoPeticion();
			// A rebuild starts with nothing selected, on both the row and its petition.
			h.tick = false;
			peti.setTick(false);
			
			list.add(h);
		}
	}
}
