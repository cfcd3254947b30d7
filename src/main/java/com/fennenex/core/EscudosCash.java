/*
 * Shows an in-app store screen as a layer, listing either coin packs or cash packs depending on
 * the "isEscudos" argument, and starts billing purchases through IabManager. onActivityCreated
 * builds the IabManager around mHandler, and a later message with response 1001 calls loadData.
 * loadData asks the billing manager for the matching SKUs and builds the coin or cash pager from
 * Config.products_pagos. Purchase taps call launchPurchaseFlow, and the outcome comes back to
 * mHandler as response 1 (in progress), 0 (done) or -3 (failed); a success rebuilds the whole
 * screen. In coin mode an extra free entry can open a grid of free-coin providers (offerwalls,
 * rewarded videos, account linking), while a per-second timer drives the rookie promotion
 * countdown.
 */
package com.fennenex.core;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chartboost.sdk.impl.cd;
import com.fennenex.busevents.ads.OnSupersonicEvent;
import com.fennenex.busevents.header.UpdateShopHeader;
import com.fennenex.busevents.home.UpdateHome;
import com.fennenex.busevents.teamfile.UpdateTeamFileCash;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.dialogs.DialogBuilder;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.core.starterpack.StarterPack;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserConnectionInfo;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.AnonymousConnectionInfo;
import com.fennenex.data.user.model.FacebookConnectionInfo;
import com.fennenex.data.user.model.FtbAccountConnectionInfo;
import com.fennenex.error.errortype.ErrorOkWithMessage;
import com.fennenex.iab.IabManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.libftbads.AdsManager;
import com.fennenex.libftbads.TapJoyAdsLoader;
import com.fennenex.libftbads.config.SupersonicAdsConfig;
import com.fennenex.libftbads.config.TapJoyConfig;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.PromotionType;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.HorizontalPager;
import com.gameanalytics.android.GameAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EscudosCash extends CommonFragment{

    /**
     * Rows for the pager currently on screen. loadEscudosView and loadCashView clear it before
     * each rebuild, so a refresh after a purchase never duplicates packs.
     */
    private List<Holder> list = new ArrayList<EscudosCash.Holder>();
    /**
     * Type codes stored in HolderEscudosGratis.tipo. setupFreeCoinsAdapter adds them in the
     * server-given order, and EscudosGratisAdapter.getView switches on them to choose the image,
     * label and click action of each grid cell.
     */
    public static final int BOTON_ESCUDOS_GRATIS_TAPJOY = 1;
    public static final int BOTON_ESCUDOS_GRATIS_VIDEOS = 2;
    public static final int BOTON_ESCUDOS_GRATIS_SUPERSONIC = 3;
    public static final int BOTON_ESCUDOS_GRATIS_FTB = 4;
    public static final int BOTON_ESCUDOS_GRATIS_FB = 5;
    public static final int BOTON_ESCUDOS_GRATIS_EMAIL= 6;
    /**
     * SKU of the synthetic free row in coin mode. The row builder compares each Holder.product
     * with it, so that this row opens the free-coins selector instead of a purchase.
     */
    private static final String GRATIS_PRODUCT_ID = "fm.realmadrid.pack0.shields";
    /**
     * Timer for the rookie promotion countdown. Any running instance is cancelled before a new one
     * is created and in onDestroyView, so at most one keeps posting to the UI.
     */
    private Timer tMega;
    /**
     * Read from the fragment arguments. It selects coin or cash mode in loadData and is also
     * handed to the IabManager.
     */
    private boolean isEscudos;
    
    private IabManager iabManager;
    /**
     * Replaced in the constructor by the handler that receives billing results; this first
     * instance is never used for billing.
     */
    private Handler mHandler = new Handler();
    /**
     * When true, the pager animates to the position of the last "oferta" row once the layer has
     * been posted.
     */
    private boolean isScrollToOffer = false;
    /**
     * Closes the fragment through the host interface when run.
     */
    final Runnable rscError = new Runnable(){
        public void run(){
            miInterfaz.finishFragment();
        }
    };
    
    /**
     * Coin pack whose buy button was tapped last. On a successful purchase the handler compares
     * its product with the "sku" in the message. Cash purchases do not set it, so a stale coin
     * pack may still be held here.
     */
    private Holder hClicked;
    
    /**
     * All billing traffic for this screen arrives through the handler built here. It reads an int
     * "response" code from the message bundle and branches on it, ignoring codes it does not list.
     */
    public EscudosCash(){
    	super();
    	
        mHandler = new Handler(){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                // Messages without a data bundle are ignored.
                if(msg.getData()!=null){
                	
                    // Response 0 closes a purchase: it re-enables back navigation, stops the
                    // transition overlay and marks the home screen for a forced refresh.
                    if(msg.getData().getInt("response")==0){
                    	miInterfaz.setBackEnabled(true);
                    	miInterfaz.setTransition(false);
                        UserManager.getInstance().getUser().setForceRefreshHome(true);
                        
                        // Only when the bought SKU is the rookie (megapremio) pack, the host's
                        // stored promotion is replaced with whatever PromotionFactoryImpl returns
                        // for a null input. The next rebuild then checks every pack against that
                        // new promotion.
                        if(hClicked!=null && hClicked.megapremio && hClicked.product.equals(msg.getData().getString("sku"))){
                        	Promotion promotion = new PromotionFactoryImpl().getPromotion(null);
            	    		miInterfaz.setPromotion(promotion);
                        }

                        // The header, shop header and team-file cash views are told to refresh
                        // before the store itself is rebuilt, so every visible balance reflects
                        // the purchase.
                        HeaderController.getInstance().update();
                        EventBus.getDefault().post(new UpdateShopHeader());
                        EventBus.getDefault().post(new UpdateTeamFileCash());
                        // Goes through loadData, which queries the SKUs again and rebuilds the
                        // layer so the new total is shown.
                        refreshUI();
                    }else if(msg.getData().getInt("response")==-3){
                    	//Paso algo en la compra
                    	miInterfaz.setBackEnabled(true);
                    	// Response -3 reports a purchase that did not complete. Navigation is
                    	// restored first so the user can leave after dismissing the error dialog.
                    	miInterfaz.setTransition(false);
                    	
                    	loadErrorPago();
                    	
                    	//TRACKING de TRANSACCION NO COMPLETADA
                    	if (Config.config_game_analytics_abierto)
                    		GameAnalytics.newDesignEvent("Pagos:TransactionFailed", 10.0F);
                    	
                    }else if(msg.getData().getInt("response")==1){
                    	
                    	//Se le dice al fragment que inhabilite el boton back dado que se está realizando un intercambio
                    	miInterfaz.setBackEnabled(false);
                    	
                    	// Response 1 marks a purchase in progress. Back is disabled and the
                    	// transition overlay is shown until a 0 or -3 message clears both.
                    	miInterfaz.setTransition(true);
                    } else if(msg.getData().getInt("response")==1001){
                    	// Response 1001 is the only trigger for loadData from outside, so the
                    	// store stays empty until the billing manager sends it.
                    	loadData();
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Only an empty placeholder is inflated here; the real store UI is pushed as a layer
        // through miInterfaz.setLayer.
        return inflater.inflate(R.layout.vacio, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // getArguments() must be non-null. A missing key reads as false, which means cash mode and
        // no scrolling to an offer.
        isEscudos = getArguments().getBoolean("isEscudos");
        isScrollToOffer = getArguments().getBoolean("isScrollToOffer");
        loadListeners();
        
        // The billing manager is configured and then set up, in that order. It is shared with the
        // host because obtainAndShowSkuPrice reads it back through miInterfaz.getIabManager() when
        // it asks for prices.
        iabManager = new IabManager(getActivity(), mHandler, Config.config_google_public_publisher_key);
        iabManager.setDebugLogging(false);
        iabManager.setIsEscudos(isEscudos);
        iabManager.startSetup();
        miInterfaz.setIabManager(iabManager);        
    }
    
    private void loadListeners(){
    }
    
    /**
     * Collects the SKUs for the current mode and then builds the matching view. Coin mode takes
     * every product whose "tipo" is not 2, and cash mode takes every one whose "tipo" is not 1.
     * For example, tipo 1 is queried only for coins, tipo 2 only for cash, and tipo 3 for both,
     * while the views themselves show only tipo 1 or tipo 2 rows.
     */
    private void loadData()
    {
    	List<String> listOfSkus = new ArrayList<String>();
    	for(int currentProduct = 0; currentProduct < Config.products_pagos.length(); currentProduct++)
    	{	    	
	    	JSONObject jProduct = Config.products_pagos.optJSONObject(currentProduct);
	    	int productType = Data.getInstance(jProduct).getInt("tipo").toInt();
	    	
	    	boolean isValidCoinProduct = isEscudos && productType != 2;
	    	boolean isValidCashProduct = !isEscudos && productType != 1;
	    	
	    	if(isValidCoinProduct || isValidCashProduct)
	    		listOfSkus.add(Data.getInstance(jProduct).getString("product").toString());
    	}
    	// The SKU list is passed to the billing manager before any view is built, so the per-row
    	// price queries that follow can be answered from that inventory.
    	iabManager.refreshInventory(listOfSkus, 200l);
    	
    	if(isEscudos)
    		loadEscudosView();
    	else
    		loadCashView();
    }

    /**
     * Builds the coin store. Any earlier store layer is removed by its id first, so a rebuild
     * after a purchase replaces the old screen rather than stacking a second one.
     */
    private void loadEscudosView(){
    
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tienda_shield_cash));

        list.clear();

		// If the fragment is detached, nothing is built, and the old layer has already been
		// removed above.
		if(getActivity() == null)return;
		View v = Layer.inflar(getActivity(), R.layout.tienda_shield_cash, null, false);
		if(v!=null){
	        // This id lets removeLayerById and isFullScreenFragment find the store layer again.
	        v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.tienda_shield_cash));
	
	    	// Franchise ids are capped at 10000 for image names; for example 235 stays 235, while
	    	// 12000 becomes 10000, which then loads the generic artwork.
	    	int idFranquiciaForImages = UserManager.getInstance().getUser().getFranchiseId() < 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000;

	    	((TextView)v.findViewById(R.id.tienda_shield_cash_tv_comprar_escudos_cash)).setText(Lang.get("shieldcash", "comprar_escudos"));
	    	((TextView)v.findViewById(R.id.tienda_shield_cash_tv_escudos_cash)).setText(Lang.get("comun", "escudos"));
	    	
	    	//Aviso de que comprar quita la publicidad, oculto si el usuario ya ha pagado
	    	TextView t = (TextView) v.findViewById(R.id.tienda_shield_cash_tv_quita_publi);
	    	t.setText(Lang.get("shieldcash", "buy_disables_ads"));
	    	// The notice that buying removes ads is hidden for users who have already paid. It is
	    	// also hidden when AdsManager or its percents are unavailable.
	    	if (AdsManager.getInstance()!= null && AdsManager.getInstance().getPercents() != null)
	    	{
	    		t.setVisibility(AdsManager.getInstance().getPercents().getUserHasPaid() ? View.GONE : View.VISIBLE);
	    	}else // Para si no tiene el Ads Manager a null no aparezca
	    		t.setVisibility(View.GONE);

	        // Closing removes the store layer before finishing the fragment, so the host does not
	        // keep an orphan layer.
	        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					  miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tienda_shield_cash));
	            	  miInterfaz.finishFragment();
				}
			});
	        
	        ((ImageView)v.findViewById(R.id.tienda_shield_cash_iv_shields)).setImageResource(R.drawable.ico_coins);
			// A bundled coin icon is shown first, and the franchise-specific CDN icon replaces it
			// when it loads.
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("personalizada.ico-coin_" + idFranquiciaForImages + ".png"), ((ImageView)v.findViewById(R.id.tienda_shield_cash_iv_shields)));
	        ((TextView)v.findViewById(R.id.tienda_shield_cash_tv_escudos_cash_total)).setText(Functions.formatNumber(UserManager.getInstance().getUser().getCoins()));
	        
	        
	        final HorizontalPager parent = (HorizontalPager) v.findViewById(R.id.tienda_shield_cash_hp);
	
	        parent.setFadingEdgeLength(60);
	        // The pager is emptied and reset to the first screen so that rows from a previous
	        // build are not kept.
	        parent.removeAllViews();
	        parent.setCurrentScreen(0, false);
	
	        //si no hay tinda lo ocultamos
	        if(Config.products_pagos == null || Config.products_pagos.length()==0){
	            parent.setVisibility(View.GONE);
	        }
	
	        //añadimos los productos
	        for(int i=0; i<Config.products_pagos.length(); i++){
	
	        	Holder h = new Holder();
	        	
	        	JSONObject j = Data.getInstance(Config.products_pagos).getJSONObject(i).toJSONObject();
	        	// Only "tipo" 1 entries become coin packs; every other entry is skipped here.
	        	if(Data.getInstance(j).getInt("tipo").toInt()==1){
	                h.id = Data.getInstance(j).getInt("id").toInt();
	                h.product = Data.getInstance(j).getString("product").toString();
	                h.escudos = Data.getInstance(j).getInt("escudos").toInt();
	                h.imagen = Data.getInstance(j).getString("imagen").toString();
	                h.escudos_gratis = Data.getInstance(j).getInt("escudos_gratis").toInt();
	                h.nombre = Data.getInstance(j).getString("nombre").toString();
	                h.oferta = Data.getInstance(j).getInt("oferta").toInt()==1;
	                h.popular = Data.getInstance(j).getInt("popular").toInt();
	                h.precio = Data.getInstance(j).getString("precio").toString();
	                h.cash = Data.getInstance(j).getInt("cash").toInt();
	                h.cash_gratis = Data.getInstance(j).getInt("cash_gratis").toInt();
	                // Each pack is checked against the host's current promotion. In the shown code
	                // only the coin view can mark a pack as megapremio.
	                h.megapremio = isThereRookiePromotion(miInterfaz.getPromotion(), h.product);
	                
	                list.add(h);
	            }
	        }
	        
	        
	        //Si es gratis, lo pinchan y se muestra el "pantallaza" libre. Funciona igual que un item donde "releva" el boton 
			//de comprar.
	        if (Config.config_tapjoy_abierto_android)
	        {
	        	// When the Tapjoy flag is on, a free row is inserted at index 0. Its zero amounts
	        	// make the amount and bonus views hide, and its price text is the localized
	        	// "gratis" label.
	        	Holder h = new Holder();
	        	h.product = GRATIS_PRODUCT_ID;
	        	h.escudos = 0;
	        	h.escudos_gratis = 0;
	        	h.nombre = Lang.get("shieldcash", "escudos_gratis");
	        	h.popular = 0;
	        	h.cash = 0;
	        	h.oferta = false;
	        	h.cash_gratis = 0;
	        	h.precio = Lang.get("comun", "gratis");
	        	h.megapremio = false;
	        	
	        	//Insertando en la primera posicion
	        	list.add(0, h);
	        }
	        
	        // Collections.sort is stable, so megapremio rows move to the front while all other
	        // rows keep their order. For example, [free, A, B(mega)] becomes [B, free, A].
	        Collections.sort(list, new CompararPorItemEscudosMegapremio());
	        
	        // Ends as the index of the last "oferta" row in the sorted list, or 0 when there is
	        // none. The scroll-to-offer step uses it.
	        int posOferta = 0;
	        
	        //mostramos la lista
	        for(int i=0; i<list.size(); i++){
	        	
	            final View item = Layer.inflar(getActivity(), R.layout.item_tienda_comprar_shield_cash, null, false);
		        final Holder h = list.get(i);
		        // A failed inflation stops the whole build here, before setLayer, so no store
		        // layer is shown.
		        if(item == null)return;
		        
		        
		        // The price text is filled in asynchronously by the billing manager; until a price
		        // arrives the text view keeps its layout state.
		        obtainAndShowSkuPrice(h.product, (TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_precio));
	            
	            ImageView buyBtnImage = (ImageView) item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_comprar);
	            ImageUtils.setTint(buyBtnImage, R.drawable.btn_comprar_escudos, R.drawable.mask_comprar_escudos);
	            
	            // The free row's buy button opens the provider selector instead of billing, and
	            // its background falls back to a bundled drawable when the CDN image fails.
	            if (h.product.equals(GRATIS_PRODUCT_ID)){
	            	item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_comprar).setOnClickListener(new View.OnClickListener(){public void onClick(View v){ loadSelectorEscudosGratis(); }});
	            	
	            	ImageDownloaderProvider.get().setImageTaggedWithResIdOnError(Config.cdn.getUrl("personalizada.boxshield_pack0_" + idFranquiciaForImages + ".png"), (ImageView) item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_fondo), R.drawable.boxshield_pack0_10000);
	            } else {
	            	
	            	// hClicked is stored before the purchase flow starts, so the success handler
	            	// can tell whether the rookie pack was the one bought.
	            	item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_comprar).setOnClickListener(new View.OnClickListener(){public void onClick(View v){ hClicked = h; iabManager.launchPurchaseFlow(h.product, 1000);}});
	            	
	            	// This "more info" action is visible only on megapremio rows. It closes the
	            	// store and opens StarterPack with the host's promotion. The cast holds for
	            	// those rows because isThereRookiePromotion only returns true for ROOKIE
	            	// promotions.
	            	item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_masinfo).setOnClickListener(new View.OnClickListener(){public void onClick(View v){ 
	            		miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tienda_shield_cash));
	            		miInterfaz.finishFragment();
	            		RookiePromotion rookiePromotion = (RookiePromotion) miInterfaz.getPromotion();        	
	            		miInterfaz.cambiarDeFragment(StarterPack.newInstance(rookiePromotion));
	            	}});
	            	
	            	((ImageView)item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_fondo)).setImageResource(getIdShieldItem(h.product));
		            // Offer rows use the franchise offer image, and their index is recorded for
		            // the optional auto-scroll.
		            if(h.oferta){
		            	ImageDownloaderProvider.get().setImageTaggedWithResIdOnError(Config.cdn.getUrl("personalizada.boxshieldoferta_" + idFranquiciaForImages + ".png"), (ImageView) item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_fondo), R.drawable.boxshield_packoferta);
		            	posOferta = i;
		            }
	            	
		            // Megapremio rows show the discount badge only when the discount is above 0.
		            // Their background comes from the promotion's carousel image, with a
		            // starter-pack drawable on failure, and their title is replaced by the
		            // promotion title.
		            if(h.megapremio){
		            	RookiePromotion rookiePromotion = (RookiePromotion) miInterfaz.getPromotion();
		        		int descuento = rookiePromotion.getDiscount();	    
		        		TextView tvDescuento = ((TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash__tv_megapremio_oferta));
		        		if (descuento > 0){
		        			tvDescuento.setText(String.valueOf(descuento));
		        			tvDescuento.setVisibility(View.VISIBLE);
		        		} else {
		        			tvDescuento.setVisibility(View.GONE);
		        		}
		        		
		            	ImageView ivBackground = ((ImageView)item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_fondo));
		        		String url = Config.cdn.getUrl(rookiePromotion.getCarrouselImage());
		        		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.boxcash_starterpack).build();
		        		ImageLoader.getInstance().displayImage(url, ivBackground, displayImageOptions);
		        		h.nombre = rookiePromotion.getTitle();
		            }else if(!h.oferta){
				        // Plain packs build the CDN image name from the config id and the
				        // franchise; for example id 3 with franchise 10000 gives
				        // "personalizada.boxshield_pack3_10000.png", falling back to the SKU-based
				        // drawable.
				        ImageDownloaderProvider.get().setImageTaggedWithResIdOnError(Config.cdn.getUrl("personalizada.boxshield_pack" + h.id + "_" + idFranquiciaForImages + ".png"), (ImageView) item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_fondo), getIdShieldItem(h.product));
		            }
				        
	            }
	            
	            // The countdown text is visible only on the megapremio row; the timer below is
	            // what fills it in.
	            item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_mega_countdown).setVisibility(h.megapremio ? View.VISIBLE : View.GONE);
	            ((TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_title)).setText(h.nombre);
	            ((TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_totales)).setText(h.megapremio ? "" : Functions.formatNumber(h.escudos));
	            ((TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_totales)).setTextColor(Functions.getPersonalizedColor(getActivity()));
	            item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_popular).setVisibility(h.popular==1 ? View.VISIBLE : View.GONE);
	            // A zero amount hides the total, which is the case for the free row.
	            item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_totales).setVisibility(h.escudos==0 ? View.GONE : View.VISIBLE);
	            
	            // For packs with a bonus, the total is split into base and bonus, where base =
	            // escudos - escudos_gratis. For example, escudos 1200 with escudos_gratis 200
	            // shows a base of 1000 and "+200" followed by the "gratis" text. Megapremio rows
	            // get empty strings here.
	            if(h.escudos_gratis > 0){
	                item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_base).setVisibility(View.VISIBLE);
	                item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_gratis).setVisibility(View.VISIBLE);
	                
	                ((TextView)item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_gratis)).setTextColor(Functions.getPersonalizedColor(getActivity()));
	                ((TextView)item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_base)).setText(h.megapremio ? "" : Functions.formatNumber(h.megapremio ? h.escudos : h.escudos-h.escudos_gratis));
	                ((TextView)item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_gratis)).setText(h.megapremio ? "" : "+"+Functions.formatNumber((h.megapremio ? Config.config_oferta_principiante : h.escudos_gratis))+" "+Lang.get("comun", "gratis"));
	            }else{
	                // Without a bonus, both split labels are hidden and only the total is shown.
	                item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_base).setVisibility(View.GONE);
	                item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_gratis).setVisibility(View.GONE);
	            }
	            
	            // A previous countdown timer is cancelled before any new one starts, so only the
	            // last megapremio row built drives a timer.
	            if(h.megapremio){
	                if(tMega!=null) tMega.cancel();
	                final RookiePromotion rookiePromotion = (RookiePromotion) miInterfaz.getPromotion();
	                
	                // Only time-based promotions get a timer. It fires immediately and then every
	                // 1000 ms, and each tick is handed to the UI thread.
	                if(rookiePromotion.isTimeBased()){
		                tMega = new Timer();
		                tMega.scheduleAtFixedRate(new TimerTask(){		     
		                    public void run(){
		                    	// Ticks that arrive after the fragment has detached do nothing.
		                    	if(getActivity()!=null){
		                    		getActivity().runOnUiThread(new Runnable(){
		                               public void run(){
		                            	   // When the countdown reaches 0 or below, the megapremio
		                            	   // layer is removed and the timer stops. Otherwise the
		                            	   // remaining seconds are formatted into the row.
		                            	   if(rookiePromotion.getCountdown() <= 0){
			                                   //no mostar mega
			                            	   	miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_megapremio));
			                                   if(tMega!=null) tMega.cancel();
			                                   
			                               } else {
			                                   // If the row's countdown view can no longer be
			                                   // found, the timer is cancelled instead of updating.
			                                   TextView tCrono = (TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_mega_countdown);
			                                   if(tCrono!=null) tCrono.setText(Functions.getFormattedTextFromSecs(rookiePromotion.getCountdown()));
			                                   else if(tMega!=null) tMega.cancel();
			                               }
		                            	   
		                               }	
		                    		});
		                    		
		                    	}
		                    	
			               }
	
			          }, 0, 1000);
	                }
	            }    	
	            
	
	            // Megapremio rows swap the buy image and text for the "more info" text. All other
	            // rows show the localized buy label.
	            View iv_comprar = item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_comprar);
	            TextView tv_comprar = (TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_comprar);
	            TextView tv_masinfo = (TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_masinfo);
	            
	            tv_comprar.setVisibility(h.megapremio ? View.GONE : View.VISIBLE);
	            iv_comprar.setVisibility(h.megapremio ? View.GONE : View.VISIBLE);
	            tv_masinfo.setVisibility(h.megapremio ? View.VISIBLE : View.GONE);
	            if(h.megapremio){
	            	tv_masinfo.setText(Lang.get("comun", "mas_info"));
	            } else {
	            	tv_comprar.setText(Lang.get("comun", "comprar"));
	            }
	            
	            parent.addView(item);
	        }
	        
	        
	        // The layout's page indicator is linked to the pager after all rows have been added.
	        parent.setSeparadorView((LinearLayout) v.findViewById(R.id.tienda_shield_cash_ll_pageindicator));
	        
	        // The scroll is posted so that it runs on a later UI pass, after setLayer has added
	        // the layer; fPosOferta freezes the index for the runnable.
	        if(isScrollToOffer){
		        final int fPosOferta = posOferta;
		        parent.post(new Runnable(){
		        	public void run(){
		        		parent.setCurrentScreen(fPosOferta, true);
		        	}
		        });
	        }
	        
	        // The store becomes visible only at this point, once every row has been added.
	        miInterfaz.setLayer(v);
	    } else {
	    	// If the store layout fails to inflate, the fragment closes instead of leaving an
	    	// empty screen.
	    	miInterfaz.finishFragment();
	    }
		
    }
    
    
    /**
     * Indica si el producto es el de la promocion de principiante activa.
     */
    private boolean isThereRookiePromotion(Promotion promotion, String productId){
		boolean hasRookie = false;
		if(PromotionType.ROOKIE == promotion.getType()){
			RookiePromotion rookiePromotion = (RookiePromotion) promotion;
			boolean active = true;
			if(rookiePromotion.isTimeBased() && rookiePromotion.getCountdown() <= 0){
				active = false;
			}
			
			String rookiePromotionProductId = obtainProductId(rookiePromotion.getProductId());
			if(TextUtils.isEmpty(rookiePromotionProductId)){
				rookiePromotionProductId = "";
			}
			// The empty-string fallback keeps a missing product id from matching anything through
			// this test.
			if(active && rookiePromotionProductId.equals(productId)){
				hasRookie = true;
			}
		}
		return hasRookie;
    }
    
    /**
     * Searches Config.products_pagos in order and returns the "product" of the first entry whose
     * "id" equals localProductId. It returns null when no entry matches.
     */
    private String obtainProductId(int localProductId){
    	String productId = null;
    	for(int i = 0; i < Data.getInstance(Config.products_pagos).toJSONArray().length(); i++){
			JSONObject j = Data.getInstance(Config.products_pagos).getJSONObject(i).toJSONObject();
			if(localProductId == Data.getInstance(j).getInt("id").toInt()){
				productId = Data.getInstance(j).getString("product").toString();
				break;
			}
    	}
    	return productId;
    }
    
    /**
     * One pager row copied from a config entry. The price shown on screen comes from the billing
     * query, not from precio.
     */
    private class Holder{
    	int id,escudos,escudos_gratis,popular,cash;
    	int cash_gratis;
    	String imagen,product,nombre,precio;
    	boolean oferta, megapremio;
    }
    
    /**
     * Puts megapremio rows before all others and treats every other pair as equal. Because of
     * this, the stable sort in loadEscudosView keeps the config order within each group.
     */
    public static class CompararPorItemEscudosMegapremio implements Comparator<Holder> {
		@Override
		public int compare(Holder h1, Holder h2) {
		  if ( h1.megapremio && !h2.megapremio ) return -1;
		  else if ( !h1.megapremio && h2.megapremio ) return 1;
		  else  return 0;
		}
	}
    
    /**
	 * Obtiene el precio de item de tienda escudo/cash y lo muestra en
	 * un TextView pasado por parametro.
	 * @param productId SKU del producto del cual se debe obtener el precio
	 * @param tvPrice TextView donde se debe mostrar el precio del producto
	 */
	private void obtainAndShowSkuPrice(String productId, TextView tvPrice){
		
		// The text view is copied into a final local so the anonymous handler below can update it.
		final TextView parentTv = tvPrice;
		
		/**
		 * Handler para recibir la respuesta de la obtencion del precio
		 */
		Handler mSkuHandler = new Handler(){
			
			// Expects a "json" string in the bundle and shows its "price" field. Empty or missing
			// replies leave the text view untouched, and parse errors are only logged.
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				
				//Se comprueba que la respuesta exista y que posea informacion
				if(msg.getData() != null && msg.getData().getString("json") != null
						&& msg.getData().getString("json").length() != 0){
					try {
						JSONObject j = new JSONObject(msg.getData().getString("json"));
						
						// optString yields an empty string when "price" is absent, so the view
						// becomes visible with no text.
						parentTv.setText(j.optString("price"));
						parentTv.setVisibility(View.VISIBLE);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}catch(NullPointerException npE){
					}
				}
			}
		};
		
		// Without a billing manager on the host, no price request is made and the price view stays
		// as inflated.
		Functions.myLog("ESCUDOSCASH", "Entro para realizar la peticion");
		//Si el fragmento contiene un manejador valido se realiza la consulta
		if(miInterfaz.getIabManager() != null)
			miInterfaz.getIabManager().getPrecioSku(mSkuHandler, productId);
	}
    
    /**
     * Asks for confirmation before opening the Tapjoy offerwall. The dialog is dismissed before
     * the wall opens, and Cancel has no listener, so it only closes the dialog.
     */
    private void loadTapjoyAlerta(){
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);

        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(Lang.get("shieldcash", "escudos_gratis"));
        basicBuilder.setMessage(Lang.get("shieldcash", "puede_tardar"));
        basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener(){
            public void onClick(View v){
            	basicBuilder.dismiss();
            	
            	AdsManager.getInstance().getTapJoy().showOfferwall();
            }
        });
        basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        basicBuilder.show();
    }
    
    /**
     * Same confirmation flow as the Tapjoy alert, but OK opens the Supersonic offerwall.
     */
    private void loadSupersonicAlerta(){
    	
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(Lang.get("shieldcash", "escudos_gratis"));
        basicBuilder.setMessage(Lang.get("shieldcash", "puede_tardar"));
        basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener(){
	    	
            public void onClick(View v){
            	
            	basicBuilder.dismiss();
            	AdsManager.getInstance().getSupersonic().showOfferwall();
            }
        });
        
        basicBuilder.show();
    }
    
    
    /**
     * Carga la llamada al video, si es eventLoaded entonces lo puede mostrar en la pantalla
     */
    private void loadVideoEscudos(){
    	
    	// Starts a rewarded video after a confirmation dialog, trying Tapjoy first and then
    	// Supersonic. On OK the transition overlay goes on. Each path that shows no video turns it
    	// off with an error message, and the Supersonic path relies on onEventMainThread to turn
    	// it off.
    	final TapJoyAdsLoader.OnTapJoyEventLoaded tapjoyCallback = new TapJoyAdsLoader.OnTapJoyEventLoaded() {
    		
			@Override
			public void onEventLoaded() {
				Functions.myLog("Listo video de tapjoy");
				
				//AL TERMINAR LA ESPERA SE MUESTRA EL VIDEO!
				getView().post(new Runnable() {
					@Override
					public void run() {
						// The Tapjoy event is shown through getView().post so it runs on the UI
						// thread; the overlay is cleared once the event is shown.
						AdsManager.getInstance().getTapJoy().showEvent();
						miInterfaz.setTransition(false);
					}
				});
			}
			/**
			 * Si tapjoy no tiene videos se intenta con supersonic
			 */
			@Override
			public void onEventNotLoaded() {
				// Tapjoy had nothing to show, so Supersonic is tried if its videos are enabled;
				// otherwise the "videos not available" error is shown.
				Functions.myLog("Tapjoy: Sin videos, maniobra evasiva");
				
				if (AdsManager.getInstance().getSupersonic().getConfig().isEnabledVideos()){
					AdsManager.getInstance().getSupersonic().showRewardedVideo();
				} else {
					ErrorOkWithMessage errorOkWithMessage = new ErrorOkWithMessage(miInterfaz);
		    		errorOkWithMessage.process(Lang.get("shieldcash", "videos_no_disponibles"));
		    		miInterfaz.setTransition(false);					
				}

			}
		};   	
    	
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setTitle(Lang.get("shieldcash", "escudos_gratis"));
        basicBuilder.setMessage(Lang.get("shieldcash", "puede_tardar"));
        basicBuilder.setOKButton(Lang.get("comun", "btn_aceptar"), new View.OnClickListener(){
            public void onClick(View v){
            	basicBuilder.dismiss();
                // The overlay is raised before any provider call, so repeated taps are covered
                // while the video loads.
                miInterfaz.setTransition(true);    
            
				// Tapjoy is chosen whenever its videos are enabled, and its callback decides
				// whether to fall back. Supersonic is called directly only when Tapjoy videos are
				// disabled.
				if (AdsManager.getInstance().getTapJoy().getConfig().isEnabledVideos())
				{
					AdsManager.getInstance().getTapJoy().sendEvent(getActivity(), "ver_video", tapjoyCallback);
				}
				else
					if (AdsManager.getInstance().getSupersonic().getConfig().isEnabledVideos()){
						
						AdsManager.getInstance().getSupersonic().showRewardedVideo();
					} else {
	
						ErrorOkWithMessage errorOkWithMessage = new ErrorOkWithMessage(miInterfaz);
			    		errorOkWithMessage.process(Lang.get("shieldcash", "videos_no_disponibles"));
			    		miInterfaz.setTransition(false);	
					}	         
			}
        });
        basicBuilder.setCancelButton(Lang.get("comun", "btn_cancelar"), null);
        basicBuilder.show();
    }

    /**
     * Builds the cash store from "tipo" 2 entries. Unlike the coin view, it has no free row and no
     * sorting, never marks a pack as megapremio, and does not set hClicked on purchase.
     */
    private void loadCashView(){
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tienda_shield_cash));

        list.clear();

		// A detached fragment returns silently, while a failed inflation below closes the
		// fragment.
		if(getActivity() == null) return;
		View v = Layer.inflar(getActivity(), R.layout.tienda_shield_cash, null, false);
		if(v == null){
			miInterfaz.finishFragment();
			return;
		}
	        v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.tienda_shield_cash));
	

	        ((TextView)v.findViewById(R.id.tienda_shield_cash_tv_comprar_escudos_cash)).setText(Lang.get("shieldcash", "comprar_cash"));
	        ((TextView)v.findViewById(R.id.tienda_shield_cash_tv_escudos_cash)).setText(Lang.get("comun", "cash"));
	        
        	TextView t = (TextView) v.findViewById(R.id.tienda_shield_cash_tv_quita_publi);
	    	t.setText(Lang.get("shieldcash", "buy_disables_ads"));
	    	
	    	if (AdsManager.getInstance()!= null && AdsManager.getInstance().getPercents() != null){
	    		t.setVisibility(AdsManager.getInstance().getPercents().getUserHasPaid() ? View.GONE : View.VISIBLE);
	    	}else // Para si no tiene el Ads Manager a null no aparezca
	    		t.setVisibility(View.GONE);
	        
	        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					  miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.tienda_shield_cash));
	            	  miInterfaz.finishFragment();
				}
			});
	
	        ((TextView)v.findViewById(R.id.tienda_shield_cash_tv_escudos_cash_total)).setText(Functions.formatNumber(UserManager.getInstance().getUser().getCash()));
	
	        final HorizontalPager parent = (HorizontalPager) v.findViewById(R.id.tienda_shield_cash_hp);
	
	        parent.setFadingEdgeLength(60);
	        parent.removeAllViews();
	        parent.setCurrentScreen(0, false);
	
	        //si no hay tinda lo ocultamos
	        if(Config.products_pagos == null || Config.products_pagos.length()==0){
	            parent.setVisibility(View.GONE);
	        }
	
	        //añadimos los productos
	        for(int i=0; i<Config.products_pagos.length(); i++){
	
	        	Holder h = new Holder();
	        	
	        	JSONObject j = Data.getInstance(Config.products_pagos).getJSONObject(i).toJSONObject();
	        	// Only "tipo" 2 entries become cash packs.
	        	if(Data.getInstance(j).getInt("tipo").toInt()==2){
	                h.id = Data.getInstance(j).getInt("id").toInt();
	                h.product = Data.getInstance(j).getString("product").toString();
	                h.escudos = Data.getInstance(j).getInt("escudos").toInt();
	                h.escudos_gratis = Data.getInstance(j).getInt("escudos_gratis").toInt();
                    h.cash = Data.getInstance(j).getInt("cash").toInt();
                    h.oferta = Data.getInstance(j).getInt("oferta").toInt()==1;
                    h.cash_gratis = Data.getInstance(j).getInt("cash_gratis").toInt();
	                h.nombre = Data.getInstance(j).getString("nombre").toString();
	                h.popular = Data.getInstance(j).getInt("popular").toInt();
	                h.precio = Data.getInstance(j).getString("precio").toString();
	                
	                // With megapremio always false, every cash row shows the buy controls and
	                // hides the countdown.
	                h.megapremio = false;
	                
	                list.add(h);
	            } 
	        }
	        
	        // Holds the index of the last "oferta" row, used for the optional auto-scroll; it
	        // stays 0 when there is none.
	        int posOferta = 0;
	        
	        //mostramos la lista
	        for(int i=0; i<list.size(); i++){
	        	
	            final View item = Layer.inflar(getActivity(), R.layout.item_tienda_comprar_shield_cash, null, false);
	
	            final Holder h = list.get(i);
	            if(item == null) return;

	            obtainAndShowSkuPrice(h.product, (TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_precio));
	            
	            ImageView buyBtnImage = (ImageView) item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_comprar);
	            ImageUtils.setTint(buyBtnImage, R.drawable.btn_comprar_escudos, R.drawable.mask_comprar_escudos);

		        if(h.oferta){
			        // Cash offer art always uses the generic 10000 image, whatever the user's
			        // franchise.
			        ImageDownloaderProvider.get().setImageTaggedWithResIdOnError(Config.cdn.getUrl("personalizada.boxcashoferta_" + 10000 + ".png"), (ImageView) item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_fondo), R.drawable.boxcash_packoferta);
			        posOferta = i;
		        }else{
			        // Non-offer backgrounds follow the row position. For example, i = 0 loads
			        // "boxcash_pack1.png" with the bundled pack1 fallback, and every position from
			        // 5 upward falls back to pack6.
			        ImageDownloaderProvider.get().setImageTaggedWithResIdOnError(Config.cdn.getUrl("boxcash_pack" + (i+1) + ".png"), (ImageView) item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_fondo), getIdCashItem(i));
		        }
			        
	            ((TextView)item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_title)).setText(h.nombre);
                ((TextView)item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_totales)).setText(Functions.formatNumber(h.cash));
                ((TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_totales)).setTextColor(Functions.getPersonalizedColor(getActivity()));
                item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_mega_countdown).setVisibility(h.megapremio ? View.VISIBLE : View.GONE);
	            item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_popular).setVisibility(h.popular==1 ? View.VISIBLE : View.GONE);
	            ((TextView)item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_totales)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	            item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_totales).setVisibility(h.cash==0 ? View.GONE : View.VISIBLE);
	            
                // Same base/bonus split as coins but on cash; for example cash 550 with
                // cash_gratis 50 shows a base of 500 and "+50" followed by the "gratis" text.
                if(h.cash_gratis > 0){
                    item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_base).setVisibility(View.VISIBLE);
                    item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_gratis).setVisibility(View.VISIBLE);
                    
                    ((TextView)item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_base)).setText(Functions.formatNumber(h.cash - h.cash_gratis));
                    ((TextView)item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_gratis)).setText("+"+Functions.formatNumber(h.cash_gratis)+" "+ Lang.get("comun", "gratis"));
                    ((TextView)item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_gratis)).setTextColor(Functions.getPersonalizedColor(getActivity()));
                }else{
                    item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_base).setVisibility(View.GONE);
                    item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_escudos_cash_gratis).setVisibility(View.GONE);
                }
	            
                
                View iv_comprar = item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_comprar);
	            TextView tv_comprar = (TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_comprar);
	            TextView tv_masinfo = (TextView) item.findViewById(R.id.item_tienda_comprar_shield_cash_tv_masinfo);
	            
	            tv_comprar.setVisibility(h.megapremio ? View.GONE : View.VISIBLE);
	            iv_comprar.setVisibility(h.megapremio ? View.GONE : View.VISIBLE);
	            tv_masinfo.setVisibility(h.megapremio ? View.VISIBLE : View.GONE);
	            if(h.megapremio){
	            	tv_masinfo.setText(Lang.get("comun", "mas_info"));
	            } else {
	            	tv_comprar.setText(Lang.get("comun", "comprar"));
	            }
	            
	            // Cash purchases launch directly without recording hClicked, so a cash success
	            // never clears the rookie promotion.
	            item.findViewById(R.id.item_tienda_comprar_shield_cash_iv_comprar).setOnClickListener(new View.OnClickListener(){public void onClick(View v){ iabManager.launchPurchaseFlow(h.product, 1000);}});

	            parent.addView(item);
	        }
	        
	        
	        parent.setSeparadorView((LinearLayout) v.findViewById(R.id.tienda_shield_cash_ll_pageindicator));
	        
	        if(isScrollToOffer){
	            final int fPosOferta = posOferta;
		        parent.post(new Runnable(){
		        	public void run(){
		        		parent.setCurrentScreen(fPosOferta, true);
		        	}
		        });
	        }
	        
	        miInterfaz.setLayer(v);
		
    }
    
    /**
     * Maps a row position to a bundled cash background: 0 to 5 give pack1 to pack6, and any other
     * value, including negatives, gives pack6.
     */
    private int getIdCashItem(int itemNumber){
    	int drawableId;
        switch(itemNumber){
        case 0: drawableId = R.drawable.boxcash_pack1; break;
        case 1: drawableId = R.drawable.boxcash_pack2; break;
        case 2: drawableId = R.drawable.boxcash_pack3; break;
        case 3: drawableId = R.drawable.boxcash_pack4; break;
        case 4: drawableId = R.drawable.boxcash_pack5; break;
        case 5: drawableId = R.drawable.boxcash_pack6; break;
        default: drawableId = R.drawable.boxcash_pack6; break;
        }
    	return drawableId;
    }
    
    /**
     * The first substring match wins, in the order listed. So a SKU containing "pack10" resolves
     * to pack1, because "pack1" is checked first. A SKU containing "packshields" and no numbered
     * pack gets the offer image, and a SKU with no match falls back to pack1.
     */
    private int getIdShieldItem(String product){
    	return
        		product.contains("pack1") ? R.drawable.boxshield_pack1 :
        		product.contains("pack2") ? R.drawable.boxshield_pack2 :
        		product.contains("pack3") ? R.drawable.boxshield_pack3 :
        		product.contains("pack4") ? R.drawable.boxshield_pack4 :
        		product.contains("pack5") ? R.drawable.boxshield_pack5 :
        		product.contains("pack6") ? R.drawable.boxshield_pack6 :
        		product.contains("packshields") ? R.drawable.boxshield_packoferta :
        		R.drawable.boxshield_pack1;
    }

    /**
     * Rebuilding after a purchase goes through the same path as the first load.
     */
    private void refreshUI(){
        //actualizar
        loadData();
    }

	@Override
	public void onDestroyView(){
		// The countdown timer is stopped and dropped so no more ticks are posted to a destroyed
		// view.
		if(tMega!=null){
			tMega.cancel();
			tMega = null;
		}

		//Para que vuelva a cargar el layout base
		EventBus.getDefault().post(new UpdateHome());
		
		super.onDestroyView();
	}

	@Override
	public boolean isFullScreenFragment() {
		// True only while the store layer is on top. When the free-coins selector is pushed over
		// it, this returns false. The host must always have at least one layer, because
		// getLastLayer() is dereferenced here.
		return (miInterfaz.getLastLayer().getId() == LayoutIds.getInstance().getSafeLayoutId(R.layout.tienda_shield_cash));
	}
	
	@Override
	public boolean hasTransparencies(){
		return true;
	}
	
	/**
	 * Pushes the free-coins provider grid as a layer above the store. Its close bar removes only
	 * this layer, leaving the store underneath.
	 */
	private void loadSelectorEscudosGratis(){
		        
        View v = Layer.inflar(getActivity(), R.layout.inc_escudos_gratis, null, false);
        if(v!=null){
            v.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_escudos_gratis));

            // The close bar and the title are tinted with the user's personalized color.
            int colorPers = Functions.getPersonalizedColor(getActivity());
            ImageView barra = (ImageView)v.findViewById(R.id.iv_close);
            barra.setImageDrawable(new ColorDrawable(colorPers));
            barra.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_escudos_gratis));
                }
            });

            TextView title = ((TextView) v.findViewById(R.id.cabecera_pop_rl_titulo_tv_titulo));
            title.setTextColor(colorPers);
            title.setText(Lang.get("shieldcash", "escudos_gratis"));
            ((TextView) v.findViewById(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(Lang.get("shieldcash", "select_provider"));
            

            // The grid must be filled before setLayer, so the selector appears with its buttons
            // already present.
            setupFreeCoinsAdapter(v);

            miInterfaz.setLayer(v);
        }
		
	}
	
	/**
	 * Shows the payment error with only an OK button; it is called from the -3 branch of the
	 * billing handler.
	 */
	private void loadErrorPago(){
        DialogBuilder dialogBuilder = new DialogBuilderImpl(miInterfaz);
        
        final BasicBuilder basicBuilder = (BasicBuilder) dialogBuilder.getBuilder(DialogType.BASIC);
        basicBuilder.setMessage(Lang.get("shieldcash", "error_pago"));
        basicBuilder.setOKButton(null,null);
        basicBuilder.show();
      
	}

	/**
	 * Adapter backing the free-coins grid; each call to setupFreeCoinsAdapter replaces it.
	 */
	EscudosGratisAdapter freeCoinsAdapter;
	/**
	 * The adapter is attached first and filled afterwards, and notifyDataSetChanged refreshes the
	 * grid once at the end. The order of AdsManager.getItemsOrder() sets the button order. For
	 * example, [tapjoy, facebook] with the offerwall on and 500 unclaimed Facebook coins gives
	 * [TAPJOY, FB].
	 */
	private void setupFreeCoinsAdapter(View view){
        freeCoinsAdapter = new EscudosGratisAdapter();
        ((GridView) view.findViewById(R.id.inc_escudos_gratis_gl_botones)).setAdapter(freeCoinsAdapter);
        if(AdsManager.getInstance() != null){
        	List<JSONObject> itemsOrder = AdsManager.getInstance().getItemsOrder();
	        for(int i = 0; i < itemsOrder.size(); i++){
	        	JSONObject jItem = itemsOrder.get(i);
	        	String itemName = Data.getInstance(jItem).getString("nombre").toString();
	            if(itemName.equals("mail")){
	            	AnonymousConnectionInfo anonymousConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getAnonymousConnectionInfo();
	            	/*
	            	 * Si hay escudos por mail y 
	            	 * 	no es usuario validado
	            	 * 		se agrega el btn de conectar mail para recibir escudos
	            	 */
	        		if(anonymousConnectionInfo.getCoins()!=0 && anonymousConnectionInfo.getValidated()!=1){
	                    freeCoinsAdapter.add(BOTON_ESCUDOS_GRATIS_EMAIL);
	                }
	            }else if(itemName.equals("facebook")){
	            	FacebookConnectionInfo facebookConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getFacebookConnectionInfo();
	        		/*
	        		 * Si hay escudos por facebook y
	        		 * 	no es usuario conectado a fb
	        		 * 		se agrega el btn de conectar fb para recibir escudos gratis
	        		 */
	            	if(facebookConnectionInfo.getCoins()!=0 && facebookConnectionInfo.getIdFacebook()<1){
	                    freeCoinsAdapter.add(BOTON_ESCUDOS_GRATIS_FB);
	                }
	            }else if(itemName.equals("ftb")){
	        		FtbAccountConnectionInfo ftbAccountConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo().getFtbAccountConnectionInfo();
	        		/*
	        		 * Si hay escudos por cuenta ftb y
	            	 * 	no es usuario con cuenta ftb
	            	 * 		se agrega el btn de conectar cuenta ftb para recibir escudos x vincular
	            	 */
	            	if(ftbAccountConnectionInfo.getCoins()!=0 && ftbAccountConnectionInfo.getIdFtbAccount()<1){
	                    freeCoinsAdapter.add(BOTON_ESCUDOS_GRATIS_FTB);
	                }
	            }else if(itemName.equals("tapjoy")){
	            	if(AdsManager.getInstance() == null){
	            		return;
	            	}
	            	TapJoyConfig tConfig = AdsManager.getInstance().getTapJoy().getConfig();
	            	// The Tapjoy offerwall button appears only when its offerwall is enabled in
	            	// config.
	            	if(tConfig.isEnabledOfferwall()){
	                    freeCoinsAdapter.add(BOTON_ESCUDOS_GRATIS_TAPJOY);
	            	}
	            }else if(itemName.equals("adcolony")){
	            	if(AdsManager.getInstance() == null){
	            		return;	
	            	}
	            	TapJoyConfig tConfig = AdsManager.getInstance().getTapJoy().getConfig();
	            	SupersonicAdsConfig sConfig = AdsManager.getInstance().getSupersonic().getConfig();
	            	//Boton de videos si tapjoy o supersonic tienen videos activos
	            	if(tConfig.isEnabledVideos() || sConfig.isEnabledVideos()){
	                    freeCoinsAdapter.add(BOTON_ESCUDOS_GRATIS_VIDEOS);
	            	}
	            }else if(itemName.equals("supersonic")){
	            	if(AdsManager.getInstance() == null){
	            		return;	
	            	}
	            	SupersonicAdsConfig sConfig = AdsManager.getInstance().getSupersonic().getConfig();
	            	//Boton del offerwall de supersonic si esta activo
	            	if(sConfig.isEnabledOfferwall()){
	                    freeCoinsAdapter.add(BOTON_ESCUDOS_GRATIS_SUPERSONIC);
	            	}
	            }
	        }
	        
	        freeCoinsAdapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * Grid adapter with one cell per free-coin option; each entry holds only its type code.
	 * getItemId always returns 0.
	 */
	public class EscudosGratisAdapter extends BaseAdapter {
        private List<HolderEscudosGratis> list = new ArrayList<HolderEscudosGratis>();
       
        private class HolderEscudosGratis {
            int tipo;
        }

        public void clear(){
            list.clear();
        }

        public int getCount(){
            return list.size();
        }

        public HolderEscudosGratis getItem(int position){
            return list.get(position);
        }

        public long getItemId(int id){
            return 0;
        }

        /**
         * Cells reuse the recycled view when one is passed in, and the switch then binds image,
         * label and click action for the entry's type.
         */
        public View getView(int position, View view, ViewGroup parent){
            HolderEscudosGratis h = list.get(position);

            if(view==null){
                LayoutInflater inflate = LayoutInflater.from(getActivity().getApplicationContext());
                view = inflate.inflate(R.layout.item_escudos_gratis, parent, false);
            }

            final UserConnectionInfo userConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo();
            
            // Each linking button uses this listener, which clears all host views and opens
            // MyAccount, where the account can be connected.
            View.OnClickListener conectarClickListener = new View.OnClickListener(){
                public void onClick(View view){
                    miInterfaz.removeAllViews();
                    miInterfaz.cambiarDeFragment(new MyAccount(), true);
                }
            }; 
            
            switch(h.tipo){
            case BOTON_ESCUDOS_GRATIS_TAPJOY:
            	ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_tapjoy.png"), ((ImageView) view.findViewById(R.id.image)));
            	((TextView) view.findViewById(R.id.titulo)).setText("");
                view.findViewById(R.id.text).setVisibility(View.GONE);
                
                // A promo badge is shown on the Tapjoy cell when its promo offerwall flag is on.
                if(AdsManager.getInstance().getTapJoy().getConfig().isEnabledPromoOfferwall()) {
                    view.findViewById(R.id.item_escudos_gratis_iv_promo).setVisibility(View.VISIBLE);
                }
                
                view.findViewById(R.id.image).setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                    	loadTapjoyAlerta();
                    }
                });
                break;
            case BOTON_ESCUDOS_GRATIS_VIDEOS:
            	ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_video.png"), ((ImageView) view.findViewById(R.id.image)));
            	((TextView) view.findViewById(R.id.titulo)).setText(Lang.get("shieldcash", "ver_video"));
                view.findViewById(R.id.text).setVisibility(View.GONE);
                view.findViewById(R.id.image).setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                    	
                    	//Si está tapjoy y supersonic cargar el video de tapjoy y si hubiere alguna falla cargar el de Supersonic
                    	loadVideoEscudos();
                    }
                });                
                break;
            case BOTON_ESCUDOS_GRATIS_SUPERSONIC:
            	ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_supersonic.png"), ((ImageView) view.findViewById(R.id.image)));
            	((TextView) view.findViewById(R.id.titulo)).setText("");
            	view.findViewById(R.id.text).setVisibility(View.GONE);
                if(AdsManager.getInstance().getSupersonic().getConfig().isEnabledPromoOfferwall()) {
                    view.findViewById(R.id.item_escudos_gratis_iv_promo).setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.image).setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                    	loadSupersonicAlerta();
                    }
                });
                break;
            case BOTON_ESCUDOS_GRATIS_FTB:
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_ftbaccount.png"), ((ImageView) view.findViewById(R.id.image)));
                ((TextView) view.findViewById(R.id.titulo)).setText("");
                ((TextView) view.findViewById(R.id.text)).setText(Functions.formatNumber(userConnectionInfo.getFtbAccountConnectionInfo().getCoins()));
                view.findViewById(R.id.text).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image).setOnClickListener(conectarClickListener);
                break;
            case BOTON_ESCUDOS_GRATIS_FB:
                ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_facebook.png"), ((ImageView) view.findViewById(R.id.image)));
                ((TextView) view.findViewById(R.id.titulo)).setText("");
                ((TextView) view.findViewById(R.id.text)).setText(Functions.formatNumber(userConnectionInfo.getFacebookConnectionInfo().getCoins()));
                view.findViewById(R.id.text).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image).setOnClickListener(conectarClickListener);
                break;
            case BOTON_ESCUDOS_GRATIS_EMAIL:
            	ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_coins_mail.png"), ((ImageView) view.findViewById(R.id.image)));
                ((TextView) view.findViewById(R.id.titulo)).setText(Lang.get("mi_cuenta", "email"));
                ((TextView) view.findViewById(R.id.text)).setText(Functions.formatNumber(userConnectionInfo.getAnonymousConnectionInfo().getCoins()));
                view.findViewById(R.id.text).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image).setOnClickListener(conectarClickListener);
                break;
            }
            
            return view;
        }

        /**
         * Adds a type code without notifying the grid; the caller has to call notifyDataSetChanged
         * after adding.
         */
        public void add(int elemento){
            HolderEscudosGratis h = new HolderEscudosGratis();
            h.tipo = elemento;
            list.add(h);
        }
    }
        
        /**
         * Receives OnSupersonicEvent on the main thread, following EventBus naming. It ends the
         * transition overlay that loadVideoEscudos started for every status except INIT_SUCCESS
         * and unlisted ones.
         */
        public void onEventMainThread(OnSupersonicEvent onSupersonicEvent){
    		switch (onSupersonicEvent.getStatus()) {
			case INIT_SUCCESS:
				Functions.myLog("SUPERSONIC: video ready");
				break;
			case INIT_FAIL:
				Functions.myLog("SUPERSONIC: video not ready");
	    		// A failed Supersonic initialization shows the "videos not available" error before
	    		// the overlay is cleared.
	    		ErrorOkWithMessage errorOkWithMessage = new ErrorOkWithMessage(miInterfaz);
	    		errorOkWithMessage.process(Lang.get("shieldcash", "videos_no_disponibles"));
	    		miInterfaz.setTransition(false);	
				break;
			case NO_MORE_OFFERS:
				Functions.myLog("SUPERSONIC: no hay mas videos posibles");
				miInterfaz.setTransition(false);
				break;
			// After credits are granted, or the videos are closed, only the overlay is cleared.
			// The new balance is not refreshed here.
			case AD_ACREDITED:
				Functions.myLog("SUPERSONIC: creditos entregados " + cd.i);
				miInterfaz.setTransition(false);
				break;
			case AD_CLOSED:
				Functions.myLog("SUPERSONIC: cerrados los videos");
				miInterfaz.setTransition(false);
				break;
			default:
				break;
			}
        }
}
