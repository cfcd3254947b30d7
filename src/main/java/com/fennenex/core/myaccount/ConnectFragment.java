/*
 * Fills the shared account page's single text with one of two language strings, chosen by whether
 * the user graph reports a Facebook connection.
 */
package com.fennenex.core.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UsuarioGraph;

/**
 * The account's friends page: whether the account is connected to Facebook.
 */
public class ConnectFragment extends InjectionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text is set only while the view is built, so a connection made while the page is
        // showing appears only when the view is next created.
        View view = inflater.inflate(R.layout.my_account_page, container, false);
        ((TextView) view.findViewById(R.id.my_account_page_tv_text)).setText(UsuarioGraph.getInstance().isConnectedByFacebook()
                ? Lang.get("mi_cuenta", "conectado") : Lang.get("social", "conecta_cuenta"));
        return view;
    }
}
