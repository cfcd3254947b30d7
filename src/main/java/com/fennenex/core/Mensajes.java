/*
 * Runs the messages screen as a fragment with two tabs: a list of server messages and a list of
 * Facebook friend petitions that the user can tick and accept. Each server reply is read from
 * receivedData and split into the mensajes array and the peticionesFB list, after which
 * populateList fills the list of the active tab. Opening a message swaps the list container for a
 * detail view and sets state to MESSAGE; the back-key runnable and the tab buttons check this and
 * close the detail first. Reading, deleting and accepting post requests whose replies update the
 * unread count, the message array or the petition list.
 */
package com.fennenex.core;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.widget.LoginButton;
import com.fennenex.ads.model.AdAction;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.badges.UpdateBadgeUnreadNumberMessages;
import com.fennenex.busevents.badges.UpdateBadgesMore;
import com.fennenex.busevents.home.UpdateHome;
import com.fennenex.commons.CommonActivity;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.messages.adapters.FacebookMessageAdapter;
import com.fennenex.core.messages.adapters.MessageAdapter;
import com.fennenex.core.messages.listeners.DeleteMessagesListener;
import com.fennenex.data.Config;
import com.fennenex.data.FacebookPetition;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.UsuarioGraph;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLink;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the item click listener of the message list. It also acts as the
 * DeleteMessagesListener handed to MessageAdapter, so the adapter can ask it to delete one
 * message.
 */
public class Mensajes extends CommonFragment implements AdapterView.OnItemClickListener, DeleteMessagesListener {
	/**
	 * Tab indices double as child positions in the mensajes_ll_sections strip read by
	 * refreshTabColors, so that strip's children must keep this order: Facebook first, messages
	 * second.
	 */
	private static int TAB_FACEBOOK = 0;
	private static int TAB_MESSAGES = 1;
	/**
	 * Stays -1 until a tab is shown; while it matches neither tab, populateList changes nothing.
	 */
	private int tab_activa = -1;
	
	private View rootView;
	private ListView lvAmigos;
	private ListView lvMensajes;
	private RelativeLayout content;
	private RelativeLayout contentmensaje;
	private FacebookMessageAdapter amigosAdapter;
	private MessageAdapter menadapter;
	/**
	 * Handed to FacebookMessageAdapter when the adapter is built; updatePeticionesFB later builds
	 * a new list and passes it on with setPeticionesFB. The tick flags on these objects decide
	 * what the accept button sends.
	 */
	private ArrayList<FacebookPetition> peticionesFB = new ArrayList<>();
	/**
	 * Last message array taken from a reply. It is kept unchanged when a reply lacks
	 * datos.mensajes, so the list keeps showing the previous messages.
	 */
	private JSONArray mensajes = new JSONArray();
	/**
	 * MESSAGE while a single message is open in contentmensaje, MESSAGE_LIST once closeMensaje has
	 * run, NONE until the first open or close.
	 */
	private MenssagesState state = MenssagesState.NONE;

	private boolean disableFacebook = false; //Si este boleano sera true, siempre mostrara el boton de facebook, aunque el usuario ya este conectado con Facebook

	private enum MenssagesState{
		NONE,
		MESSAGE_LIST,
		MESSAGE
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.mensajes, container, false);
		return rootView;
	}
	
	/**
	 * Requests the messages on every resume. If the user is connected through Facebook but the
	 * friends list is not loaded yet, refreshUserFacebookInfo also asks for the Facebook data, and
	 * its runnable requests the messages again, so in that case two requests are sent.
	 */
	@Override public void onResume()
	{
		super.onResume();

		if(UsuarioGraph.getInstance().isConnectedByFacebook() && UsuarioGraph.getInstance().getAmigos() == null) {
			refreshUserFacebookInfo();
		}
		obtainMessagesFromServer();

	}

	private void refreshUserFacebookInfo() {
		getCommonActivity().obtenerDatosFacebook(new Runnable() {
			@Override public void run() {
				obtainMessagesFromServer();
			}
		},null);
	}

	/**
	 * Builds both adapters and wires the lists before setListeners and loadTextos, which look up
	 * views in rootView. It ends on showMessages, so the messages tab is active by default and
	 * tab_activa leaves -1.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		amigosAdapter = new FacebookMessageAdapter(getActivity(),peticionesFB);
		lvAmigos = (ListView)rootView.findViewById(R.id.amigos_lv);
		lvAmigos.setAdapter(amigosAdapter);

		menadapter = new MessageAdapter(getActivity(),this);
        lvMensajes = (ListView)rootView.findViewById(R.id.mensajes_lv);
		lvMensajes.setOnItemClickListener(this);
		lvMensajes.setAdapter(menadapter);

		//Si le das a Back, se regresa a la pantalla anterior
		this.setBackKeyBehavior();

		content = (RelativeLayout)rootView.findViewById(R.id.mensajes_rl_mensajes);
		contentmensaje = (RelativeLayout)rootView.findViewById(R.id.mensajes_rl_mensaje_opened);

		setListeners();
		loadTextos();

		showMessages();
	}

	/**
	 * Si le das a Back, se regresa a la pantalla anterior
	 */
	private void setBackKeyBehavior() {
		// After closing an open message the runnable registers itself again, so the next back
		// press is handled the same way and, from the list, finishes the fragment and clears the
		// runnable by passing null.
		miInterfaz.checkBackRunnable(true, new Runnable() {
			@Override
			public void run() {
				if(state == MenssagesState.MESSAGE){
					closeMensaje();

					miInterfaz.checkBackRunnable(true, this);
				}
				else{
					miInterfaz.finishFragment();
					miInterfaz.checkBackRunnable(true, null);
				}
			}
		});
	}

	/**
	 * Walks the tab strip children and paints the child whose index equals activeTab with the
	 * personalized colour and dark text, and all others grey. Example: activeTab 1 highlights the
	 * second child, the messages tab.
	 */
	private void refreshTabColors(View v, int activeTab) {

		LinearLayout ll = (LinearLayout) v.findViewById(R.id.mensajes_ll_sections);
		for(int i=0; i<ll.getChildCount(); i++) {
			
			if(i==activeTab) {
				ll.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Functions.getPersonalizedColor(v.getContext()));
				((TextView)ll.getChildAt(i).findViewById(R.id.text)).setTextColor(Color.parseColor("#333333"));
			} else {
				ll.getChildAt(i).findViewById(R.id.active_bar).setBackgroundColor(Color.parseColor("#C5C5C5"));
				((TextView)ll.getChildAt(i).findViewById(R.id.text)).setTextColor(Color.parseColor("#666666"));
			}
		}
	}
	
	/**
	 * Asks mensajes.php for op=dame_datos. The callback reads receivedData: on an error it
	 * restores lastReceivedData and closes the fragment; otherwise it takes whichever of
	 * datos.mensajes and datos.peticiones are present and redraws.
	 */
	private void obtainMessagesFromServer()
	{

		Runnable rData = new Runnable() {
			@Override public void run() {
				if(ErrorManager.isError(receivedData))
		        {
		        	// Restoring the previous reply means later reads of receivedData see the last
		        	// good data rather than the error.
		        	receivedData = lastReceivedData;
		        	miInterfaz.finishFragment();
		        }
		        else
		        {
					// Each key is checked on its own, so a reply that carries only peticiones
					// leaves mensajes as it was.
					if (receivedData.optJSONObject("datos") != null
							&& receivedData.optJSONObject("datos").optJSONArray("mensajes") != null)
					{
						mensajes = receivedData.optJSONObject("datos").optJSONArray("mensajes");
					}

					if (receivedData.optJSONObject("datos") != null
							&& receivedData.optJSONObject("datos").optJSONArray("peticiones") != null)
					{
						updatePeticionesFB(receivedData.optJSONObject("datos").optJSONArray("peticiones"));
					}

					populateList();
		        }
		    }
		};

		ConnectToServerAsyncTask dataAT = new ConnectToServerAsyncTask();
		dataAT.execute(new Connect_Holder("mensajes.php", "op=dame_datos", 2, rError, rData));
	}
	
	private void setListeners() {
		//Filtro de información de amigos
		rootView.findViewById(R.id.mensajes_rl_tab_amigos).findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View vv) {
				// An open message is closed first, so switching tabs always lands on the list view
				// rather than the detail.
				tab_activa = TAB_FACEBOOK;
				if(state == MenssagesState.MESSAGE){
					closeMensaje();
				}
				showFacebook();
			}
		});

		//Filtro de información de Mensajes
		rootView.findViewById(R.id.mensajes_rl_tab_mensajes).findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View vv) {
				tab_activa = TAB_MESSAGES;
				if(state == MenssagesState.MESSAGE){
					closeMensaje();
				}
				showMessages();
			}
		});
		
		//Boton Conectar con Facebook
		LoginButton authButton = (LoginButton) rootView.findViewById(R.id.loginButton);
		authButton.setReadPermissions(Config.getFBDefaultPermissions());

		//Solo se asismilará el onclick si la cuenta de facebook actual no está en uso
		if(!UsuarioGraph.getInstance().isUsuarioFacebookRepetido()) {
			rootView.findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					Runnable myFacebookCallback = new Runnable() {
						@Override public void run()
						{
							// getView() is checked because the callback can arrive when the
							// fragment no longer has a view.
							if(getView() != null)
							{
								// Removing the listener and applying the disabled animation stops
								// the button from starting another login.
								getView().findViewById(R.id.loginButton).setOnClickListener(null);
								getView().findViewById(R.id.loginButton).setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.disabled));

								// With a current Facebook user the social buttons replace the
								// connect panel, and the messages are requested again so the
								// petitions arrive; otherwise the connect panel stays.
								if(UsuarioGraph.getInstance().getCurrentFBUser() != null && !disableFacebook) {
									getView().findViewById(R.id.mensajes_ll_connect_facebook).setVisibility(View.GONE);
									getView().findViewById(R.id.mensajes_ll_botones_social).setVisibility(View.VISIBLE);

									obtainMessagesFromServer();
								} else {
									getView().findViewById(R.id.mensajes_ll_connect_facebook).setVisibility(View.VISIBLE);
									getView().findViewById(R.id.mensajes_ll_botones_social).setVisibility(View.GONE);
								}

								getView().findViewById(R.id.amigos_tv_lv_empty).setVisibility(View.GONE);
							}
						}	
					};

					getCommonActivity().attachFacebookCallbacks(myFacebookCallback, null);
				}
			});
		}
		else { //Deshabilitará el boton de conectar con facebook en caso de que esa cuenta de facebook ya esté repetida en otra cuenta
			rootView.findViewById(R.id.loginButton).setOnClickListener(null);
			rootView.findViewById(R.id.loginButton).setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.disabled));
		}

		rootView.findViewById(R.id.mensajes_tv_filter_facebook).setOnClickListener(new View.OnClickListener() {		
			@Override public void onClick(View v) {
				showFacebook();
			}
		});
		
		rootView.findViewById(R.id.mensajes_tv_filter_mens).setOnClickListener(new View.OnClickListener() {		
			@Override public void onClick(View v) {
				showMessages();
			}
		});
		
		rootView.findViewById(R.id.mensajes_tv_deleteall).setOnClickListener(new View.OnClickListener() {		
			@Override public void onClick(View v) {
				loadDeleteAllConfirmation();
			}
		});
		
		rootView.findViewById(R.id.mensajes_tv_aceptar_social).setOnClickListener(new View.OnClickListener() {		
			@Override public void onClick(final View v) {
				// Collects ticked petitions in two forms: received ones (tipoPeticion 1) as a JSON
				// array and collectable ones (tipoPeticion 2) as a comma-separated id string.
				// Nothing is sent when both are empty.
				final JSONArray peticionesRecibidas = getPeticionesRecibidas();
				String recoger = getPeticionesRecoger();
				
				if(recoger.length() != 0 || peticionesRecibidas.length() != 0) {

					Runnable rAmigos = new Runnable() {
						@Override public void run() {
							if(!ErrorManager.isError(receivedData))
							{
								// On success, every comma-separated id in a petition's
								// id_fb_request is deleted with Functions.deleteFBRequest, then
								// sendHelpToFriend opens for that friend's Facebook id and tipo.
								// Example: "11,12" deletes two requests and then opens one send
								// for that friend.
								for(int i = 0; i<peticionesRecibidas.length(); i++){
									String[] request = peticionesRecibidas.optJSONObject(i).optString("id_fb_request").split(",");
									for(String r : request) Functions.deleteFBRequest(r);
									openSendHelpDialogForFacebookId(peticionesRecibidas.optJSONObject(i).optString("friend_id_fb"),peticionesRecibidas.optJSONObject(i).optInt("tipo"));
								}

								if(receivedData.optJSONObject("datos") != null
									&& receivedData.optJSONObject("datos").optJSONArray("peticiones") != null)
								{
									updatePeticionesFB(receivedData.optJSONObject("datos").optJSONArray("peticiones"));
								}
								
								populateList();
								
							}
						}
					};

					if(peticionesRecibidas.length() != 0 || recoger.length() != 0){
						ConnectToServerAsyncTask amigosAT = new ConnectToServerAsyncTask();
						// The post always carries the current Facebook id. It adds recoger_otros
						// (the JSON array as text) and recoger (the id list) only when each is
						// non-empty, e.g. op=procesar_peticiones&id_fb=<id>&recoger=5,9.
						String post = "op=procesar_peticiones&id_fb=" + UsuarioGraph.getInstance().getCurrentFBUser().getId();

						if(peticionesRecibidas.length() > 0){
							post += "&recoger_otros=" + peticionesRecibidas.toString();
						}
						if(recoger.length() > 0){
							post += "&recoger=" + recoger;
						}

						amigosAT.execute(new Connect_Holder("facebook.php", post, 2, rError, rAmigos));	
					}
				}
			}
		});
		
		// Calls selTodos on the friends adapter, then notifyDataSetChanged so the rows redraw.
		rootView.findViewById(R.id.mensajes_tv_seleccionar_todos_social).setOnClickListener(new View.OnClickListener() {		
			@Override public void onClick(View v) {
				amigosAdapter.selTodos();
				amigosAdapter.notifyDataSetChanged();				
			}
		});
		
	}

	/**
	 * Casts the host activity to CommonActivity, so this screen must run inside one; the friend id
	 * and tipo are passed straight to sendHelpToFriend.
	 */
	private void openSendHelpDialogForFacebookId(String facebookFriendId, int tipo)
	{
		((CommonActivity)getActivity()).sendHelpToFriend(facebookFriendId, tipo);
	}

	/**
	 * Builds one JSON object per ticked petition with tipoPeticion 1, holding user_id, tipo,
	 * id_fb_request and friend_id_fb. An exception while building an object is logged and leaves
	 * out only that petition; with no petitions the array is empty.
	 */
	protected JSONArray getPeticionesRecibidas() {
		JSONArray peticionesRecibidas = new JSONArray();
		if(peticionesFB != null && peticionesFB.size() != 0) {
			for(FacebookPetition peti : peticionesFB) {
				if(peti.isTick() && peti.getTipoPeticion() == 1){
					try {
						final JSONObject o = new JSONObject();
						o.putOpt("user_id", peti.getAmigo().getUser_id());
						o.putOpt("tipo", peti.getTipo());
						o.putOpt("id_fb_request", peti.getFb_request());
						o.putOpt("friend_id_fb", peti.getAmigo().getFb_id());
						peticionesRecibidas.put(o);
					} catch (Exception e) {
						Functions.myLog("error", e.getMessage());
					} 
				}
			}
		}
		
		return peticionesRecibidas;
	}

	/**
	 * Joins the ids of ticked petitions with tipoPeticion 2 by commas. coma is empty before the
	 * first id, so there is no leading comma. Example: ticked ids 5 and 9 give "5,9"; none give an
	 * empty string.
	 */
	protected String getPeticionesRecoger() {
		StringBuilder result = new StringBuilder();
		String coma = "";
		if(peticionesFB != null && peticionesFB.size() != 0) {
			for(FacebookPetition peti : peticionesFB) {
				if(peti.isTick() && peti.getTipoPeticion() == 2){
					result.append(coma);
					coma = ",";
					result.append(peti.getId());
				}
			}
		}
		return result.toString();
	}

	/**
	 * Uses getView(), so it must run after onCreateView.
	 */
	private void showFacebook() {
		// Shows the friends list and hides the messages list and its subheader, then swaps the
		// filter colours and icons toward the Facebook side.
		refreshTabColors(getView(),TAB_FACEBOOK);
		tab_activa = TAB_FACEBOOK;
		getView().findViewById(R.id.mensajes_rl_subheader).setVisibility(View.GONE);
		getView().findViewById(R.id.mensajes_lv).setVisibility(View.GONE);
		getView().findViewById(R.id.amigos_lv).setVisibility(View.VISIBLE);
		((LinearLayout)getView().findViewById(R.id.mensajes_ll_filter_facebook)).setBackgroundColor(Color.parseColor("#ffffff"));
		((LinearLayout)getView().findViewById(R.id.mensajes_ll_filter_mens)).setBackgroundDrawable(null);
		((ImageView)getView().findViewById(R.id.mensajes_iv_filter_facebook)).setImageResource(R.drawable.facebook_icon_on); 
		((ImageView)getView().findViewById(R.id.mensajes_iv_filter_mens)).setImageResource(R.drawable.mensajes_icon_off);
		((TextView)getView().findViewById(R.id.mensajes_tv_filter_facebook)).setTextColor((Color.parseColor("#000000")));
		((TextView)getView().findViewById(R.id.mensajes_tv_filter_mens)).setTextColor((Color.parseColor("#ffffff")));
		
		// The connect panel appears when there is no current Facebook user or disableFacebook is
		// set; otherwise the social buttons panel shows.
		if(UsuarioGraph.getInstance().getCurrentFBUser() != null && !disableFacebook) {
			getView().findViewById(R.id.mensajes_ll_connect_facebook).setVisibility(View.GONE);
			getView().findViewById(R.id.mensajes_ll_botones_social).setVisibility(View.VISIBLE);
		} else {
			getView().findViewById(R.id.mensajes_ll_connect_facebook).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.mensajes_ll_botones_social).setVisibility(View.GONE);
		}

		getView().findViewById(R.id.amigos_tv_lv_empty).setVisibility(View.GONE);
		// populateList now fills the friends side because tab_activa was just set to TAB_FACEBOOK.
		populateList();
	}
	
	/**
	 * Counterpart of showFacebook for the messages tab. Both Facebook panels are hidden whatever
	 * the login state, and the list is refilled from mensajes.
	 */
	private void showMessages() {
		refreshTabColors(getView(),TAB_MESSAGES);
		tab_activa = TAB_MESSAGES;

		getView().findViewById(R.id.mensajes_rl_subheader).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.mensajes_lv).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.amigos_lv).setVisibility(View.GONE);
		getView().findViewById(R.id.mensajes_ll_connect_facebook).setVisibility(View.GONE);
		getView().findViewById(R.id.mensajes_ll_botones_social).setVisibility(View.GONE);

		getView().findViewById(R.id.amigos_tv_lv_empty).setVisibility(View.GONE);
		((LinearLayout) getView().findViewById(R.id.mensajes_ll_filter_mens)).setBackgroundColor(Color.parseColor("#ffffff"));
		((LinearLayout) getView().findViewById(R.id.mensajes_ll_filter_facebook)).setBackgroundDrawable(null);
		((ImageView) getView().findViewById(R.id.mensajes_iv_filter_facebook)).setImageResource(R.drawable.facebook_icon_off);
		((TextView) getView().findViewById(R.id.mensajes_tv_filter_mens)).setTextColor((Color.parseColor("#000000")));
		((TextView) getView().findViewById(R.id.mensajes_tv_filter_facebook)).setTextColor((Color.parseColor("#ffffff")));
		
		populateList();
	}
	
	/**
	 * Back is disabled while the confirmation is open. The cancel button, the close listener and
	 * both outcomes of the request turn it back on.
	 */
	private void loadDeleteAllConfirmation() {
		miInterfaz.setBackEnabled(false);
		DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
		final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
		basicBuilder.setMessage(Lang.get("mensajes", "eliminar_todos"));
		basicBuilder.setOKButton(Lang.get("comun", "si"), new View.OnClickListener() {
			@Override public void onClick(View v) 
			{
				basicBuilder.dismiss();

				// The reply to op=eliminar_mensajes carries the new unread count and message
				// array. Using -1 as the optInt default marks a missing count, which leaves the
				// stored count untouched.
				Runnable rEliminarTodos = new Runnable() {
					@Override public void run() {
						if(ErrorManager.isError(receivedData))
				        {
				        	receivedData = lastReceivedData;
				        	miInterfaz.setBackEnabled(true);
				        }
				        else
				        {
							if(receivedData.optJSONObject("datos").optInt("num_mensajes_no_leidos", -1)!=-1) {
								UserManager.getInstance().getUser().setUnreadMessagesCount(receivedData.optJSONObject("datos").optInt("num_mensajes_no_leidos"));
							}

							if(receivedData.optJSONObject("datos") != null
									&& receivedData.optJSONObject("datos").optJSONArray("mensajes") != null)
							{
								mensajes = receivedData.optJSONObject("datos").optJSONArray("mensajes");
							}
							populateList();
							// closeMensaje returns to the list even if a message was open when
							// everything was deleted.
							closeMensaje();
							EventBus.getDefault().post(new OnAdAction(AdAction.DELETE_MESSAGE));
							miInterfaz.setBackEnabled(true);
				        }
				    }
				};
					
				ConnectToServerAsyncTask eliminarTodosAT = new ConnectToServerAsyncTask();				
				eliminarTodosAT.execute(new Connect_Holder("mensajes.php", "op=eliminar_mensajes", 2, null, rEliminarTodos));
			}
		});
		basicBuilder.setCancelButton(Lang.get("comun", "no"), new View.OnClickListener() {
			@Override public void onClick(View v) 
			{
				basicBuilder.dismiss();
				miInterfaz.setBackEnabled(true);
			}
		});
		basicBuilder.setOnCloseListener(new View.OnClickListener() {
			@Override public void onClick(View v) 
			{
				basicBuilder.dismiss();
				miInterfaz.setBackEnabled(true);
			}
	   });
	   basicBuilder.show();
	}

	/**
	 * Deletes one message; it is called through DeleteMessagesListener and from the delete button
	 * of an opened message. The holder's id and especial go into the op=eliminar_mensaje post. A
	 * successful reply is handled like delete-all: count, array, list, closed detail, ad event and
	 * back re-enabled.
	 */
	@Override
	public void loadEliminarUno(MessageAdapter.Holder h) {
		Runnable deleteMessageCallback = new Runnable() {
			@Override public void run() {
				// On error only the previous reply is restored; back handling is not touched here.
				if(ErrorManager.isError(receivedData))
		        {
		        	receivedData = lastReceivedData;
		        }
		        else
		        {
					if(receivedData.optJSONObject("datos").optInt("num_mensajes_no_leidos", -1)!=-1) {
						UserManager.getInstance().getUser().setUnreadMessagesCount(receivedData.optJSONObject("datos").optInt("num_mensajes_no_leidos"));
					}

					if(receivedData.optJSONObject("datos") != null
							&& receivedData.optJSONObject("datos").optJSONArray("mensajes") != null)
					{
						mensajes = receivedData.optJSONObject("datos").optJSONArray("mensajes");
					}
					populateList();
					closeMensaje();
					EventBus.getDefault().post(new OnAdAction(AdAction.DELETE_MESSAGE));
					miInterfaz.setBackEnabled(true);
		        }
		    }
		};
			
		ConnectToServerAsyncTask eliminarUnoAT = new ConnectToServerAsyncTask();				
		eliminarUnoAT.execute(new Connect_Holder("mensajes.php", "op=eliminar_mensaje&id_mensaje=" + h.id + "&especial=" + h.especial, 2, null, deleteMessageCallback));
	}
	
	
	/**
	 * Rebuilds the petitions from the server array. Type 1 entries resolve the friend from
	 * id_usuario_solicitante, take the request from extra, and read the item id from the nested
	 * peticion JSON. Other types parse peticion first and take the friend from its amigo.user_id.
	 * Entries whose friend Functions.getAmigoConID does not find are dropped, and kept ones start
	 * unticked.
	 */
	private void updatePeticionesFB(JSONArray peticionesJSON)
	{
		// An existing list is replaced by a new empty one, so earlier petitions are dropped rather
		// than merged.
		if(peticionesFB != null)
		{
			peticionesFB = new ArrayList<FacebookPetition>();
		}
		
		if(peticionesJSON != null && peticionesJSON.length()!=0){
			for(int i=0; i < peticionesJSON.length() ; i++)
			{
				FacebookPetition peti = new FacebookPetition();
            	
            	if(peticionesJSON.optJSONObject(i).optInt("tipo_peticion") == 1)
            	{
            		peti.setAmigo(Functions.getAmigoConID(""+peticionesJSON.optJSONObject(i).optInt("id_usuario_solicitante")));
            		if(peti.getAmigo() != null)
            		{
            			peti.setTipo(peticionesJSON.optJSONObject(i).optInt("tipo"));
            			peti.setFb_request(peticionesJSON.optJSONObject(i).optString("extra"));

            			try
            			{
            				// A bad peticion string only loses the item id; the petition is kept
            				// because its friend is already set.
            				peti.setItem_id((new JSONObject(peticionesJSON.optJSONObject(i).optString("peticion"))).optInt("id_item"));
            			}
            			catch(JSONException e)
            			{
            				Functions.myLog("FACEBOOK", "No se ha podido obtener el id del item en una peticion de FB");
            			}
            		}
            	}
            	else
            	{
            		// Here a parse failure leaves the friend null, so the petition is dropped
            		// below.
            		try
            		{
            			JSONObject peticionJSON = new JSONObject(peticionesJSON.optJSONObject(i).optString("peticion"));
            			peti.setAmigo(Functions.getAmigoConID(""+peticionJSON.optJSONObject("amigo").optInt("user_id")));
            			if(peti.getAmigo() != null)
            			{
           					peti.setId(peticionesJSON.optJSONObject(i).optInt("id"));
           					peti.setTipo(peticionJSON.optInt("tipo"));
           					peti.setFb_request(peticionJSON.optString("id_fb_request"));
           					peti.setItem_id(peticionesJSON.optJSONObject(i).optInt("id_item"));
            			}
            		}
            		catch(JSONException e)
            		{
           				e.printStackTrace();
           				Functions.myLog("FACEBOOK", "no se ha creado un amigoFB correctamente");
            		}
            	}
            	
            	// The shared fields are copied only for petitions that resolved a friend.
            	if(peti.getAmigo() != null)
            	{
            		peti.setTiempo(peticionesJSON.optJSONObject(i).optString("tiempo"));
            		peti.setFecha(peticionesJSON.optJSONObject(i).optInt("fecha"));
            		peti.setTipoPeticion(peticionesJSON.optJSONObject(i).optInt("tipo_peticion"));
	            	peti.setTick(false);
	            	peticionesFB.add(peti);
            	}
			}
		}
		// The adapter gets the new list reference, because the list it was built with is no longer
		// the field.
		amigosAdapter.setPeticionesFB(peticionesFB);
	}
	
	/**
	 * Works only with a reply that has datos and a live view; otherwise nothing is redrawn. Each
	 * branch fills the list of the active tab from the current fields.
	 */
	private void populateList()
	{
		if(receivedData != null && receivedData.optJSONObject("datos")!=null && getView()!=null)
		{
	        if(tab_activa == TAB_FACEBOOK)
	        {
	        	TextView nomsgs = (TextView) getView().findViewById(R.id.mensajes_tv_no_mensajes);
	        	content.setVisibility(View.VISIBLE);
	        	nomsgs.setVisibility(View.GONE);
	        	// A connected user with no petitions sees the empty-petitions text instead of the
	        	// social buttons. A missing user or disableFacebook falls to the else branch,
	        	// which refills the friends adapter with add and clears the messages adapter.
	        	if (UsuarioGraph.getInstance().getCurrentFBUser() != null && peticionesFB.size() == 0 && !disableFacebook) {
	        		getView().findViewById(R.id.mensajes_ll_botones_social).setVisibility(View.GONE);
	        		getView().findViewById(R.id.amigos_tv_lv_empty).setVisibility(View.VISIBLE);
	        		amigosAdapter.clear();
	                amigosAdapter.notifyDataSetChanged();
	                menadapter.notifyDataSetChanged();
	        	}
	        	else{
	        		getView().findViewById(R.id.amigos_tv_lv_empty).setVisibility(View.GONE);
	        		menadapter.clear();
	                menadapter.notifyDataSetChanged();
	        		amigosAdapter.add();
	        		amigosAdapter.notifyDataSetChanged();
	        	}
	        }
	        else if(tab_activa == TAB_MESSAGES)
	        {
	        	// The subheader count is refreshed before the rows, from the unread count stored
	        	// on the user.
	        	updateNumMensajesNoLeidos();
	        	
	        	menadapter.add(mensajes);
	            menadapter.notifyDataSetChanged();
	            amigosAdapter.clear();
	            amigosAdapter.notifyDataSetChanged();
	            
	            TextView nomsgs = (TextView) getView().findViewById(R.id.mensajes_tv_no_mensajes);
	    		// An empty array hides the whole list container and shows the sin_mensajes text in
	    		// its place.
	    		if(mensajes.length() == 0){
	    			content.setVisibility(View.GONE);
	    			nomsgs.setVisibility(View.VISIBLE);
	    			nomsgs.setText(Lang.get("mensajes", "sin_mensajes"));
	    		}else{
	    			content.setVisibility(View.VISIBLE);
	        		nomsgs.setVisibility(View.GONE);
	    		}
	        }
		}
		
	}
	
	/**
	 * Actualiza en la vista de los mensajes el número de mensajes que hay sin leer
	 */
	public void updateNumMensajesNoLeidos()
	{
		// Does nothing without a view. The localized text holds a $$$ placeholder that is replaced
		// by the count stored on the user, e.g. 3 unread turns $$$ into 3. With mensajes null it
		// shows 0. Both badge events are then posted on the default EventBus.
		if(this.getView() != null){
			if(mensajes != null){
				int m = UserManager.getInstance().getUser().getUnreadMessagesCount();
				((TextView)this.getView().findViewById(R.id.mensajes_tv_subheader_nummsgs)).setText(Lang.get("mensajes", "mensajes_sin_leer").replace("$$$", ""+m));
			}else{
				((TextView)this.getView().findViewById(R.id.mensajes_tv_subheader_nummsgs)).setText(Lang.get("mensajes", "mensajes_sin_leer").replace("$$$", "0"));
			}

			EventBus.getDefault().post(new UpdateBadgeUnreadNumberMessages());
			EventBus.getDefault().post(new UpdateBadgesMore());
		}
	}
	
	/**
	 * Fills every label from Lang and paints the unread-count subheader in the personalized
	 * colour.
	 */
	private void loadTextos()
	{
		((TextView)rootView.findViewById(R.id.mensajes_rl_tab_amigos).findViewById(R.id.text)).setText(Lang.get("comun", "amigos"));
		((TextView)rootView.findViewById(R.id.mensajes_rl_tab_mensajes).findViewById(R.id.text)).setText(Lang.get("seccion", "mensajes"));
		((TextView)rootView.findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "mensajes"));
		((TextView)rootView.findViewById(R.id.mensajes_tv_filter_facebook)).setText(Lang.get("comun", "amigos"));
		((TextView)rootView.findViewById(R.id.mensajes_tv_filter_mens)).setText(Lang.get("seccion", "mensajes"));
		((TextView)rootView.findViewById(R.id.mensajes_tv_aceptar_social)).setText(Lang.get("comun", "btn_aceptar"));
		((TextView)rootView.findViewById(R.id.mensajes_tv_seleccionar_todos_social)).setText(Lang.get("social", "seleccionar_todos"));
		((TextView)rootView.findViewById(R.id.mensajes_tv_texto_facebook)).setText(Lang.get("social", "conecta_cuenta"));
		((TextView)rootView.findViewById(R.id.mensajes_tv_deleteall)).setText(Lang.get("comun", "borrar_todos"));
		((TextView)rootView.findViewById(R.id.amigos_tv_lv_empty)).setText(Lang.get("social", "no_peticiones"));
		((TextView)rootView.findViewById(R.id.mensajes_tv_subheader_nummsgs)).setTextColor(Functions.getPersonalizedColor(rootView.getContext())); 
		((LoginButton) rootView.findViewById(R.id.loginButton)).setText(Lang.get("social", "conectar_con_facebook"));
	}
	
	/**
	 * The list items are MessageAdapter holders. The tapped holder and its row view are passed on
	 * so the row can be marked as read.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long idItem) 
	{
		MessageAdapter.Holder h = (MessageAdapter.Holder) adapter.getItemAtPosition(pos);
		openMensaje(h, v);
	}
	
	/**
	 * Posts UpdateHome on the default EventBus each time the view is torn down, and drops the
	 * lvMensajes reference.
	 */
	@Override
	public void onDestroyView()
	{
		EventBus.getDefault().post(new UpdateHome());
		lvMensajes = null;
		super.onDestroyView();
	}
	/**
	 * True only while the top layer of miInterfaz has the id that LayoutIds gives for the mensajes
	 * layout.
	 */
	@Override
	public boolean isFullScreenFragment() {
		return miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.mensajes);
	}
	@Override
	public boolean hasTransparencies() {
		return false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * state passes through NONE and ends as MESSAGE_LIST, which the back runnable and the tab
	 * buttons read as no message being open.
	 */
	private void closeMensaje() {

		this.state = MenssagesState.NONE;

		contentmensaje.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);

		this.state = MenssagesState.MESSAGE_LIST;
	}

	/**
	 * Opens one message in place of the list. The row is greyed and its new marker hidden at once.
	 * An unread message also sends op=lee_mensaje, and only a successful reply sets leido, stores
	 * the new unread count and swaps the row icon. The detail view is filled from the holder.
	 */
	private void openMensaje(final MessageAdapter.Holder h,final View v)
	{
		if (v != null) {
			v.findViewById(R.id.item_mensajes_v_nuevo).setVisibility(View.GONE);
			((TextView)v.findViewById(R.id.item_mensajes_tv_desc)).setTextColor(Color.parseColor("#666666"));
		}

		View vMensaje = Layer.inflar(getActivity(), R.layout.inc_mensaje, null, false);
		// If inflating fails, nothing is shown and state stays as it was.
		if(vMensaje!=null)
		{
			vMensaje.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_mensaje));
			if (!h.leido)
			{
				ConnectToServerAsyncTask updateMensajeAT = new ConnectToServerAsyncTask(true);
				Runnable rUpdateMensaje = new Runnable() {
					@Override public void run() 
					{
						if(!ErrorManager.isError(receivedData))
				        {
							h.leido = true;
							if(receivedData.optJSONObject("datos").optInt("num_mensajes_no_leidos", -1)!=-1) {
								UserManager.getInstance().getUser().setUnreadMessagesCount(receivedData.optJSONObject("datos").optInt("num_mensajes_no_leidos"));
							}
							updateNumMensajesNoLeidos();
							// The icon update runs only when the row view and its icon view are
							// both present.
							if (v != null && v.findViewById(R.id.item_mensajes_iv_icon) != null) {
								menadapter.updateIcon(
										h.tipo,
										true,
										(ImageView)v.findViewById(R.id.item_mensajes_iv_icon),
										(ImageView)v.findViewById(R.id.item_mensajes_iv_icon_background));
							}
				        }
				    }
				};

				updateMensajeAT.execute(new Connect_Holder("mensajes.php", "op=lee_mensaje&id_mensaje=" + h.id + "&especial=" + h.especial, 2, null, rUpdateMensaje));
			}
			
			//Rellenamos la vista con los datos del mensaje
			((TextView)vMensaje.findViewById(R.id.inc_mensaje_tv_titulo)).setText(h.titulo);
			
			// The image is fetched through the CDN URL only when the holder has a non-empty path.
			if(h.imagen != null && !h.imagen.equals("")){
				ImageDownloaderProvider.get().setImageCacheTagged(
						Config.cdn.getUrl(h.imagen),
						(ImageView)vMensaje.findViewById(R.id.inc_mensaje_iv_imagen)
						);
			}
			((TextView)vMensaje.findViewById(R.id.inc_mensaje_tv_hace)).setText(h.fecha);

			int colorPersonalizado = Functions.getPersonalizedColor(vMensaje.getContext());
			((TextView)vMensaje.findViewById(R.id.inc_mensaje_tv_hace)).setTextColor(colorPersonalizado);
			
			((TextView)vMensaje.findViewById(R.id.inc_mensaje_tv_descripcion)).setText(Html.fromHtml(h.desc));
			((TextView)vMensaje.findViewById(R.id.inc_mensaje_tv_delete)).setText(Lang.get("comun", "borrar"));
			vMensaje.findViewById(R.id.inc_mensaje_tv_delete).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View vv) {
					loadEliminarUno(h);
				}
			});
			
			
			//Eventos y configuraciones del botón para ir a la sección del mensaje
			TextView btn_ir = ((TextView)vMensaje.findViewById(R.id.inc_mensaje_tv_ir)); 
			// The go button is shown only for links other than NONE and CLOSE.
			if(h.ftbLink != FTBLink.NONE && h.ftbLink != FTBLink.CLOSE){
				btn_ir.setText(Lang.get("comun", "ir"));
				btn_ir.setVisibility(View.VISIBLE);
				btn_ir.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) 
					{
						// The screen is closed first. Then the link's FTBAction runs with an
						// FTBLinkData built on miInterfaz, which carries h.enlace only when it is
						// non-empty.
						miInterfaz.removeAllViews();
						miInterfaz.finishFragment();

						//Patrón de comando: cada enlace se resuelve en una acción
						FTBLinkHandler ftbLinkHandler = new FTBLinkHandler();
						FTBLinkData ftbLinkData = new FTBLinkData(miInterfaz);

						//Miramos si hay algún link adicional
						boolean hasLink = (h.enlace != null && !h.enlace.isEmpty());
						if (hasLink) ftbLinkData.setLink(h.enlace);

						FTBAction ftbAction = ftbLinkHandler.getFTBAction(h.ftbLink);
						ftbAction.execute(ftbLinkData);
					}
				});

			}
			else{
				btn_ir.setVisibility(View.GONE);
			}
			
			// removeAllViews keeps at most one detail view in the container, and hiding content
			// leaves only the detail visible.
			contentmensaje.removeAllViews();
			contentmensaje.addView(vMensaje);
			contentmensaje.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);

			state = MenssagesState.MESSAGE;
		}
	}
}
