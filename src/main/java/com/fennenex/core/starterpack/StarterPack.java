/*
 * Shows one rookie offer, passed in through the fragment's arguments, with its CDN picture, title,
 * discount and, for time-based offers, its time left, plus a buy button. newInstance packs the
 * offer into the arguments, and onCreateView reads it back out to fill the starter_pack layout.
 */
package com.fennenex.core.starterpack;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.Functions;

/**
 * The rookie offer in full: its picture, discount and time left, and the way to the coins shop
 * where it is sold.
 */
public class StarterPack extends CommonFragment {
    private static final String ARG_PROMOTION = "promotion";

    /**
     * Build the screen through this method: onCreateView reads the offer only from the arguments
     * set here.
     */
    public static Fragment newInstance(RookiePromotion rookiePromotion) {
        StarterPack starterPack = new StarterPack();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PROMOTION, rookiePromotion);
        starterPack.setArguments(arguments);
        return starterPack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.starter_pack, container, false);
        Views vw = new Views(view);
        // The offer comes back from the arguments bundle, so the screen gets the data passed to
        // newInstance.
        RookiePromotion rookiePromotion = (RookiePromotion) getArguments().getSerializable(ARG_PROMOTION);
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(rookiePromotion.getCarrouselImage()),
                vw.get(R.id.starter_pack_iv_image));
        vw.<TextView>get(R.id.starter_pack_tv_title).setText(rookiePromotion.getTitle());
        // The discount is a plain number with a percent sign added, so a discount of 30 reads
        // "30%".
        vw.<TextView>get(R.id.starter_pack_tv_discount).setText(rookiePromotion.getDiscount() + "%");
        // Only time-based offers show a countdown, formatted from getCountdown; for any other
        // offer the text is left empty.
        vw.<TextView>get(R.id.starter_pack_tv_countdown).setText(rookiePromotion.isTimeBased()
                ? Functions.getFormattedTextFromSecsChrono(rookiePromotion.getCountdown()) : "");
        TextView shop = vw.get(R.id.starter_pack_btn_shop);
        shop.setText(Lang.get("comun", "comprar"));
        // Closes this screen first, and only then opens the shop on its coins page.
        shop.setOnClickListener(v -> {
            miInterfaz.finishFragment();
            miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.COINS));
        });
        return view;
    }
}
