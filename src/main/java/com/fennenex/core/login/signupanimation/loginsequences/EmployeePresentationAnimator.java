/*
 * Animates the staff introduction of sign-up. Logo texts slide in over a white background that
 * fades in, then rise to the top while the background fades out. Four employee images are then
 * placed in depth-scaled slots and slid in, and each caption is followed by a swap that brings the
 * next image to the front. The listener supplies every view and is called at each stage boundary,
 * and every SimpleAnimation started goes into animationPool for stopAllAnimations. showLogos must
 * run before showStaff, and presentNextEmployee needs the arrays that showStaff fills.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.AnimationPool;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.animations.SimpleAnimation;

public class EmployeePresentationAnimator {

	// Listener
	public interface EmployeePresentationAnimatorListener {

		/**
		 * Every view comes from here, and isRunning is checked before images load and before
		 * follow-up stages start, so a listener that stops reporting running halts the chain at
		 * the next check.
		 */
		View getViewById(int resId);
		boolean isRunning();

		void logosReady();
		void employeePresented();
		void lastEmployeePresented();
		void finished();
	}

	private EmployeeManager employeeManager;
	private EmployeePresentationAnimatorListener listener;
	private AnimationPool animationPool;

	// STAFF
	private ImageView[] staffIv;
	/**
	 * Screen position of each slot's image, read after its left margin is applied; the first index
	 * is the slot, and slot 0 is the front.
	 */
	private int [][] employeeLocations;

	private View employeeContainer;
	/**
	 * Per-slot scale, full size at the front and shrinking toward the back; a swap scales an image
	 * from its current slot's value to the next slot forward.
	 */
	private  float[] employeeScale = new float[] { 1f, 0.85f, 0.75f, 0.65f};
	/**
	 * Fraction of the container width at which each slot's image is centred; in a 1000-wide
	 * container, slot 1 is centred at 850.
	 */
	private  float[] employeeOffset = new float[] { 0.3f, 0.85f, 0.5f, 0.65f};
	private  float employeeNameOffset = 0.6f;
	/**
	 * Counts images whose margin, pivot and scale are set; the entrance starts only when it
	 * reaches 4.
	 */
	private int initializedEmployees;

	/**
	 * Running start delay that each stage adds to so successive animations are staggered;
	 * showLogos and showStaff reset it to 0.
	 */
	private int chainDelay;
	private String nextEmployeeName;
	private String nextEmployeeJob;

	/**
	 * Index of the image currently in the front slot, which is also the employee whose caption is
	 * on screen.
	 */
	private int employeeToPresent = 0;

	public EmployeePresentationAnimator(EmployeePresentationAnimatorListener _listener) {
		this.initializedEmployees = 0;
		this.listener = _listener;
		this.animationPool = new AnimationPool<>();
		this.employeeManager = FMEmployeeManager.getInstance();
	}

	/**
	 * Requests the pose-1 images of employees 0 to 3 ahead of time; loadDefaultStaffFace later
	 * shows the same URLs.
	 */
	public void preloadEmployees() {
		preloadDefaultFace(0);
		preloadDefaultFace(1);
		preloadDefaultFace(2);
		preloadDefaultFace(3);
	}

	private void preloadDefaultFace(int id) {
		ImageDownloaderProvider.get().preloadImageEmployee(employeeManager.getEmployeeByIndex(id, true).getImageUrlForPose(1));
	}

	public void showLogos() {
		// Los logos vienen intro
		chainDelay = 0;
		// Each step adds to chainDelay, 200 after the background and 600 after the texts, so
		// riseLogos starts after a delay of 800.
		showWhiteBackground();
		animateLogosEntrance();
		riseLogos();
	}

	private void showWhiteBackground() {
		View logosBackground = listener.getViewById(R.id.team_presentation_v_logos_background);

		SimpleAnimation simpleAnimation = new SimpleAnimation()
				.newAnimation(logosBackground, "alpha", 0, 1f)
					.setDuration(300).setVisibilityInitial(View.INVISIBLE);

		simpleAnimation.start();
		animationPool.add(simpleAnimation);

		chainDelay += 200;
	}

	private void animateLogosEntrance() {
		View logosTexts = 			listener.getViewById(R.id.team_presentation_ll_employee_logo);
		TextView text01 = (TextView) listener.getViewById(R.id.team_presentation_tv_employee_pack01);
		TextView text02 = (TextView) listener.getViewById(R.id.team_presentation_tv_employee_pack02);

		int timeEachText = 300;

		// text01 enters from the left at once, and text02 enters from the right 300 later; each
		// takes 300.
		animateTeamPresentationLogoText(text01, true, chainDelay + 0, timeEachText);
		animateTeamPresentationLogoText(text02, false, chainDelay + 300, timeEachText);

		logosTexts.setVisibility(View.VISIBLE);
		logosTexts.setAlpha(1);

		chainDelay += 600;
	}

	private void animateTeamPresentationLogoText(View texto, boolean derecha, int delay, int duration) {
		int [] loc = new int[2];
		texto.getLocationOnScreen(loc);

		// The start offset is the view's right edge: at x=100 with width 200, derecha gives -300
		// (to the left), otherwise +300 (to the right).
		int origin = (derecha ? -1 : 1) * (loc[0] + texto.getWidth());

		SimpleAnimation simpleAnimation = new SimpleAnimation()
				.newAnimation(texto, "translationX", origin, 0)
					.setDuration(duration).setStartDelay(delay).setVisibilityInitial(View.INVISIBLE);

		simpleAnimation.start();
		animationPool.add(simpleAnimation);
	}

	private void riseLogos() {
		View logosTexts = 			listener.getViewById(R.id.team_presentation_ll_employee_logo);
		View logosBackground = 		listener.getViewById(R.id.team_presentation_v_logos_background);

		int [] loc = new int[2];
		// Translating by minus the on-screen y lifts the logos to the top of the screen; at y=400
		// the translation is -400.
		logosTexts.getLocationOnScreen(loc);

		SimpleAnimation simpleAnimation = new SimpleAnimation()
				.newAnimation(logosTexts, "translationY", 0, -loc[1]).setStartDelay(chainDelay).setDuration(500)
				.newAnimation(logosTexts, "scaleXY", 1f, .8f).setDuration(500).playWithLast()
				.newAnimation(logosBackground, "alpha", 1f, 0).setDuration(500).setStartDelay(200).playWithLast()
				.addListener(new Runnable() {
					@Override
					public void run() {
						// In the sequence, this callback sets the first caption and calls
						// showStaff.
						listener.logosReady();
					}
				}, false);

		simpleAnimation.start();
		animationPool.add(simpleAnimation);
	}

	/*
	######   #######  ##     ## ########  #### ######## ########
   ##    ## ##     ## ###   ### ##     ##  ##  ##          ##
   ##       ##     ## #### #### ##     ##  ##  ##         ##
   ##       ##     ## ## ### ## ########   ##  ######    ##
   ##       ##     ## ##     ## ##         ##  ##       ##
   ##    ## ##     ## ##     ## ##         ##  ##      ##
    ######   #######  ##     ## ##        #### ######## ########
	 */


	public void showStaff() {
		// fillEmployeesImg only posts work, so these resets still happen before any slot is laid
		// out and before animateEmpleados reads chainDelay.
		fillEmployeesImg();
		employeeToPresent = 0;
		chainDelay = 0;
	}

	public void fillEmployeesImg() {
		staffIv = new ImageView [4];

		employeeLocations = new int[4][2];
		initializedEmployees = 0;

		employeeContainer = listener.getViewById(R.id.team_presentation_rl_empleados);
		staffIv[0] =  (ImageView) listener.getViewById(R.id.team_presentation_iv_staff_01);
		staffIv[1] =  (ImageView) listener.getViewById(R.id.team_presentation_iv_staff_02);
		staffIv[2] =  (ImageView) listener.getViewById(R.id.team_presentation_iv_staff_03);
		staffIv[3] =  (ImageView) listener.getViewById(R.id.team_presentation_iv_staff_04);

		// Posting defers each slot until its view has been laid out, so the widths read later are
		// real values.
		staffIv[0].post(new Runnable() {
			@Override
			public void run() {
				fillEmployeeImg(0);
			}
		});
		staffIv[1].post(new Runnable() {
			@Override
			public void run() {
				fillEmployeeImg(1);
			}
		});
		staffIv[2].post(new Runnable() {
			@Override
			public void run() {
				fillEmployeeImg(2);
			}
		});
		staffIv[3].post(new Runnable() {
			@Override
			public void run() {
				fillEmployeeImg(3);
			}
		});
	}

	private void fillEmployeeImg(final int index) {
		// Once the listener stops running, nothing loads and initializedEmployees never reaches 4.
		if (listener.isRunning()) {

			Runnable cb = new Runnable() {
				@Override
				public void run() {
					int halfWidth = staffIv[index].getWidth()/2;

					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) staffIv[index].getLayoutParams();
					// Centres the image at its slot fraction: with container 1000, offset 0.3 and
					// image width 200, the margin is 300 - 100 = 200.
					params.leftMargin = (int) (employeeContainer.getWidth() * employeeOffset[index] - halfWidth);

					staffIv[index].setLayoutParams(params);
					staffIv[index].invalidate();

					// A second post waits for the new margin to be laid out before the screen
					// position is read.
					staffIv[index].post(new Runnable() {
						@Override
						public void run() {
							staffIv[index].getLocationOnScreen(employeeLocations[index]);
							// With the pivot at bottom centre, the image's base stays on the same
							// line when it is scaled.
							staffIv[index].setPivotY(staffIv[index].getHeight());
							staffIv[index].setPivotX(staffIv[index].getWidth()/2);

							staffIv[index].setScaleX(employeeScale[index]);
							staffIv[index].setScaleY(employeeScale[index]);
							initializedEmployees++;

							// Whichever of the four callbacks finishes last, in any load order,
							// starts the name placement and the entrance.
							if (initializedEmployees == 4) {
								positionNameBlock();
								animateEmpleados();
							}
						}
					});
				}
			};

			loadDefaultStaffFace(staffIv[index], employeeManager.getEmployeeByIndex(index, true), cb);
		}
	}

	/*
	########   #######  ######## #### ######## ####  #######  ##    ##
	##     ## ##     ##    ##     ##  ##        ##  ##     ## ###   ##
	##     ## ##     ##    ##     ##  ##        ##  ##     ## ####  ##
	########  ##     ##    ##     ##  ######    ##  ##     ## ## ## ##
	##        ##     ##    ##     ##  ##        ##  ##     ## ##  ####
	##        ##     ##    ##     ##  ##        ##  ##     ## ##   ###
	##         #######     ##    #### ##       ####  #######  ##    ##
	 */

	private void positionNameBlock() {
		View namebox = listener.getViewById(R.id.team_presentation_ll_employee_name_type);
		if (namebox != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) namebox.getLayoutParams();
			RelativeLayout.LayoutParams staffparams = (RelativeLayout.LayoutParams) staffIv[0].getLayoutParams();
			// Places the name block inside the front image: width 200 and margin 200 give 0.6 *
			// 200 + 200 = 320.
			params.leftMargin = (int) (employeeNameOffset * staffIv[0].getWidth() + staffparams.leftMargin);
			namebox.setLayoutParams(params);
			namebox.invalidate();
		}
	}

	/*
	 ######  ########    ###    ########  ######## 
    ##    ##    ##   ## ##   ##     ## ##       
    ##          ##  ##   ##  ##     ## ##       
     ######     ## ##     ## ########  ######   
          ##    ## ######### ##   ##   ##       
    ##    ##    ## ##     ## ##    ##  ##       
     ######     ## ##     ## ##     ## ######## 
	 */

	
	private void loadDefaultStaffFace(ImageView vista, Employee staff, Runnable cb) {
		if (listener.isRunning()) {
			ImageDownloaderProvider.get().setImageEmployeeAlta(vista, staff.getImageUrlForPose(1), cb);
		}
	}

	/*
	 ########    ###    ##    ## ########    ###    ######  ##       ######## 
	    ##      ## ##   ###   ##    ##      ## ##  ##    ## ##       ##       
	    ##     ##   ##  ####  ##    ##     ##   ## ##       ##       ##       
	    ##    ##     ## ## ## ##    ##    ##     ## ##       ##       ######   
	    ##    ######### ##  ####    ##    ######### ##       ##       ##       
	    ##    ##     ## ##   ###    ##    ##     ## ##    ## ##       ##       
	    ##    ##     ## ##    ##    ##    ##     ##  ######  ######## ######## 
	 */
	private void animateEmpleados() {
		// Meter empleados

		animateEmpleado(3, false, false);
		// Images enter back to front from alternating sides, and only slot 0, the last to enter,
		// starts the caption.
		animateEmpleado(2, true, false);
		animateEmpleado(1, false, false);
		animateEmpleado(0, true, true);
	}

	/**
	 * Slides an image in by one width, from the left when toRight is set and otherwise from the
	 * right, while fading it in. Its delay is chainDelay minus 100 once chainDelay reaches 100, so
	 * slots 3, 2, 1 and 0 start at 0, 150, 400 and 650.
	 */
	private void animateEmpleado(final int slot, final boolean toRight, final boolean last) {
		SimpleAnimation simpleAnimation = new SimpleAnimation()
				.newAnimation(staffIv[slot], "translationX", toRight ? -staffIv[slot].getWidth() : staffIv[slot].getWidth(), 0).setStartDelay(chainDelay >= 100 ? chainDelay - 100 : chainDelay).setVisibilityInitial(View.INVISIBLE).setDuration(250)
				.newAnimation(staffIv[slot], "alpha", 0, 1f).setDuration(400).addListener(new Runnable() {
					@Override
					public void run() {
						// Checked again because this runs after the animation, by which time the
						// sequence may have ended.
						if (listener.isRunning() && last) {
							animateEmployeeName();
						}
					}
				}, false).playWithLast();

		simpleAnimation.start();
		animationPool.add(simpleAnimation);

		chainDelay += 250;
	}

	/*
	 ##    ## ######## ##     ## 
	 ###   ## ##       ##     ## 
	 ####  ## ##       ##     ## 
	 ## ## ## ######   ##     ## 
	 ##  #### ##        ##   ##  
	 ##   ### ##         ## ##   
	 ##    ## ########    ###    
	 */

	private void animateEmployeeName() {
		final View nombre = listener.getViewById(R.id.team_presentation_tv_employee_name);
		final View puesto = listener.getViewById(R.id.team_presentation_tv_employee_type);

		// The name fades in while rising by its own height, the job line follows with the same
		// motion, and employeePresented fires at the end.
		SimpleAnimation simpleAnimation = new SimpleAnimation()
				.newAnimation(nombre, "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
				.newAnimation(nombre, "translationY", nombre.getHeight(), 0).setDuration(300).playWithLast()
				.newAnimation(puesto, "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(200).playAfterLast()
				.newAnimation(puesto, "translationY", puesto.getHeight(), 0).setDuration(300)
				.addListener(new Runnable() {
					@Override
					public void run() {
						listener.employeePresented();
					}
				}, false).playWithLast();

		simpleAnimation.start();
		animationPool.add(simpleAnimation);
	}

	/**
	 * Drops the front image by the front slot's screen y while fading it out, then moves each
	 * remaining image one slot forward. With employeeToPresent 1, images 2 and 3 go from slots 1
	 * and 2 to slots 0 and 1, and employeeToPresent becomes 2.
	 */
	private void animateEmployeeSwap() {

		// Empleado se larga
		SimpleAnimation simpleAnimation = new SimpleAnimation()
				.setDurationGeneral(200)
				.newAnimation(staffIv[employeeToPresent], "translationY", 0, employeeLocations[0][1])
				.newAnimation(staffIv[employeeToPresent], "alpha", 1, 0).playWithLast();

		simpleAnimation.start();
		animationPool.add(simpleAnimation);

		// Empleado  siguiente
		boolean noMoreEmployees = (employeeToPresent + 1) >= staffIv.length;

		// When the front image is the last one, no caption follows and the listener is told
		// instead.
		if (noMoreEmployees) {
			listener.lastEmployeePresented();
		} else {
			// i is the slot each remaining image occupies now; it starts at 1 because slot 0 has
			// just been emptied.
			int i = 1;
			for (int j = employeeToPresent + 1; j < staffIv.length; j++) {
				// Only the highest-index image passes isLast, so the caption comes back once,
				// after the rear image has moved.
				takeFrontEmployee(j, i++, j == staffIv.length-1);
			}
			employeeToPresent++;
		}
	}

	/**
	 * Moves image idImage from currentSlot to the slot in front and scales it to that slot's size.
	 * Translations are measured from the image's own laid-out slot, so it starts at zero only on
	 * its first move.
	 */
	private void takeFrontEmployee(final int idImage, final int currentSlot, final boolean isLast) {
		final int prevSlot = currentSlot-1;
		final int[] prevTranslation = new int[2], destinationTranslation;

		if (currentSlot == idImage) {
			prevTranslation[0] = 0;
			prevTranslation[1] = 0;
		} else {
			// El offset es respecto a su ultima posicion, por lo tanto debemos sumarle la posicion anterior
			prevTranslation[0] = employeeLocations[currentSlot][0] - employeeLocations[idImage][0];
			prevTranslation[1] = employeeLocations[currentSlot][1] - employeeLocations[idImage][1];
		}

		// Example: image 3 going from slot 2 to slot 1, with screen x 800 for slot 1, 450 for slot
		// 2 and 600 for slot 3, starts at 450 - 600 = -150 and ends at 800 - 600 = 200.
		destinationTranslation = new int[] {
			employeeLocations[prevSlot][0] - employeeLocations[idImage][0],
			employeeLocations[prevSlot][1] - employeeLocations[idImage][1]
		};

		// Start delays grow with the image index: 100 for image 1, 150 for image 2 and 200 for
		// image 3.
		SimpleAnimation simpleAnimation = new SimpleAnimation()
				.newAnimation(staffIv[idImage], "scaleXY", employeeScale[currentSlot], employeeScale[prevSlot]).setStartDelay((idImage-1)*50 + 100).setDuration(350) // scale
				.newAnimation(staffIv[idImage], "translationX", prevTranslation[0], destinationTranslation[0]).setDuration(350).playWithLast()
				.addListener(new Runnable() {
					@Override
					public void run() {
						if (listener.isRunning() && isLast) {
							animateEmployeeName();
						}
					}
				}, false);

		simpleAnimation.start();
		animationPool.add(simpleAnimation);
	}

	/**
	 * The strings are stored before the fade so hideEmployeeName's callback can apply them once
	 * the old caption is hidden; empty strings leave a blank caption.
	 */
	public void presentNextEmployee(String name, String job) {
		nextEmployeeName = name;
		nextEmployeeJob = job;
		hideEmployeeName();
	}

	public int getNextEmployeeToPresent() {
		return employeeToPresent +1;
	}

	private void hideEmployeeName() {
		final TextView nombre = (TextView) listener.getViewById(R.id.team_presentation_tv_employee_name);
		final TextView puesto = (TextView) listener.getViewById(R.id.team_presentation_tv_employee_type);

		SimpleAnimation simpleAnimation = new SimpleAnimation()
				.newAnimation(nombre, "alpha", 1, 0).setDuration(200)
				.newAnimation(puesto, "alpha", 1, 0).setDuration(200)
				.addListener(new Runnable() {
					@Override
					public void run() {
						// The text is replaced before the swap starts, so the caption that follows
						// the swap already shows the new employee.
						if (listener.isRunning()) {
							nombre.setText(nextEmployeeName);
							puesto.setText(nextEmployeeJob);
							animateEmployeeSwap();
						}
					}
				}, false).playAfterLast();

		simpleAnimation.start();
		animationPool.add(simpleAnimation);
	}

	/*
	######## ##    ## ########  ##     ## 
	##       ###   ## ##     ## ###   ### 
	##       ####  ## ##     ## #### #### 
	######   ## ## ## ##     ## ## ### ## 
	##       ##  #### ##     ## ##     ## 
	##       ##   ### ##     ## ##     ## 
	######## ##    ## ########  ##     ## 
	 */


	public void finishScene() {

		final View logosTexts = listener.getViewById(R.id.team_presentation_ll_employee_logo);

		SimpleAnimation simpleAnimation = new SimpleAnimation()
				.newAnimation(logosTexts, "alpha", 1f, 0).setDuration(500)
				.addListener(new Runnable() {
					@Override
					public void run() {
						listener.finished();
					}
				}, false);

		simpleAnimation.start();
		animationPool.add(simpleAnimation);
	}

	/*
	 ######  ##     ## #### ########  ##     ## ##    ## ##    ## ### ##    ## 
    ##    ## ##     ##  ##  ##     ## ##     ## ###   ## ###   ## ##  ##   ##  
    ##       ##     ##  ##  ##     ## ##     ## ####  ## ####  ## ##   ## ##   
     ######  ##     ##  ##  ########  ##     ## ## ## ## ## ## ## ##    ###    
          ## ##     ##  ##  ##        ##     ## ##  #### ##  #### ##   ## ##    
    ##    ## ##     ##  ##  ##        ##     ## ##   ### ##   ### ##  ##   ##   
     ######   #######  #### ##         #######  ##    ## ##    ## ### ##    ##  
	 */

	public void hideAllSkipping (View root) {
		// Fades the whole root passed in, not just the logos, before reporting finished.
		SimpleAnimation simpleAnimation = new SimpleAnimation().newAnimation(root, "alpha", 1, 0).setDuration(200).addListener(new Runnable() {
			@Override
			public void run() {
				listener.finished();
			}
		}, true).playWithLast();

		simpleAnimation.start();
		animationPool.add(simpleAnimation);
	}

	public void stopAllAnimations() {
		// Every stage adds its SimpleAnimation to this pool, so a single release covers all of
		// them.
		animationPool.release();
	}
}
