/*
 * Operations the presenter calls on its view: inflation, countdown and offer text and visibility,
 * and hiding.
 */
package com.fennenex.view.megaprize.presenter;

public interface MegaprizeView {
    void inflateViewStubs();
    void hideChronoDisplay();
    void showChronoDisplay();
    void hideMegaprize();
    void setChronoDisplayText(String text);
    void hideOfferText();
    void setOfferText(String text);
    void showOfferText();
}
