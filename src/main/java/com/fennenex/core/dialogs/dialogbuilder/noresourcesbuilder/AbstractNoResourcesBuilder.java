/*
 * Base for the dialogs shown when the player lacks a resource: one layout with an image, a message
 * and a row of buttons. Each subclass sets its defaults in loadDefault, which the constructor
 * calls. The isCustomButtons flag then lets the first button a caller adds wipe those defaults,
 * while later buttons append after it. Every button comes from the same item layout with 6dp side
 * margins and, unless a listener is given, a click handler that just dismisses the dialog.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.view.button.Button;

public abstract class AbstractNoResourcesBuilder extends AbstractDialogBuilder {
//============================================================================
// CONSTANTS
//============================================================================
    public static final int 	LAYOUT_ID  			= R.layout.inc_no_resources_dialog;
    /**
     * Resolved once, when the class loads, through the LayoutIds singleton; getSafeLayoutId hands
     * it to the superclass.
     */
    public static final int 	SAFE_LAYOUT_ID 		= LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);
//============================================================================
// FIELDS
//============================================================================
	protected boolean isCustomButtons;
//============================================================================
// CONSTRUCTORS
//============================================================================
	public AbstractNoResourcesBuilder(BaseBehavior baseBehavior)
	{
		// loadDefault reaches this.view through emptyButtonsContainer, so it depends on super
		// having set up the view first.
		super(baseBehavior);
		// This runs before any subclass constructor body or field initializer, so loadDefault must
		// not rely on subclass fields. Inside it isCustomButtons is still false, so the first
		// default button empties the row and the next one appends.
		this.loadDefault();
		// The default buttons are cleared by the first button added afterwards
		this.isCustomButtons = false;
	}
//============================================================================
// METHODS
//============================================================================
	@Override
	protected int getLayoutId() {
		return LAYOUT_ID;
	}

	@Override
	protected int getSafeLayoutId() {
		return SAFE_LAYOUT_ID;
	}
	//============================================================================
	// METHODS PUBLICS
	//============================================================================
	@Override
	public void setOKButton(String name, android.view.View.OnClickListener onClickListener) {
		// Example: after the constructor, with two default buttons shown, a first call here clears
		// both, and a second call adds a button beside this one.
		if (!this.isCustomButtons) {
			this.emptyButtonsContainer();
		}

		LinearLayout llButtonContainer = (LinearLayout) this.view.findViewById(R.id.inc_no_resources_dialog_ll_buttons_container);
		// The cast to LinearLayout.LayoutParams below expects params that match the container
		// passed here.
		Button button = (Button) Layer.inflar(this.baseBehavior.getMApplicationContext(), R.layout.item_dialog_button, llButtonContainer, false);

		((LinearLayout.LayoutParams)button.getLayoutParams()).leftMargin = (int) (Functions.convertDpToPixel(6));
		((LinearLayout.LayoutParams)button.getLayoutParams()).rightMargin = (int) (Functions.convertDpToPixel(6));
		button.setText(name == null ? Lang.get("comun", "btn_aceptar") : name);
		// A null listener falls back to plain dismissal.
		button.setOnClickListener(onClickListener == null ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		} : onClickListener);

		llButtonContainer.addView(button);

		this.isCustomButtons = true;
	}

	/**
	 * Same steps as setOKButton, but with the cancel label and its own background colour.
	 */
	public void setCancelButton(String name, android.view.View.OnClickListener onClickListener) {
		if (!this.isCustomButtons) {
			this.emptyButtonsContainer();
		}

		LinearLayout llButtonContainer = (LinearLayout) this.view.findViewById(R.id.inc_no_resources_dialog_ll_buttons_container);
		Button button = (Button) Layer.inflar(this.baseBehavior.getMApplicationContext(), R.layout.item_dialog_button, llButtonContainer, false);

		((LinearLayout.LayoutParams)button.getLayoutParams()).leftMargin = (int) (Functions.convertDpToPixel(6));
		((LinearLayout.LayoutParams)button.getLayoutParams()).rightMargin = (int) (Functions.convertDpToPixel(6));
		button.setText(name == null ? Lang.get("comun", "btn_cancelar") : name);
		onClickListener = onClickListener == null ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		} : onClickListener;
		// Replaces the item layout's background, which is the only visual difference from an OK
		// button.
		button.setBackgroundColor(0xFF575F6E);
		button.setOnClickListener(onClickListener);

		llButtonContainer.addView(button);

		this.isCustomButtons = true;
	}

	public void setImage(int drawableResourceId) {
		ImageView ivResource = (ImageView) this.view.findViewById(R.id.inc_no_resources_dialog_iv_resource);
		ivResource.setImageResource(drawableResourceId);
	}

	/**
	 * The path is turned into a CDN URL by Config.cdn and loaded by the image downloader. Any
	 * exception is printed and swallowed, so the previous image stays.
	 */
	public void setImage(String imagePath) {
		ImageView ivResource = (ImageView) this.view.findViewById(R.id.inc_no_resources_dialog_iv_resource);

		try {
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(imagePath), ivResource);
		}
		 catch (Exception e) {
			e.printStackTrace();
		}
	}

//============================================================================
// METHODS PROTECTED
//============================================================================
	protected abstract void loadDefault();

	/**
	 * Clears every button, defaults and custom ones alike, without resetting isCustomButtons.
	 */
	protected void emptyButtonsContainer() {
		LinearLayout llButtonsContainer = (LinearLayout) this.view.findViewById(R.id.inc_no_resources_dialog_ll_buttons_container);
		llButtonsContainer.removeAllViews();
	}
}
