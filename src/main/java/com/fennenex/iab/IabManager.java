/*
 * Wraps an IabHelper to sell in-app items and report each purchase to the game server. It replies
 * through Handler messages whose "response" int is one of the public codes. A purchase from
 * launchPurchaseFlow is stored locally and its payload is checked. It is then posted to
 * InAPPPurchases/insertTemp, consumed once the server answers with status 0, and posted with price
 * data to InAPPPurchases/insertPago. refreshInventory feeds pending purchases into the same chain
 * and caches the Inventory that price lookups and dbFinal read. Calls that need an idle helper
 * wait on doubling delays.
 */
package com.fennenex.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.connect.ConnectToServerAsyncTaskMaster;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.connect.Response_Holder;
import com.fennenex.controllers.eventtrackers.WizzoControllerImpl;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.Database;
import com.fennenex.libftbads.AdsManager;
import com.fennenex.tools.FileUtils;
import com.fennenex.tools.Functions;
import com.gameanalytics.android.GameAnalytics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IabManager {
	private static final String TAG = "IAB_FM";
	private IabHelper mHelper;
	/**
	 * Set only by mGotInventoryListener. getPrecioSku falls back to a fresh query while this is
	 * null, and dbFinal then sends the purchase without price data.
	 */
	private Inventory last_inv;
	/**
	 * Target of every status message except getPrecioSku's. comprarSkin swaps in its caller's
	 * handler, and later messages go there.
	 */
	private Handler mHandler;
	private Context mContext;
	private List<Purchase> listInv = new ArrayList<Purchase>();
	private boolean isEscudos = true;
	/**
	 * Sent under the "response" key of a message's data bundle. Negatives are failures.
	 * FLAG_LOADING means a verified purchase is now going to the server. CONSUME_OK means
	 * insertPago answered with status 0.
	 */
	public static final int
		OK_SETUP_SUCCESSFULL = 1001,
		ERROR_RESULT_NOT_SUCCESS = -1,
		ERROR_CONSUMING = -2,
		ERROR_PURCHASE = -3,
		ERROR_PAYLOAD_VERIFICATION_FAILED = -4,
		ERROR_ITEM_ALREADY_OWNED = -5,
		CONSUME_OK = 0,
		FLAG_LOADING = 1;
	
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			// flagEndAsync marks the helper idle again, so timers waiting on mAsyncInProgress can
			// proceed.
			if (result.isFailure()) {
				mHelper.flagEndAsync();
			} else {
				last_inv = inv;
				listInv = inv.getAllPurchases();
				List<Purchase> list_consumo = listInv;
				// Only the first verified purchase whose sku lacks "skin" is handled per query.
				// The return stops the loop, so any others wait for a later refresh.
				for (Purchase purchase : list_consumo) {
					if (purchase != null && verifyDeveloperPayload(purchase)) {
						if(!purchase.mSku.contains("skin")) {
							dbTmpYconsumirItem(purchase);
							return;
						}
					}
				}
			}
		}
	};

	public IabManager(Context cxt, Handler handler, String base64PublicKey) {
		mContext = cxt;
		// new Handler() binds to the calling thread's Looper. It throws if that thread has none.
		mHandler = handler == null ? new Handler() : handler;
		mHelper = new IabHelper(cxt, base64PublicKey);
		isEscudos = true;
	}
	
	public void setDebugLogging(boolean bol) {
		mHelper.enableDebugLogging(bol, TAG);
	}
	
	public void setIsEscudos(boolean bol){
		this.isEscudos=bol;
	}

	// Getters
	public IabHelper getHelper() { return mHelper; }
	
	public void startSetup() {
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (mHelper != null) {
					Message msg = new Message();
					// Setup success maps to OK_SETUP_SUCCESSFULL. Any failure maps to
					// ERROR_RESULT_NOT_SUCCESS.
					msg.getData().putInt("response", result.isSuccess() ?  OK_SETUP_SUCCESSFULL : ERROR_RESULT_NOT_SUCCESS);
					mHandler.sendMessage(msg);
				}
			}
		});
	}
	
	public void getPrecioSku(Handler h, String sku) {
		// Cached details answer at once. Otherwise a query starts with a 500 ms initial retry
		// delay.
		if(this.last_inv==null || this.last_inv.getSkuDetails(sku)==null){
			getPrecioSku(h,sku,500l);
		}else{
			SkuDetails sd = last_inv.getSkuDetails(sku);
			if(sd!=null){
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", sd.mJson);
				msg.setData(data);
				h.sendMessage(msg);
			}
		}
		
		
	}
	public void getPrecioSku(final Handler h, final String sku, final long when) {
		// While the helper is busy, this retries after `when` ms and doubles the delay each round
		// (500, 1000, 2000 ms and so on) with no limit. A failed query, or a sku without details,
		// sends nothing to h.
		if (mHelper.mAsyncInProgress) {
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					getPrecioSku(h,sku,when*2);
				}
			}, when);
		} else {
			List<String> listOfSkus = new ArrayList<String>();
			listOfSkus.add(sku);
			mHelper.queryInventoryAsync(true, listOfSkus,
			new IabHelper.QueryInventoryFinishedListener() {
						
						@Override
						public void onQueryInventoryFinished(IabResult result,
								Inventory inv) {
							if (result.isFailure()) {
								
								mHelper.flagEndAsync();
							} else {
								SkuDetails sd = inv.getSkuDetails(sku);
								if(sd!=null){
									Message msg = new Message();
									Bundle data = new Bundle();
									data.putString("json", sd.mJson);
									msg.setData(data);
									h.sendMessage(msg);
								}

							}
						}
					});
		}
		
		
	}
	// InApp methods
	public void refreshInventory(List<String> listOfSkus) {
		
		// Same wait-and-double scheme as getPrecioSku, starting at 500 ms.
		refreshInventory(listOfSkus,500l);
	}

	public void refreshInventory(final List<String> listOfSkus,final long when) {
		// Querying needs setup finished as well as an idle helper. Calling this before startSetup
		// completes just keeps it waiting.
		if (mHelper.mSetupDone && !mHelper.mAsyncInProgress) {
			mHelper.queryInventoryAsync(true, listOfSkus, mGotInventoryListener);
		} else {
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					refreshInventory(listOfSkus,when*2);
				}
			}, when);
		}
	}
	
	/**
	 * Reports a consumed or skin purchase to insertPago. It sends the original purchase JSON
	 * enriched with referencia, country, currency and price, joined with Config.ticket and the
	 * signature. Each call counts one attempt in intentos. A failed request or a non-zero status
	 * schedules another call after 3000 ms.
	 */
	private void dbFinal(Purchase purchase) {
		String detailsJsonString = "";
		try {
			detailsJsonString = last_inv.getSkuDetails(
					purchase.getSku()).mJson;
			
		} catch (Exception e) {
			// This catch handles a null last_inv or a sku with no details. detailsJsonString stays
			// empty, so currency below stays null and price stays 0.
			Crashlytics.log(Log.ERROR, IabManager.class.getSimpleName(), "Payment -> last_inv:"+(last_inv==null?"null":last_inv.toString())+" purchase:"+(purchase==null?"null":purchase.toString()));
			Crashlytics.logException(e);
		}
		String currency_code = null;
		JSONObject details_json;
		double precio_round = 0;
		long precio_00 = 0;
		String data_original = null;
		try {
			if (detailsJsonString!=null&&!detailsJsonString.equals("")) {
				details_json = new JSONObject(detailsJsonString);

				String precio_micros;
				precio_micros = Data
						.getInstance(details_json).getString(
								"price_amount_micros")
						.toString();

				currency_code = Data
						.getInstance(details_json).getString(
								"price_currency_code")
						.toString();

				precio_00 = Long.parseLong(precio_micros);
				
				
				// price_amount_micros counts millionths of the currency unit, so 990000 becomes
				// 0.99. The division is done in float.
				double precio = precio_00/1000000f;
				precio_round = Functions.round(precio,2);
			}
			JSONObject data_original_json = new JSONObject(purchase.mOriginalJson);
			data_original_json.put("referencia", purchase.referencia);
			data_original_json.put("pais", UserManager.getInstance().getUser().getCountry());
			data_original_json.put("currency", currency_code);
			data_original_json.put("price", precio_round);
			data_original = data_original_json.toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
			// If the JSON cannot be parsed or extended, the raw purchase JSON is sent without the
			// extra fields.
			data_original = purchase.mOriginalJson;
		}
		// The payload is the purchase JSON, Config.ticket and the signature joined with "#", run
		// through Functions.encriptar_chorizo with Config.config_private_key_chorizo.
		// dbTmpYconsumirItem and the purchase listeners build the same string.
		final String data = Functions.encriptar_chorizo(data_original + "#"
				+ Config.ticket + "#" + purchase.mSignature,
				Config.config_private_key_chorizo);
		// Callers reset intentos to 0 before the first call. Attempts then run with 1, 2 and 3,
		// and the retry checks below stop after the third.
		purchase.setIntentos(purchase.intentos + 1);

		// dbFinal
		ConnectToServerAsyncTask finalAT = new ConnectToServerAsyncTask();
		Runnable rError = new Runnable() {

			@Override
			public void run() {
				
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (purchase.intentos < 3)
							dbFinal(purchase);
					}
				}, 3000);

			}
		};
		final ConnectToServerAsyncTask finalAT_f = finalAT;
		Runnable rFinal = new Runnable() {
			public void run() {
				// Reads receivedData, which ConnectToServerAsyncTask fills in before its
				// super.onPostExecute.
				if (Data.getInstance(finalAT_f.receivedData)
						.getInt("status").toInt() != 0) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (purchase.intentos < 3) {
								dbFinal(purchase);
							}
						}
					}, 3000);
				} else {
					if (finalAT_f.receivedData.has("usuario")) {
						UserManager.getInstance().updateUser(Data.getInstance(finalAT_f.receivedData).getJSONObject(
								"usuario").toJSONObject());
						
					}
					// Flags the local payment row for this order as sent. The row was created by
					// insertPago in the purchase listeners.
					Database.db.setPagoEnviado(purchase.mOrderId, true);
					String precio_micros;
					long precio_00 = 0;
					if(last_inv!=null && last_inv.getSkuDetails(
							purchase.getSku())!=null){
						String detailsJsonString = last_inv
								.getSkuDetails(purchase.getSku()).mJson;
						if(detailsJsonString!=null&&!detailsJsonString.equals("")) {

							try {
								JSONObject details_json = new JSONObject(
										detailsJsonString);
								precio_micros = Data
										.getInstance(details_json)
										.getString("price_amount_micros")
										.toString();
								String currency_code = Data
										.getInstance(details_json)
										.getString("price_currency_code")
										.toString();

								precio_00 = Long.parseLong(precio_micros);
								double precio = precio_00/1000000f;

								// ganancia is 70% of the price; for example, 0.99 gives 0.693
								// before Functions.round(…, 2). Analytics and AppsFlyer get
								// ganancia, while Wizzo gets the full rounded price.
								double ganancia = Functions.round(precio * 0.7f, 2);
								if (AdsManager.getInstance() != null) {
									AdsManager.getInstance().getPercents().setUserHasPaid(true);
								}

								if (Config.config_game_analytics_abierto){
									// Only skus containing "cash" or "shield" produce a
									// GameAnalytics event. The amount is ganancia times 100,
									// truncated to int.
									if(purchase.getSku().contains("cash")) {
										GameAnalytics.newBusinessEvent("Comprar:Cash",
												currency_code,
												(int) (ganancia * 100),
												purchase.getSku(),
												0f, 0f, 0f);
									} else if (purchase.getSku().contains("shield")) {
										GameAnalytics.newBusinessEvent("Comprar:Coins",
												currency_code,
												(int) (ganancia * 100),
												purchase.getSku(),
												0f, 0f, 0f);
									}

								}
								if (Config.config_appsflyer_abierto){
									AppsFlyerLib.setCurrencyCode(currency_code);
									AppsFlyerLib.sendTrackingWithEvent(mContext, Config.config_appsflyer_key, "purchase", String.valueOf(ganancia));
								}
								WizzoControllerImpl.getInstance().sendPurchaseEventIfNeeded(Functions.round(precio,2), currency_code, purchase.mOrderId);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					
					// Success reply to mHandler: CONSUME_OK, the server's response text and the
					// sku.
					Message msg = new Message();
					msg.getData().putInt("response", CONSUME_OK);
					msg.getData().putString("receivedData",
							finalAT_f.receivedData.toString());
					msg.getData().putString("sku", purchase.mSku);


					mHandler.sendMessage(msg);
					// The helper is marked idle only once the whole chain has finished, so queued
					// retries keep waiting until then.
					mHelper.flagEndAsync();
					EventBus.getDefault().post(new UpdateBanner());
				}
			}

		};
		finalAT.execute(new Connect_Holder("InAPPPurchases/insertPago",
				"data=" + data, 2, rError, rFinal));
	}

	/**
	 * The expected payload is md5(userId + "#" + sku) for ordinary items and md5(sku) for skus
	 * containing "skin". These match what launchPurchaseFlow and comprarSkin send.
	 */
	private boolean verifyDeveloperPayload(Purchase purchase) {
		String payload = purchase.getDeveloperPayload();
		boolean is_skin = (purchase.mSku.contains("skin")) ? true : false;
		String s = (is_skin ? "" : UserManager.getInstance().getUser()
				.getId() + "#")
				+ purchase.getSku();
		String s_decript = FileUtils.md5(s);
		return payload.equals(s_decript);
	}
	
	/**
	 * mContext must be an Activity here, or the cast throws. While the helper is busy, this waits
	 * `when` ms, doubling each round.
	 */
	public void launchPurchaseFlow(final String sku, final int rc_request, final int when) {
		if (mHelper.mAsyncInProgress) {
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					launchPurchaseFlow(sku,rc_request,when*2);
				}
			}, when);
		} else {	
			Functions.myLog("IAB", ""+sku);
			String s = UserManager.getInstance().getUser().getId() + "#" + sku;
			String s_decript = FileUtils.md5(s);
			mHelper.launchPurchaseFlow((Activity) mContext, sku, rc_request,
					mPurchaseFinishedListener, s_decript);
		}
	}
	public void launchPurchaseFlow(final String sku, final int rc_request) {
		launchPurchaseFlow(sku, rc_request,500);
	}
	
	
	/**
	 * First server step: posts the unmodified purchase JSON to InAPPPurchases/insertTemp. It does
	 * not reset intentos, so the three-attempt limit counts from the purchase's current value.
	 */
	private void dbTmpYconsumirItem(final Purchase purchase) {
		String data_original = purchase.mOriginalJson;
		purchase.setIntentos(purchase.intentos + 1);
		final ConnectToServerAsyncTask dbTmp = new ConnectToServerAsyncTask();
		final Runnable rError = new Runnable() {
			public void run() {
				if (purchase.intentos < 3) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							dbTmpYconsumirItem(purchase);
						}
					}, 3000);
				}
			}
		};
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				if (Data.getInstance(dbTmp.receivedData).getInt("status")
						.toInt() != 0) {
					if (purchase.intentos < 3) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								dbTmpYconsumirItem(purchase);
							}
						}, 3000);
					}
				} else {
					// Saves the server's referencia on the purchase so dbFinal can include it in
					// the insertPago data.
					purchase.referencia = Data
							.getInstance(dbTmp.receivedData)
							.getJSONObject("InAPPPurchases")
							.getString("referencia").toString();
					
					consumeAsync(purchase,
							mConsumeFinishedListener);
				}
			}
		};
		String data = Functions.encriptar_chorizo(data_original + "#" + Config.ticket
				+ "#" + purchase.mSignature,
				Config.config_private_key_chorizo);
		dbTmp.execute(new Connect_Holder("InAPPPurchases/insertTemp",
				"data=" + data, 2, rError, r));
	}
	
	/**
	 * If mHelper is null this does nothing. Otherwise it waits `when` ms while the helper is busy,
	 * doubling the delay each round.
	 */
	private void consumeAsync(final Purchase purchase, final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener, final int when) {
		if (mHelper != null) {
			if (mHelper.mAsyncInProgress) {
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						consumeAsync(purchase, mConsumeFinishedListener, when*2);
					}
				}, when);
			} else {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	}

	private void consumeAsync(final Purchase purchase, final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
		consumeAsync(purchase, mConsumeFinishedListener, 500);
	}
	
	@Deprecated
	public void comprarSkin(final Handler h, final String sku) {
		if (!mHelper.mAsyncInProgress) {
			String s = sku;
			String s_decript = FileUtils.md5(s);
			mHandler = h;
			mHelper.launchPurchaseFlow((Activity) mContext, sku, 1000,
					new IabHelper.OnIabPurchaseFinishedListener() {

						@Override
						public void onIabPurchaseFinished(IabResult result,
								Purchase purchase) {

							if (result.isFailure()) {
								// Response code 7 is reported as ERROR_ITEM_ALREADY_OWNED. Every
								// other failure is reported as ERROR_PURCHASE.
								if (result.mResponse == 7) {
									Message msg = new Message();
									msg.getData().putInt("response",ERROR_ITEM_ALREADY_OWNED);
									h.sendMessage(msg);
									mHelper.flagEndAsync();
								} else {
									Message msg = new Message();
									msg.getData().putInt("response",
											ERROR_PURCHASE);
									h.sendMessage(msg);
									mHelper.flagEndAsync();
								}
							} else {
								String data = Functions.encriptar_chorizo(
										purchase.mOriginalJson + "#"
												+ Config.ticket + "#"
												+ purchase.mSignature,
										Config.config_private_key_chorizo);
								// Stored locally before the payload check, so even a purchase that
								// fails verification leaves a row.
								Database.db.insertPago(
										purchase.mOrderId, data);
								if (!verifyDeveloperPayload(purchase)) {
									
									Message msg = new Message();
									msg.getData().putInt("response",
											ERROR_PAYLOAD_VERIFICATION_FAILED);
									
									h.sendMessage(msg);
									mHelper.flagEndAsync();
								} else {
									Message msg = new Message();
									msg.getData().putInt("response",
											FLAG_LOADING);
									h.sendMessage(msg);
									purchase.intentos = 0;
									dbFinal(purchase);
								}
							}

						}
					}, s_decript);

		}
	}

	/**
	 * Consuming succeeded, so intentos restarts at 0 and the final insertPago report begins. On
	 * failure the caller gets ERROR_CONSUMING and the helper is released.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				purchase.intentos = 0;

				dbFinal(purchase);
			} else {
				Message msg = new Message();
				msg.getData().putInt("response", ERROR_CONSUMING);
				
				mHandler.sendMessage(msg);
				mHelper.flagEndAsync();
			}
		}
    };
	
	/**
	 * Handles results from launchPurchaseFlow. Failures end with ERROR_PURCHASE. Verified
	 * purchases send FLAG_LOADING and enter the insertTemp-consume-insertPago chain.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (result.isFailure()) {
				Message msg = new Message();
				msg.getData().putInt("response", ERROR_PURCHASE);
				
				mHandler.sendMessage(msg);
				mHelper.flagEndAsync();
			} else {
				String data = Functions.encriptar_chorizo(purchase.mOriginalJson + "#"
						+ Config.ticket + "#" + purchase.mSignature,
						Config.config_private_key_chorizo);
				// The purchase is recorded locally by order id before verification, as in
				// comprarSkin.
				Database.db.insertPago(purchase.mOrderId, data);
				if (!verifyDeveloperPayload(purchase)) {
					Message msg = new Message();
					msg.getData().putInt("response",ERROR_PAYLOAD_VERIFICATION_FAILED);
					
					mHandler.sendMessage(msg);
					mHelper.flagEndAsync();
				} else {
					Message msg = new Message();
					msg.getData().putInt("response", FLAG_LOADING);
					
					mHandler.sendMessage(msg);
					dbTmpYconsumirItem(purchase);
				
				}
			}

		}
	};
	
	/**
	 * Server request whose response JSON is kept in receivedData for the completion runnables in
	 * this class to read.
	 */
	private class ConnectToServerAsyncTask extends
			ConnectToServerAsyncTaskMaster {
		public JSONObject receivedData;

		public ConnectToServerAsyncTask() {
			super();
		}

		protected void onPreExecute() {
			super.onPreExecute();
		};

		protected void onCancelled() {
			super.onCancelled();
		};

		@Override
		protected void onPostExecute(Response_Holder rh) {
			// Only modes 1 and 2 keep the response. Every request here uses mode 2.
			if (holder.getMode() != 0) {
				if (holder.getMode() == 1) {
					receivedData = rh.getResponse();
				} else if (holder.getMode() == 2) {
					receivedData = rh.getResponse();
				}
			}

			// Any non-null response updates the user from its "usuario" object. dbFinal's own
			// "usuario" update then repeats this.
			if(rh.getResponse() != null) {
				UserManager.getInstance().updateUser(Data.getInstance(rh.getResponse()).getJSONObject(
						"usuario").toJSONObject());
			}

			// receivedData is assigned before the superclass finishes, so anything it runs from
			// here sees the response.
			super.onPostExecute(rh);

		}

	};

}
