package com.fennenex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;

/**
 * A screen that lists rows of text under its title.
 */
public abstract class PantallaLista extends CommonFragment {

    /**
     * Read in onCreateView, so it must answer before the subclass's own setup in
     * onActivityCreated.
     */
    protected abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pantalla_lista, container, false);
        ((TextView) view.findViewById(R.id.cabecera_02_tv_seccion)).setText(getTitle());
        return view;
    }

    /**
     * Adds a row with a text at each side and one in the middle.
     */
    protected View addRow(String left, String middle, String right) {
        // getView() is set only once onCreateView has returned, so rows can be added from
        // onActivityCreated on. Rows are only appended; nothing here clears them.
        LinearLayout rows = (LinearLayout) getView().findViewById(R.id.pantalla_lista_ll_filas);
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_fila, rows, false);
        ((TextView) row.findViewById(R.id.item_fila_tv_izq)).setText(left);
        ((TextView) row.findViewById(R.id.item_fila_tv_centro)).setText(middle);
        ((TextView) row.findViewById(R.id.item_fila_tv_der)).setText(right);
        rows.addView(row);
        // Returned so callers can attach a click listener to the row.
        return row;
    }

    /**
     * Says, in place of the rows, that there are none.
     */
    protected void showEmptyText(String text) {
        // Rows already added stay; this only reveals the text.
        TextView empty = (TextView) getView().findViewById(R.id.pantalla_lista_tv_vacio);
        empty.setText(text);
        empty.setVisibility(View.VISIBLE);
    }
}
