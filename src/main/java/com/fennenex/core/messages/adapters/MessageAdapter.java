/*
 * Shows messages parsed from a JSONArray as swipeable rows. add() replaces the Holder list with
 * one Holder per array entry. getView binds each Holder to an item_mensajes row: it styles the row
 * by read state, picks an icon by type, renders the description as HTML, and sets up a right-edge
 * swipe that fades in a trash icon. Tapping the trash hands that row's Holder to the
 * DeleteMessagesListener passed to the constructor. Read state is only displayed here, never
 * changed.
 */
package com.fennenex.core.messages.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.fennenex.core.R;
import com.fennenex.core.messages.listeners.DeleteMessagesListener;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter {
	
	private Activity context;
    private DeleteMessagesListener deleteMessagesListener;
	private List<Holder> list = new ArrayList<Holder>();

    public MessageAdapter(Activity context, DeleteMessagesListener deleteMessagesListener) {
        this.context = context;
        this.deleteMessagesListener = deleteMessagesListener;
    }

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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		final Holder h = list.get(position);
		
		if(view == null){
			LayoutInflater inflate = LayoutInflater.from(context);
			view = inflate.inflate(R.layout.item_mensajes, parent, false);
			
			holder = new ViewHolder();
			holder.item_mensajes_sl = (SwipeLayout) view.findViewById(R.id.item_mensajes_sl);
			holder.item_mensajes_v_nuevo = view.findViewById(R.id.item_mensajes_v_nuevo);
			holder.item_mensajes_iv_icon = (ImageView) view.findViewById(R.id.item_mensajes_iv_icon);
			holder.item_mensajes_iv_icon_back = (ImageView) view.findViewById(R.id.item_mensajes_iv_icon_background);
			holder.item_mensajes_tv_desc = (TextView) view.findViewById(R.id.item_mensajes_tv_desc);
			holder.item_mensajes_tv_hace = (TextView) view.findViewById(R.id.item_mensajes_tv_hace);
			holder.item_mensajes_tv_titulo = (TextView) view.findViewById(R.id.item_mensajes_tv_titulo);
			holder.bottom_wrapper = (LinearLayout) view.findViewById(R.id.bottom_wrapper);
			holder.item_mensajes_iv_trash = (ImageView) view.findViewById(R.id.item_mensajes_iv_trash);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Both branches set the text color and the new-marker visibility because recycled views
		// keep the last row's state. Read rows get lighter grey text and no marker.
		if(h.leido){
			holder.item_mensajes_tv_desc.setTextColor(Color.parseColor("#666666"));
			holder.item_mensajes_v_nuevo.setVisibility(View.GONE);
		}else{
			holder.item_mensajes_tv_desc.setTextColor(Color.parseColor("#333333"));
			holder.item_mensajes_v_nuevo.setVisibility(View.VISIBLE);
		}
		// The personalized color is used for both the new-marker background and the date text.
		int ColorPersonalizado = Functions.getPersonalizedColor(holder.item_mensajes_v_nuevo.getContext());
		holder.item_mensajes_v_nuevo.setBackgroundColor(ColorPersonalizado);

        updateIcon(h.tipo, h.leido, holder.item_mensajes_iv_icon, holder.item_mensajes_iv_icon_back);
		
		// desc is parsed as HTML, so markup in the "desc" field renders as formatting.
		holder.item_mensajes_tv_desc.setText(Html.fromHtml(h.desc));
		holder.item_mensajes_tv_hace.setText(h.fecha);
		holder.item_mensajes_tv_hace.setTextColor(ColorPersonalizado);
		holder.item_mensajes_tv_titulo.setText(h.titulo);
		
		// The back layer lies under the row and is revealed by dragging from the right edge.
		holder.item_mensajes_sl.setShowMode(SwipeLayout.ShowMode.LayDown);
		holder.item_mensajes_sl.setDragEdge(SwipeLayout.DragEdge.Right);

		// Measuring with 0, 0 (unspecified) gets the wrapper's natural size before layout; that
		// width, in px like the offset, is the divisor that turns the swipe offset into the trash icon's alpha.
		holder.bottom_wrapper.measure(0, 0);
		final float wBottomWrapper = holder.bottom_wrapper.getMeasuredWidth();
		
		// A recycled SwipeLayout drops the listener of its earlier bind.
		holder.item_mensajes_sl.removeAllSwipeListener();
		holder.item_mensajes_sl.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onUpdate(SwipeLayout sl, int leftOffset, int topOffset) {
				// Alpha grows with how far the row has been dragged. With a 200 px wrapper, an
				// offset of -100 gives 0.5 and -200 gives 1.0; abs removes the sign of the
				// leftward drag.
				float alpha = Math.abs(leftOffset)/wBottomWrapper;
				// The trash icon is looked up inside the swiped layout passed to the callback, not
				// taken from a captured holder.
				View iv_trash = sl.findViewById(R.id.item_mensajes_iv_trash);
				iv_trash.setAlpha(alpha);
			}

			// The other callbacks are left empty; only onUpdate drives behavior.
			@Override
			public void onStartOpen(SwipeLayout layout) {
				
			}

			@Override
			public void onOpen(SwipeLayout layout) {

			}

			@Override
			public void onStartClose(SwipeLayout layout) {
				
			}

			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }

			@Override
			public void onClose(SwipeLayout layout) {

            }
		});
		
		// Replaced on every bind, so a tap always deletes the Holder bound to this view most
		// recently.
		holder.item_mensajes_iv_trash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                deleteMessagesListener.loadEliminarUno(h);
			}
		});
		return view;
	}

	/**
	 * Starts by clearing, so each call replaces the whole list; a null array leaves it empty.
	 * Missing keys fall back to opt defaults (0 or an empty string). leido is true only when the
	 * value is exactly 1.
	 */
	public void add(JSONArray msgs){
		clear();
		if(msgs != null){
			for(int i = 0; i < msgs.length(); i++){
				JSONObject msg = msgs.optJSONObject(i);
				Holder h = new Holder();
				h.id = msg.optInt("id");
				h.tipo = msg.optInt("tipo");
				h.titulo = msg.optString("titulo");
				h.leido = msg.optInt("leido") == 1;
				h.ftbLink = FTBLink.getFTBLink(msg.optInt("enlace_seccion"));
				h.imagen = msg.optString("imagen");
				h.enlace = msg.optString("enlace");
				h.especial = msg.optInt("especial");
				h.fecha = msg.optString("fecha");
				h.desc = msg.optString("desc");
				
				list.add(h);
			}
		}
	}

	private class ViewHolder {
		SwipeLayout item_mensajes_sl;
		View item_mensajes_v_nuevo;
		ImageView item_mensajes_iv_icon,item_mensajes_iv_icon_back;
		TextView item_mensajes_tv_desc, item_mensajes_tv_hace, item_mensajes_tv_titulo;
		LinearLayout bottom_wrapper;
		ImageView item_mensajes_iv_trash;
	}
	
	public class Holder {
		public String titulo, desc, fecha, imagen, enlace;
		public boolean leido;
		public int id, especial, tipo;
		public FTBLink ftbLink;
	}

    /**
     * Types 1, 2 and 3 each set their own icon; any other type sets no image, so the view keeps
     * whatever it showed before. A null imageView skips everything, including the background tint.
     * Unread messages are drawn at full opacity; read ones at 0.3 with an extra grey passed to
     * setTint.
     */
    public void updateIcon(int type, boolean read, ImageView imageView, ImageView backgroundImageView) {
        if (imageView != null) {
            switch (type) {

                case 1:
                    imageView.setImageResource(R.drawable.icon_msg_competicion);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.icon_msg_equipo);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.icon_msg_finanzas);
                    break;
            }
            if(!read) {
                imageView.setAlpha(1f);
                ImageUtils.setTint(backgroundImageView, R.drawable.icon_msg_mask, Color.WHITE);

            } else {
                imageView.setAlpha(0.3f);
                ImageUtils.setTint(backgroundImageView, R.drawable.icon_msg_mask, Color.WHITE, Color.parseColor("#575e6e"));
            }
        }
    }
}
