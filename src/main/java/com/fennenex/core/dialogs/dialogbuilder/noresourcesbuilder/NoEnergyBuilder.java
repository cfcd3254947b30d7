/*
 * Sets up the out-of-energy dialog: an energy image, the error message, an optional "ask friends"
 * button and an OK button to the energy shop. The help button dismisses the dialog and starts a
 * chain of asynchronous calls. A Facebook request goes first; on success its result is stored and
 * the recipients' friend info is fetched, and when that arrives the request is sent to the server
 * together with those friends. The builder is its own callback for both server steps, and all
 * their error and success hooks are left empty, so a failure anywhere simply ends the chain.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fennenex.commons.Layer;
import com.fennenex.connect.ServerResponse;
import com.fennenex.core.R;
import com.fennenex.core.friends.sections.helps.interactor.SendRequest;
import com.fennenex.core.friends.sections.helps.interactor.SendRequestImpl;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfo;
import com.fennenex.core.friends.sections.yourfriends.interactor.GetFriendsInfoImpl;
import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.facebook.FacebookManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.facebook.RequestResult;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoEnergyBuilder extends AbstractNoResourcesBuilder implements
		SendRequest.Callback, GetFriendsInfo.Callback {
	// ============================================================================
	// FIELDS
	// ============================================================================
	private List<FacebookFriend> facebookFriends;
	/**
	 * Null until the first Facebook request succeeds; each later success overwrites it.
	 * updateFriendsInfo and sendRequest do nothing while it is null.
	 */
	private RequestResult requestResult;

	// ============================================================================
	// CONSTRUCTORS
	// ============================================================================
	public NoEnergyBuilder(final BaseBehavior baseBehavior) {
		super(baseBehavior);
		this.facebookFriends = new ArrayList<>();
	}

	// ============================================================================
	// METHODS PROTECTED
	// ============================================================================
	@Override
	protected void loadDefault() {
		// There is no Cancel button here. The help button appears only if the user is connected to
		// Facebook at the moment loadDefault runs, which is construction time.
		this.emptyButtonsContainer();

		this.setImage(R.drawable.energia_popup);
		this.setMessage(Lang.get("error", "msg_ko_energia"));

		if (UserManager.getInstance().getUser().isFacebookConnected()) {
			this.setHelpButton(null, null);
		}

		this.setOKButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoEnergyBuilder.this.dismiss();
				((MiInterfaz) NoEnergyBuilder.this.baseBehavior)
						.cambiarDeFragment(Shop.newInstance(ShopType.ENERGY));
			}
		});
	}

	// ============================================================================
	// METHODS PRIVATE
	// ============================================================================
	private void askForEnergy() {
		// Produces the key msj_recibido_6. The literal 6 also goes to the Facebook request and to
		// sendRequest, so changing one of them alone makes them differ.
		String keyMessage = String.format("msj_recibido_%s",
				Integer.valueOf(6));

		// Every "$$$" in the localized text is replaced with the user's name.
		String message = Lang.get("social", keyMessage).replace("$$$",
				UserManager.getInstance().getUser().getName());

		// Casts baseBehavior to Activity, so the help flow needs it to be one.
		this.baseBehavior
				.getFacebookManager()
				.askFacebookFriendsForHelp(
						(Activity) this.baseBehavior,
						6,
						message,
						new FacebookManager.GenericCallback<RequestResult>() {
							@Override
							public void onSuccess(RequestResult requestResult) {
								NoEnergyBuilder.this.requestResult = requestResult;
								NoEnergyBuilder.this.updateFriendsInfo();
							}

							// A failed Facebook request stops the chain here, and requestResult
							// keeps its previous value.
							@Override
							public void onError() {

							}
						});
	}

	private void updateFriendsInfo() {
		if (this.requestResult != null) {
			GetFriendsInfo getFriendsInfo = new GetFriendsInfoImpl();
			// Passes this builder as the callback, so the answer arrives in onGetFriendsInfo.
			getFriendsInfo.execute(this.requestResult.getRecipients(), this);
		}
	}

	/**
	 * The parameter shadows the facebookFriends field, which is left unchanged.
	 */
	private void sendRequest(List<FacebookFriend> facebookFriends) {
		if (this.requestResult != null) {
			SendRequest sendRequest = new SendRequestImpl();
			// Reuses the id of the stored Facebook request, so it always refers to the latest
			// successful one.
			sendRequest.execute(this.requestResult.getRequestId(),
					6, 0, facebookFriends,
					this);
		}
	}

	// ============================================================================
	// METHODS PUBLICS
	// ============================================================================
	@Override
	public void updateLevelUp() {

	}

	/**
	 * These overrides and the ones further down only satisfy the callback interfaces; none of them
	 * does anything.
	 */
	@Override
	public void launchPlanetLevelUp() {

	}

	/**
	 * Follows the same clear-on-first-custom-button rule as setOKButton, with its own colour and a
	 * social label.
	 */
	public void setHelpButton(String name, View.OnClickListener onClickListener) {
		if (!this.isCustomButtons) {
			this.emptyButtonsContainer();
		}

		LinearLayout llButtonContainer = (LinearLayout) this.view
				.findViewById(R.id.inc_no_resources_dialog_ll_buttons_container);
		Button button = (Button) Layer.inflar(
				this.baseBehavior.getMApplicationContext(),
				R.layout.item_dialog_button, llButtonContainer, false);
		button.setBackgroundColor(0xFF4A79C0);

		((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = (int) (Functions
				.convertDpToPixel(6));
		((LinearLayout.LayoutParams) button.getLayoutParams()).rightMargin = (int) (Functions
				.convertDpToPixel(6));
		button.setText(name == null ? Lang.get("social", "pedir_a_amigos")
				: name);
		button.setOnClickListener(onClickListener == null ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then starts the Facebook request, which goes on after the
				// dialog is gone.
				NoEnergyBuilder.this.dismiss();
				NoEnergyBuilder.this.askForEnergy();
			}
		}
				: onClickListener);

		llButtonContainer.addView(button);

		this.isCustomButtons = true;
	}

	/**
	 * Connection and server errors from either server step are dropped without notice.
	 */
	@Override
	public void onConnectionError(boolean showErrorMsg, String errorMessage) {

	}

	@Override
	public void onStatusServerError(ServerResponse serverResponse) {

	}

	@Override
	public void onStatusServerError(JSONObject response) {

	}

	@Override
	public void onGetFriendsInfo(List<FacebookFriend> facebookFriends) {
		// Last link of the chain: the friend list goes straight to the server request.
		this.sendRequest(facebookFriends);
	}

	/**
	 * Nothing runs after a successful send; the dialog is already closed by then.
	 */
	@Override
	public void onSendRequestSuccess() {

	}

	@Override
	public void updateBuyMessage(BuyMessage buyMessage) {

	}

	@Override
	public void updateAppsFlyer() {

	}
}
