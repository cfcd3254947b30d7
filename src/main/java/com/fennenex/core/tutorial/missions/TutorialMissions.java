/*
 * Tutorial overlay for the missions sequence: onActivityCreated can switch TutorialManager to
 * MISSIONS, then creates, registers and initializes the presenter, which asks here whether the
 * user must be led to Home or to the mission icon. The icon is found inside the Home fragment by
 * tag, the tutorial touch view is sized over it, and that view forwards touches to the icon and
 * reports releases inside its bounds to the presenter.
 */
package com.fennenex.core.tutorial.missions;

import android.app.Fragment;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.core.home.Home;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.missions.presenter.TutorialMissionsPresenter;
import com.fennenex.core.tutorial.missions.presenter.TutorialMissionsPresenterImpl;
import com.fennenex.core.tutorial.missions.presenter.TutorialMissionsView;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.lib.data.LayoutIds;

public class TutorialMissions extends TutorialBase implements TutorialMissionsView,
        TutorialNavigator {

    private TutorialMissionsPresenter presenter;

    public static TutorialMissions newInstance(boolean hasToUnlock){
        TutorialMissions tutorialMissions = new TutorialMissions();

        Bundle b = new Bundle();
        b.putBoolean("hasToUnlock", hasToUnlock);
        tutorialMissions.setArguments(b);

        return tutorialMissions;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle b = getArguments();
        if(b != null && b.getBoolean("hasToUnlock")){
            TutorialManager.getInstance().moveToSequence(SequenceType.MISSIONS);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        presenter = new TutorialMissionsPresenterImpl(this);
        presenter.setView(this);

        setTutorialBasePresenter(presenter);

        presenter.initialize();
    }

    //region view interface methods
    @Override
    public boolean hasToMoveArrowToHome() {
        // True unless Home is the visible non-tutorial fragment, including when none is found.
        Fragment fragment = getCurrentNonTutorialFragment();
        return !(fragment instanceof Home);
    }

    @Override
    public boolean hasToMoveArrowToMissionIcon() {
        // The arrow is still needed only while no layer with the missions description layout id is
        // open.
        int layoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_misiones_desc);
        return miInterfaz.getLayerById(layoutId) == null;
    }

    @Override
    public void moveArrowToMissionIcon() {
        moveArrowToView(missionIcon());
    }

    @Override
    public void configMissionButton() {
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, missionIcon());
        hookMissionIconListener(touchView, missionIcon());
    }

    /**
     * Looked up afresh on each call, so the Home fragment and its view must exist whenever this
     * runs.
     */
    private View missionIcon() {
        return miInterfaz.getFragmentByTag(Home.class.getName()).getView().findViewById(R.id.home_btn_misiones);
    }

    private void hookMissionIconListener(View touchView, final View missionIcon) {

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event reaches the real icon; its result tells the presenter whether the
                // icon handled the release.
                boolean hasBeenTouched = missionIcon.dispatchTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:

                        // Converts the view-relative release point to parent coordinates to match
                        // the rect, so only releases inside the touch view report a click.
                        Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        boolean hasBeenTouchedInside = rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY());
                        if(hasBeenTouchedInside)
                            presenter.onMissionIconClicked(hasBeenTouched);

                        break;
                }

                // Always consumed so the rest of the gesture keeps arriving here.
                return true;
            }
        });
    }
    //endregion
}
