/*
 * Sets up the out-of-cash dialog: a local cash image, the error message, a default Cancel button
 * first and an OK button that opens the cash shop.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import android.view.View;

import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;

public class NoCashBuilder extends AbstractNoResourcesBuilder {
//============================================================================
// CONSTRUCTORS
//============================================================================
	public NoCashBuilder(BaseBehavior baseBehavior)
	{
		super(baseBehavior);
	}

//============================================================================
// METHODS PROTECTED
//============================================================================
	@Override
	protected void loadDefault() {
		this.emptyButtonsContainer();

		this.setImage(R.drawable.cash_inicio);
		this.setMessage(Lang.get("error", "msg_ko_dinero"));
		// Cancel is added before OK, so it comes first in the row.
		this.setCancelButton(null, null);
		this.setOKButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before switching fragments. The cast needs baseBehavior to implement
				// MiInterfaz, or the click throws ClassCastException.
				NoCashBuilder.this.dismiss();
				((MiInterfaz)NoCashBuilder.this.baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.CASH));
			}
		});
	}
}
