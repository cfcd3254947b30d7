/*
 * Sets up the out-of-coins dialog with an image picked by the user's franchise and loaded from the
 * CDN, the error message, and Cancel and OK buttons. OK dismisses the dialog and opens the coins
 * shop, which needs baseBehavior to implement MiInterfaz.
 */
package com.fennenex.core.dialogs.dialogbuilder.noresourcesbuilder;

import android.view.View;

import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.interfaces.MiInterfaz;

public class NoCoinsBuilder extends AbstractNoResourcesBuilder {
//============================================================================
// CONSTRUCTORS
//============================================================================
	public NoCoinsBuilder(BaseBehavior baseBehavior)
	{
		super(baseBehavior);
	}

//============================================================================
// METHODS PROTECTED
//============================================================================
	@Override
	protected void loadDefault() {
		this.emptyButtonsContainer();
		// Franchise ids of 10000 and above share one generic image
		int franchiseId = UserManager.getInstance().getUser().getFranchiseId() < 10000 ? UserManager.getInstance().getUser().getFranchiseId() : 10000;

		// Example: franchise id 37 gives personalizada.shields_inicio_37.png, and 12000 is capped
		// to 10000 and gives personalizada.shields_inicio_10000.png.
		String franchiseName = String.format("personalizada.shields_inicio_%s.png", franchiseId);

		// Uses the String overload, so the image is fetched through the CDN, and a load failure
		// only prints a stack trace.
		this.setImage(franchiseName);
		this.setMessage(Lang.get("error", "msg_ko_escudos"));
		this.setCancelButton(null, null);
		this.setOKButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoCoinsBuilder.this.dismiss();
				((MiInterfaz)NoCoinsBuilder.this.baseBehavior).cambiarDeFragment(Shop.newInstance(ShopType.COINS));
			}
		});
	}
}
