package com.fennenex.core.mainactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.tutorial.TutorialManager;

/**
 * A tab's screen: one entry per screen the tab leads to.
 */
public abstract class TabFragment extends CommonFragment {
    private LinearLayout entries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_menu, container, false);
        entries = (LinearLayout) view.findViewById(R.id.tab_menu_ll_entries);
        // Runs after the container is found, since addEntry inflates into it; subclasses add
        // entries only from here or later.
        addEntries();
        return view;
    }

    protected abstract void addEntries();

    protected Button addEntry(String title, View.OnClickListener onClickListener) {
        // Inflated with the container as parent but not attached, so the button gets the
        // container's layout params; addView attaches it.
        Button entry = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_entry, entries, false);
        entry.setText(title);
        entry.setOnClickListener(onClickListener);
        entries.addView(entry);
        return entry;
    }

    /**
     * Opens the pending tutorial over the tab, unless a tutorial is on screen already; with none
     * pending, the tutorial is finished and the link the game was opened with, if any, runs.
     */
    protected void launchPendingTutorial() {
        TutorialManager tutorialManager = TutorialManager.getInstance();
        // With no sequence left, the tutorial is reported finished, even if a tutorial layer is
        // still shown.
        if (!tutorialManager.hasUndoneSequence()) {
            userPresenter.onTutorialFinished();
        } else if (!tutorialManager.hasLayerOnScreen()) {
            miInterfaz.cambiarDeFragment(tutorialManager.getTutorialFragment());
        }
    }
}
