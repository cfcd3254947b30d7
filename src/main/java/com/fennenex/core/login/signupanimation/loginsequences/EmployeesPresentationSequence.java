/*
 * Runs the employee-presentation step of sign-up. It inflates the layout, sets captions and drives
 * an EmployeePresentationAnimator, moving on from its callbacks through the logos, each employee
 * and the end. The running flag is set in startPresentation and cleared in finished. It guards
 * logosReady, employeePresented, lastEmployeePresented and finished, so late timers or animation
 * listeners do nothing. finished also hides the root and reports to the sequence listener.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;

public class EmployeesPresentationSequence extends SignUpSequence implements EmployeePresentationAnimator.EmployeePresentationAnimatorListener {

	/**
	 * Pause in milliseconds, through Handler.postDelayed, between a caption finishing and the next
	 * swap.
	 */
	private final int NEXT_EMPLOYEE_WAIT_INTERVAL = 300;
	private View rootView;

	// Gestores
	private EmployeeManager employeeManager;
	private EmployeePresentationAnimator animator;

	/**
	 * Language keys for the job captions, indexed by employee position; they cover positions 0 to
	 * 3.
	 */
	String[] employeeJobStrings = new String[] { "directivo", "entrenador", "financiero", "asistente"};

	public EmployeesPresentationSequence(SignUpSequenceListener listener, ViewStub viewStub, View root) {
		super(listener, viewStub, root, 3);
		rootView = root;
	}

	/*
	 ######   #######  ##     ## ########  #### ######## ##    ## ######## 
    ##    ## ##     ## ###   ### ##     ##  ##  ##       ###   ## ##       
    ##       ##     ## #### #### ##     ##  ##  ##       ####  ## ##       
    ##       ##     ## ## ### ## ########   ##  ######   ## ## ## ######   
    ##       ##     ## ##     ## ##         ##  ##       ##  #### ##       
    ##    ## ##     ## ##     ## ##         ##  ##       ##   ### ##       
     ######   #######  ##     ## ##        #### ######## ##    ## ######## 
	 */

	public void startPresentation() {
		inflateLayout();
		loadResources();

		animator = new EmployeePresentationAnimator(this);
		animator.preloadEmployees();

		running = true;
		employeeManager = FMEmployeeManager.getInstance();

		// Posted so the layout is measured before the animator reads view positions and widths for
		// the logo slide.
		root.post(new Runnable() {
			@Override
			public void run() {
				loadLogosTexts();
				animator.showLogos();
				// Skip is enabled only once the logos start, and end turns it off again.
				listener.enableSkip(true);
			}
		});
	}

	private void loadResources() {
		Views vw = new Views(rootView);
		ImageDownloaderProvider.get().setImageCache("drawable://" + R.drawable.bg_3_nubes, (ImageView)vw.get(R.id.team_presentation_iv_bgnubemp));
	}

	private void loadLogosTexts() {
		TextView text01 = (TextView) root.findViewById(R.id.team_presentation_tv_employee_pack01);
		TextView text02 = (TextView) root.findViewById(R.id.team_presentation_tv_employee_pack02);

		text01.setText(Lang.get("login", "presentacion_started"));
		text02.setText(Lang.get("login", "presentacion_team"));
	}

	/*
    ##       ####  ######    ###    ######   ######  
    ##        ##  ##    ##  ## ##  ##    ## ##    ## 
    ##        ##  ##       ##   ## ##       ##       
    ##        ##   ######  ##     ## ##        ######  
    ##        ##        ## ######### ##             ## 
    ##        ##  ##    ## ##     ## ##    ## ##    ## 
    ########  ####  ######  ##     ##  ######   ######  
	 */

	@Override
	public void logosReady() {
		// The caption for employee 0 is set before showStaff, so it is in place when the first
		// caption animation runs.
		if (running) {
			setEmployeeName(0);
			animator.showStaff();
		}
	}

	private void setEmployeeName(int position) {
		((TextView) root.findViewById(R.id.team_presentation_tv_employee_name)).setText(employeeManager.getEmployeeByIndex(position, true).getNombre());
		((TextView) root.findViewById(R.id.team_presentation_tv_employee_type)).setText(Lang.get("empleados", employeeJobStrings[position]));
	}

	/*
	 #######  ##        #######   ######  
	    ##     ##       ##     ## ##    ## 
	    ##     ##       ##     ## ##       
	    ##     ##       ##     ## ##       
	    ##     ##       ##     ## ##       
	    ##     ##       ##     ## ##    ## 
	##   ##     ##     #######   ######  
	 */

	@Override
	public void employeePresented() {
		if (running) {
			Handler nextEmployeeHandler = new Handler();
			nextEmployeeHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// running is checked again after the delay because the sequence may have been
					// skipped in the meantime.
					if (running) presentNextEmployee();
				}
			}, NEXT_EMPLOYEE_WAIT_INTERVAL);
		}
	}

	private void presentNextEmployee() {
		int nEmployee = animator.getNextEmployeeToPresent();
		// An index equal to the employee count passes blank strings so the last swap clears the
		// caption. With 4 employees, calls for 1, 2 and 3 name them, and the call for 4 passes
		// blanks, after which the animator reports lastEmployeePresented. Indices above the count
		// do nothing.
		if (nEmployee == employeeManager.getEmployeeCount()) {
			animator.presentNextEmployee("", "");
		} else if (nEmployee < employeeManager.getEmployeeCount()) {
			Employee emp = employeeManager.getEmployeeByIndex(nEmployee, true);
			animator.presentNextEmployee(emp.getNombre(), Lang.get("empleados", employeeJobStrings[nEmployee]));
		}
	}

	/*
	##        ######    ######  ######## 
	##       ##    ##  ##    ##    ##    
	##       ##    ##  ##          ##    
	##       ##    ##   ######     ##    
	##       ##    ##        ##    ##    
	##       ##    ##  ##    ##    ##    
	########  ######    ######     ##    
	 */

	@Override
	public void lastEmployeePresented() {
		if (running) {
			end(false);
		}
	}

	@Override
	protected void end(boolean skipping) {
		// Both branches end with the animator calling finished, where the cleanup happens.
		listener.enableSkip(false);

		if (skipping) {
			animator.hideAllSkipping(root);
		} else {
			animator.finishScene();
		}
	}

	@Override
	public void finished() {
		// The guard makes the cleanup run once even if finished is reported more than once.
		if (running) {
			animator.stopAllAnimations();
			root.setVisibility(View.GONE);
			listener.onSequenceFinished(sequence);
			running = false;
		}
	}

	@Override
	public void releaseAnimations() {
		// animator is only created in startPresentation, so it can still be null here.
		if(animator != null)
			animator.stopAllAnimations();
	}
}
