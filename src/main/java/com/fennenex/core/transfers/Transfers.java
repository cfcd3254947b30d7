/*
 * Turns the Transfers tab into the sell market. The tab menu's own entries container becomes a
 * list of the player's sales, filled from server data. An inner presenter loads the market when
 * the view is created, and it reloads it after each collect request. Both answers go to showSales,
 * which rebuilds every row from scratch.
 */
package com.fennenex.core.transfers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.core.sellmarket.interactor.CollectSell;
import com.fennenex.core.sellmarket.interactor.CollectSellImpl;
import com.fennenex.core.sellmarket.interactor.GetSellData;
import com.fennenex.core.sellmarket.interactor.GetSellDataImpl;
import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

/**
 * The Transfers tab: the sell market, with the player's footballers on sale and the finished
 * sales, each finished one with a button that collects its price.
 */
public class Transfers extends TabFragment {
    /**
     * The presenter is an inner class, so its callbacks can call showSales and use rows directly.
     */
    private final SellMarketPresenter presenter = new SellMarketPresenter();
    private LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Takes the tab menu's entries container as the list of sales; addEntries adds nothing, so
        // the sale rows are the only entries.
        rows = (LinearLayout) view.findViewById(R.id.tab_menu_ll_entries);
        // The view has to be set before initialize, because initialize calls view.showLoading
        // right away.
        presenter.setView(this);
        presenter.initialize();
        return view;
    }

    @Override
    protected void addEntries() {
    }

    private void showSales(SellPlayersMarket market) {
        // Clears the old rows before each rebuild, so the answer after a collect replaces the list
        // instead of adding to it.
        rows.removeAllViews();
        for (final Footballer sale : market.getSales()) {
            // Inflates against rows for its layout params but does not attach; the row is added at
            // the end of the loop.
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_sell_market, rows, false);
            // A finished sale shows "vendido" and a visible collect button; a sale still running
            // shows "en_venta" and no button.
            boolean finished = sale.isBidFinished();
            ((TextView) row.findViewById(R.id.item_sell_market_tv_name)).setText(sale.getName() + " " + sale.getLastName());
            ((TextView) row.findViewById(R.id.item_sell_market_tv_price)).setText(Functions.formatNumber(sale.getPrice()));
            ((TextView) row.findViewById(R.id.item_sell_market_tv_status)).setText(Lang.get("mercado", finished ? "vendido" : "en_venta"));
            TextView collect = (TextView) row.findViewById(R.id.item_sell_market_btn_collect);
            collect.setText(Lang.get("mercado", "recoger"));
            collect.setVisibility(finished ? View.VISIBLE : View.GONE);
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the sale's footballer id; the server's answer comes back as a
                    // whole new market.
                    presenter.collect(sale.getId());
                }
            });
            rows.addView(row);
        }
    }

    /**
     * Loads the sales and collects finished ones; either answer shows the sales the server holds.
     */
    private class SellMarketPresenter extends BasePresenterImpl implements GetSellData.GetSellDataCallback, CollectSell.CollectSellCallback {

        @Override
        public void initialize() {
            view.showLoading();
            new GetSellDataImpl().execute(this);
        }

        void collect(int footballerId) {
            // Each collect shows loading and starts its own request, and its success callback
            // redraws the list.
            view.showLoading();
            new CollectSellImpl().execute(footballerId, this);
        }

        @Override
        public void onGetSellDataSuccess(SellPlayersMarket sellPlayersMarket) {
            // Both callbacks receive the full market and call showSales the same way.
            showSales(sellPlayersMarket);
        }

        @Override
        public void onCollectSellSuccess(SellPlayersMarket sellPlayersMarket) {
            showSales(sellPlayersMarket);
        }
    }
}
