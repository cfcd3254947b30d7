package com.fennenex.view.jobseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar that stops only at its stretches: its maximum is the last one, and the thumb snaps
 * to the nearest, so its listener hears stretch values only.
 */
public class JobSeekBar extends SeekBar {
    private List<Integer> stretch = new ArrayList<>();
    private OnSeekBarChangeListener listener;

    public JobSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers on super because this class's own setter only stores the caller's listener.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress between stretches is moved to the nearest one. That setProgress fires
                // this method again, now with fromUser false, and only that call reaches the
                // listener.
                int snapped = getCurrentStretch();
                if (snapped != progress) {
                    setProgress(snapped);
                } else if (listener != null) {
                    listener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // The caller's listener hears only snapped values and the touch events.
        this.listener = listener;
    }

    /**
     * The stretches in rising order; the bar starts at the first.
     */
    public void setStretch(List<Integer> stretch) {
        // The list is kept, not copied. An empty list leaves the max and progress unchanged and
        // turns snapping off.
        this.stretch = stretch;
        if (!stretch.isEmpty()) {
            setMax(stretch.get(stretch.size() - 1));
            setProgress(stretch.get(0));
        }
    }

    /**
     * The stretch nearest the thumb; the progress itself when there are no stretches.
     */
    public int getCurrentStretch() {
        int progress = getProgress();
        int nearest = progress;
        int distance = Integer.MAX_VALUE;
        for (int value : stretch) {
            // On a tie the earlier stretch wins, so with 10 and 20 a progress of 15 snaps to 10.
            if (Math.abs(value - progress) < distance) {
                distance = Math.abs(value - progress);
                nearest = value;
            }
        }
        return nearest;
    }
}
