package com.fennenex.core.jobs.jobpreview.interactor;

import android.util.SparseArray;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

import java.util.List;

/**
 * Saves the lineup: the called-up footballers with the given ones swapped for their substitutes.
 */
public interface ChangeAndSavePlayers extends Interactor {
    /**
     * changes maps a called-up footballer's id to the id of the one who takes their place.
     */
    void execute(List<Footballer> calledUpFootballers, SparseArray<Integer> changes, Callback callback);

    interface Callback extends Interactor.Callback {
        /**
         * Only called once the save request returns a response; the implementation posts it to the
         * main thread.
         */
        void onRosterSaved();
    }
}
