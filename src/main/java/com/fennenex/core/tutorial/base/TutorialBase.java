package com.fennenex.core.tutorial.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;
import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;

/**
 * A tutorial over the screen the player is on. The screen stays visible under it; the tutorial
 * itself is a layer over the whole window (tab bar included) with the employee's message and an
 * arrow, and it lets a touch through to the one view the arrow points at.
 */
public abstract class TutorialBase extends CommonFragment implements TutorialBaseView, TutorialNavigator {
    protected Views vw;
    private View layer;
    private TutorialBasePresenter tutorialBasePresenter;
    private boolean closed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty placeholder. The tutorial's real view is the layer, placed over the whole
        // window rather than inside this fragment's container.
        return new FrameLayout(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the parent container only to get its layout params; setLayer is what
        // places it.
        layer = Layer.inflar(getActivity(), R.layout.tutorial_employee, miInterfaz.getParentViewContainer(), false);
        vw = new Views(layer);
        TextView next = vw.get(R.id.tutorial_employee_btn_next);
        next.setText(Lang.get("comun", "siguiente"));
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialBasePresenter.onNextClicked();
            }
        });
        miInterfaz.setLayer(layer);
        // This flag follows the layer: it is set here and cleared only in removeLayer.
        TutorialManager.getInstance().setLayerOnScreen(true);
    }

    @Override
    public void onDestroyView() {
        // The layer lives outside this fragment's view, so it has to be removed with it, or it
        // would stay over the screen.
        removeLayer();
        super.onDestroyView();
    }

    /**
     * The screen under the tutorial stays visible.
     */
    @Override
    public boolean hasTransparencies() {
        return true;
    }

    protected void setTutorialBasePresenter(TutorialBasePresenter tutorialBasePresenter) {
        this.tutorialBasePresenter = tutorialBasePresenter;
    }

    /**
     * The screen the tutorial lies over: the last one shown in the tutorial's place.
     */
    protected Fragment getCurrentNonTutorialFragment() {
        Fragment current = null;
        for (Fragment fragment : getFragmentManager().getFragments()) {
            // getId is the container's id, so this keeps the last visible non-tutorial fragment in
            // that container.
            if (fragment.getId() == getId() && !(fragment instanceof TutorialBase) && !fragment.isHidden()) {
                current = fragment;
            }
        }
        return current;
    }

    /**
     * Lays the touch view over the target, once the target is laid out, so that a touch there
     * reaches the target.
     */
    protected void resizeTouchViewToViewSize(final View touchView, final View target) {
        // Posted so the target has been laid out and its size and position are no longer 0.
        target.post(new Runnable() {
            @Override
            public void run() {
                int[] position = positionOf(target);
                ViewGroup.LayoutParams params = touchView.getLayoutParams();
                params.width = target.getWidth();
                params.height = target.getHeight();
                touchView.setLayoutParams(params);
                // The position is in the layer's coordinates; see positionOf.
                touchView.setX(position[0]);
                touchView.setY(position[1]);
            }
        });
    }

    /**
     * Shows the arrow just above the target, pointing down at it.
     */
    protected void moveArrowToView(final View target) {
        final View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
        // Reset in case an earlier step rotated the arrow.
        arrow.setRotation(0);
        // Measured unconstrained (0 is an unspecified spec), so its size is known before it is
        // laid out.
        arrow.measure(0, 0);
        target.post(new Runnable() {
            @Override
            public void run() {
                int[] position = positionOf(target);
                // Centred on the target: with a target 200 wide and an arrow 60 wide, the arrow
                // sits 70 from the target's left. Its bottom touches the target's top.
                arrow.setX(position[0] + (target.getWidth() - arrow.getMeasuredWidth()) / 2f);
                arrow.setY(position[1] - arrow.getMeasuredHeight());
            }
        });
    }

    /**
     * Where the view is in the tutorial's layer, which is where the arrow and the touch view are
     * placed.
     */
    protected int[] positionOf(View view) {
        int[] position = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(position);
        miInterfaz.getParentViewContainer().getLocationInWindow(origin);
        // For example, a target at (100, 1700) in the window with the container at (0, 75) gives
        // (100, 1625).
        return new int[]{position[0] - origin[0], position[1] - origin[1]};
    }

    //region view interface methods
    @Override
    public void showMessage(String message, boolean isMessageStep) {
        ((TextView) vw.get(R.id.tutorial_employee_tv_message)).setText(message);
        vw.get(R.id.tutorial_employee_btn_next).setVisibility(isMessageStep ? View.VISIBLE : View.GONE);
        vw.get(R.id.tutorial_employee_iv_action_arrow).setVisibility(isMessageStep ? View.GONE : View.VISIBLE);
        // Drops the previous step's pass-through, so touches on the touch view do nothing until a
        // step sets a new one.
        vw.get(R.id.tutorial_employee_touch).setOnTouchListener(null);
    }

    @Override
    public void moveArrowToTab(final int tabIndex) {
        final View tab = ((TabWidget) getActivity().findViewById(android.R.id.tabs)).getChildTabViewAt(tabIndex);
        View touchView = vw.get(R.id.tutorial_employee_touch);
        moveArrowToView(tab);
        resizeTouchViewToViewSize(touchView, tab);
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch view has the tab's size and position, so the event's coordinates fit
                // the tab as they are.
                boolean hasBeenTouched = tab.dispatchTouchEvent(event);
                // Reported once per touch, on release, with whether the tab handled that last
                // event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onTabTouched(tabIndex, hasBeenTouched);
                }
                // The event is always consumed by the touch view.
                return true;
            }
        });
    }
    //endregion

    private void onTabTouched(int tabIndex, boolean hasBeenTouched) {
        // Touches on other tabs are passed through but not reported.
        if (tabIndex == TAB_HOME) {
            tutorialBasePresenter.onHomeClicked(hasBeenTouched);
        } else if (tabIndex == TAB_TEAM) {
            tutorialBasePresenter.onTeamClicked(hasBeenTouched);
        } else if (tabIndex == TAB_FINANCES) {
            tutorialBasePresenter.onFinancesClicked(hasBeenTouched);
        }
    }

    /**
     * Takes the tutorial's layer and screen away, once.
     */
    @Override
    public void closeTutorial() {
        // Both the end of a sequence and a step's failure can close the tutorial. The flag and the
        // isAdded check keep it to one finish, on an attached fragment.
        if (closed || !isAdded()) return;
        closed = true;
        removeLayer();
        miInterfaz.finishFragment();
    }

    private void removeLayer() {
        // layer is null once removed, so the call from onDestroyView after a close does nothing.
        if (layer != null) {
            miInterfaz.removeLayerById(layer.getId());
            layer = null;
            TutorialManager.getInstance().setLayerOnScreen(false);
        }
    }
}
