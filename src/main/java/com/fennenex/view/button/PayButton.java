/*
 * Shows a price on a button: the amount, formatted by Functions.formatNumber, with the cash icon
 * for cash and the shield icon for any other currency type to its left.
 */
package com.fennenex.view.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.fennenex.core.R;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.tools.Functions;

/**
 * A button that pays a price: the amount beside its currency's icon.
 */
public class PayButton extends Button {

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrency(Currency currency) {
        Drawable icon = getContext().getDrawable(currency.getType() == CurrencyType.CASH ? R.drawable.cash_inicio : R.drawable.shield_inicio);
        // The icon is a square the height of the text, and setCompoundDrawables draws a drawable
        // only with the bounds already set on it.
        int size = Math.round(getTextSize());
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(icon, null, null, null);
        setText(Functions.formatNumber(currency.getAmount()));
    }
}
