/*
 * Tutorial overlay that leads the user from the finances screen into the bank and onto its
 * deposit-all button. onActivityCreated can first switch TutorialManager to the BANK sequence,
 * then creates, registers and initializes the presenter, which drives the steps by calling the
 * view methods here. Those methods find the Finances and Bank fragments by tag through miInterfaz,
 * place the action arrow on a button, and size the tutorial touch view over that button so touches
 * are forwarded to it. Bank clicks are reported from the touch listener, while a deposit-all
 * confirmation arrives through onEvent.
 */
package com.fennenex.core.tutorial.bank;

import android.app.Fragment;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennenex.busevents.tutorial.OnBankDepositAllConfirmed;
import com.fennenex.core.R;
import com.fennenex.core.bank.Bank;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.bank.presenter.TutorialBankPresenter;
import com.fennenex.core.tutorial.bank.presenter.TutorialBankPresenterImpl;
import com.fennenex.core.tutorial.bank.presenter.TutorialBankView;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.model.SequenceType;

public class TutorialBank extends TutorialBase implements TutorialBankView, TutorialNavigator {

    private TutorialBankPresenter presenter;

    /**
     * The flag travels in the arguments Bundle and is read back in onActivityCreated.
     */
    public static TutorialBank newInstance(boolean hasToUnlock){
        TutorialBank tutorialBank = new TutorialBank();

        Bundle b = new Bundle();
        b.putBoolean("hasToUnlock", hasToUnlock);
        tutorialBank.setArguments(b);

        return tutorialBank;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle b = getArguments();
        // A missing Bundle or absent key reads as false, leaving the current sequence untouched.
        if(b != null && b.getBoolean("hasToUnlock")){
            TutorialManager.getInstance().moveToSequence(SequenceType.BANK);
            TutorialManager.getInstance().getCurrentSequence().setMinLevel(-1);
        }

        // setView must come before initialize, because initialize casts the base view to
        // TutorialBankView and then loads a step, which may call straight back into this fragment.
        presenter = new TutorialBankPresenterImpl(this);
        presenter.setView(this);

        setTutorialBasePresenter(presenter);

        presenter.initialize();
    }

    @Override
    public void moveArrowToBankButton() {
        // A Finances fragment with no view yet cannot supply the button, so the presenter is told
        // of a tutorial exception instead of placing the arrow.
        View view = miInterfaz.getFragmentByTag(Finances.class.getName()).getView();
        if(view == null){
            presenter.onTutorialException();
        }else{
            moveArrowToView(view.findViewById(R.id.finances_btn_bank));
        }
    }

    @Override
    public void configBankButton() {
        Finances financesFragment = (Finances)miInterfaz.getFragmentByTag(Finances.class.getName());
        View btnBank = financesFragment.getView().findViewById(R.id.finances_btn_bank);
        View touchView = vw.get(R.id.tutorial_employee_touch);
        resizeTouchViewToViewSize(touchView, btnBank);
        hookBankButtonListener(touchView, btnBank);
    }

    private void hookBankButtonListener(View touchView, final View ivBank) {

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event goes to the real bank button so it sees the whole press; its return
                // value says whether it handled this event.
                boolean hasBeenTouched = ivBank.dispatchTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:

                        // On release, event coordinates are relative to v, so adding v's left and
                        // top puts them in the same parent space as the rect; e.g. v at left 100,
                        // top 200, size 50 by 40, released at (10, 5) checks (110, 205), which is
                        // inside.
                        Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                        boolean hasBeenTouchedInside = rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY());
                        if(hasBeenTouchedInside)
                            presenter.onBankClicked(hasBeenTouched);

                        break;
                }

                // Consuming every event, DOWN included, keeps the following MOVE and UP events
                // coming to this listener.
                return true;
            }
        });
    }

    @Override
    public void moveArrowToDepositAllButton() {
        Bank bankFragment = (Bank)miInterfaz.getFragmentByTag(Bank.class.getName());
        View view = bankFragment.getView();
        if(view == null){
            presenter.onTutorialException();
        }else{
            TextView btnDepositAll = (TextView) view.findViewById(R.id.banco_tv_ingresar_todo);
            // measure(0, 0) passes UNSPECIFIED specs, so each view gets its natural size before
            // the measured width and height are read.
            btnDepositAll.measure(0, 0);

            View arrow = vw.get(R.id.tutorial_employee_iv_action_arrow);
            arrow.measure(0, 0);
            arrow.setRotation(180);

            int width = arrow.getMeasuredWidth();
            int height = arrow.getMeasuredHeight();

            int btnDepositAllWidth = btnDepositAll.getMeasuredWidth();
            int[] btnDepositAllLocation = positionOf(btnDepositAll);

            // Centres the arrow on the button using integer halves; e.g. button at x 300, width
            // 200 and arrow width 60 give 300 + 100 - 30 = 370.
            float xPos = (btnDepositAllLocation[0] + btnDepositAllWidth/2) - (width/2);
            arrow.setX(xPos);

            float yPos = (btnDepositAllLocation[1] + height);
            arrow.setY(yPos);
        }
    }

    @Override
    public void configDepositAllButton() {
        Bank bankFragment = (Bank)miInterfaz.getFragmentByTag(Bank.class.getName());
        final View view = bankFragment.getView();
        if(view != null){
            // Runs later on the UI thread through post, so the touch view is sized from the
            // button's bounds at that time rather than immediately.
            view.post(new Runnable() {
                @Override
                public void run() {
                    View touchView = vw.get(R.id.tutorial_employee_touch);
                    View btnDepositAll = view.findViewById(R.id.banco_tv_ingresar_todo);
                    TutorialBank.this.resizeTouchViewToViewSize(touchView, btnDepositAll);
                    TutorialBank.this.hookDepositAllButtonListener(touchView, btnDepositAll);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(OnBankDepositAllConfirmed event){
        presenter.onDepositAllConfirmed();
    }

    private void hookDepositAllButtonListener(View touchView, final View btnDepositAll) {

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only forwards touches; completion is reported separately through onEvent once
                // the deposit is confirmed.
                return btnDepositAll.dispatchTouchEvent(event);
            }
        });
    }

    //region view interface methods
    @Override
    public boolean hasToMoveArrowToBank() {
        // True unless the visible non-tutorial fragment is Bank; a null fragment also gives true.
        Fragment fragment = getCurrentNonTutorialFragment();
        return !(fragment instanceof Bank);
    }

    @Override
    public boolean hasToMoveArrowToFinances() {
        // True unless the user is already on Finances or Bank.
        Fragment fragment = getCurrentNonTutorialFragment();
        return !(fragment instanceof Finances) && !(fragment instanceof Bank);
    }
    //endregion
}
