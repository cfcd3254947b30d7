package com.fennenex.core.myaccount;

import android.app.Activity;
import android.app.Fragment;

import com.fennenex.core.mainactivity.MainActivity;

/**
 * A page of the account screen: a plain fragment injected through the main activity's graph.
 */
public abstract class InjectionFragment extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attached to any other activity, the fragment is not injected and its injected fields
        // stay unset.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).inject(this);
        }
    }
}
