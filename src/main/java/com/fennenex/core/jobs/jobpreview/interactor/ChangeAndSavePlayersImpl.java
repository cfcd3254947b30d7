/*
 * Turns the called-up footballers into a lineup of ids, swapping in substitutes from changes, and
 * hands itself to the thread executor, whose run posts the lineup to the server and tells the
 * callback on the main thread once it is saved.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import android.text.TextUtils;
import android.util.SparseArray;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.ServerInteractorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeAndSavePlayersImpl extends ServerInteractorImpl implements ChangeAndSavePlayers {
    private ChangeAndSavePlayers.Callback callback;
    private final List<Integer> lineup = new ArrayList<>();

    @Override
    public void execute(List<Footballer> calledUpFootballers, SparseArray<Integer> changes, ChangeAndSavePlayers.Callback callback) {
        super.callback = this.callback = callback;
        for (Footballer footballer : calledUpFootballers) {
            // A footballer with no entry in changes keeps their own id: ids 7 and 9 with changes
            // {9: 12} give the lineup 7,12, posted as "7,12".
            lineup.add(changes.get(footballer.getId(), footballer.getId()));
        }
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("jugadores", TextUtils.join(",", lineup));
        if (post("Lineup/save", post) != null) {
            mainThread.post(() -> callback.onRosterSaved());
        }
    }
}
