package com.fennenex.core.myaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.data.Lang;

/**
 * The player's account, where it is connected to earn free coins.
 */
public class MyAccount extends CommonFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_account, container, false);
        ((TextView) view.findViewById(R.id.my_account_tv_title)).setText(Lang.get("mi_cuenta", "titulo"));
        return view;
    }
}
