package com.fennenex.core.tutorial;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.tutorial.bank.TutorialBank;
import com.fennenex.core.tutorial.missions.TutorialMissions;
import com.fennenex.core.tutorial.model.Sequence;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.model.Step;
import com.fennenex.data.user.User;
import com.fennenex.data.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutorials' state: the sequences and their steps, which sequence is pending and whether a
 * tutorial layer is on screen. A sequence is pending while the server lists it for the player
 * and it is not done on this device; sequences run in order, each from its minimum level.
 */
public class TutorialManager {
    /**
     * One shared state for all tutorials. The list starts empty, so init must run before any
     * sequence exists.
     */
    private static final TutorialManager INSTANCE = new TutorialManager();

    private final List<Sequence> sequences = new ArrayList<>();
    private Sequence currentSequence;
    private boolean layerOnScreen;

    public static TutorialManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the sequences up at their first step; their done state is kept in the context's
     * preferences.
     */
    public void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tutorial", Context.MODE_PRIVATE);
        // Clearing first lets init run again without duplicating sequences. The new Sequence
        // objects also start back at step 0.
        sequences.clear();
        // Step indices are what the tutorial presenters act on: the bank button at 3 and
        // deposit-all at 5; the mission entry at 4. Tab bar 4 is Finances, 1 is Home.
        sequences.add(new Sequence(SequenceType.BANK, 1, preferences,
                new Step(0, 0, true, "banco_0"),
                new Step(1, 0, true, "banco_1"),
                new Step(2, 4, false, "banco_2"),
                new Step(3, 0, false, "banco_3"),
                new Step(4, 0, true, "banco_4"),
                new Step(5, 0, false, "banco_5")));
        // Listed after BANK, so when both are due at the same level, BANK runs first.
        sequences.add(new Sequence(SequenceType.MISSIONS, 1, preferences,
                new Step(0, 0, true, "misiones_0"),
                new Step(1, 0, true, "misiones_1"),
                new Step(2, 1, false, "misiones_2"),
                new Step(3, 0, true, "misiones_3"),
                new Step(4, 0, false, "misiones_4")));
        // Forgets any sequence moved to, so the next lookup starts again from the list.
        currentSequence = null;
        layerOnScreen = false;
    }

    public boolean hasLayerOnScreen() {
        return layerOnScreen;
    }

    public void setLayerOnScreen(boolean layerOnScreen) {
        this.layerOnScreen = layerOnScreen;
    }

    /**
     * Whether a sequence is due to run by itself at the player's level.
     */
    public boolean hasUndoneSequence() {
        return getCurrentSequence() != null;
    }

    /**
     * Whether the given sequence is pending, whatever the player's level.
     */
    public boolean hasUndoneSequence(SequenceType sequenceType) {
        Sequence sequence = getSequence(sequenceType);
        return sequence != null && isPending(sequence);
    }

    /**
     * The sequence the player is on: the one moved to while it is pending, otherwise the first
     * pending one the player's level reaches; null when none is.
     */
    public Sequence getCurrentSequence() {
        // This is recomputed only once the kept sequence stops being pending. A sequence set by
        // moveToSequence is kept even below its minimum level.
        if (currentSequence == null || !isPending(currentSequence)) {
            currentSequence = null;
            User user = UserManager.getInstance().getUser();
            for (Sequence sequence : sequences) {
                // When several sequences are due, list order decides.
                if (isPending(sequence) && user.getLevel() >= sequence.getMinLevel()) {
                    currentSequence = sequence;
                    break;
                }
            }
        }
        return currentSequence;
    }

    public void moveToSequence(SequenceType sequenceType) {
        // A type with no sequence, such as SHOP, leaves none set, and the next lookup then picks
        // by level.
        currentSequence = getSequence(sequenceType);
    }

    /**
     * The screen of the first pending tutorial, or null when none is pending.
     */
    public CommonFragment getTutorialFragment() {
        Sequence sequence = getCurrentSequence();
        // false means the tutorial runs by itself at the player's level.
        return sequence == null ? null : getTutorialFragment(sequence.getType(), false);
    }

    /**
     * The screen of the given tutorial, run now whatever the player's level, or null when it is
     * not pending.
     */
    public CommonFragment getTutorialFragment(SequenceType sequenceType) {
        // The tutorial was asked for directly, so its screen is made with hasToUnlock set to true.
        return hasUndoneSequence(sequenceType) ? getTutorialFragment(sequenceType, true) : null;
    }

    private CommonFragment getTutorialFragment(SequenceType sequenceType, boolean hasToUnlock) {
        switch (sequenceType) {
            case BANK:
                return TutorialBank.newInstance(hasToUnlock);
            case MISSIONS:
                return TutorialMissions.newInstance(hasToUnlock);
            // Types without a tutorial screen give null.
            default:
                return null;
        }
    }

    private Sequence getSequence(SequenceType sequenceType) {
        for (Sequence sequence : sequences) {
            if (sequence.getType() == sequenceType) return sequence;
        }
        return null;
    }

    private boolean isPending(Sequence sequence) {
        User user = UserManager.getInstance().getUser();
        // Pending needs all three: a user exists, the server lists the type's name (for example
        // "BANK"), and this device has no done flag for it.
        return user != null && user.getPendingTutorials().contains(sequence.getType().name()) && !sequence.isDone();
    }
}
