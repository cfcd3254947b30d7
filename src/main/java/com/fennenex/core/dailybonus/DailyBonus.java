/*
 * Runs a one-screen daily bonus mini-game. It checks whether today's bonus can still be claimed
 * and binds the host's views into static fields. It shows the day streak and waits for a swipe
 * that throws a ball at one of six targets. A goal sequence then lights today's day, reveals its
 * prize and flips the other targets to show prizes not won. Every step starts from the end
 * callback of the one before: entrance, swipe, throw, goal, day light-up, rewards, then target
 * flip. All state is static, so each call to loadDailyBonus overwrites the previous run's views
 * and data.
 */
package com.fennenex.core.dailybonus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.ImageViewPulsado;
import com.fennenex.core.R;
import com.fennenex.core.dailybonus.listeners.DailyBonusGestureListener;
import com.fennenex.core.dailybonus.listeners.ThrowBallListener;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IDailyBonus;
import com.fennenex.tools.AnimationHelper;
import com.fennenex.tools.Functions;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance state; an instance is created only to build the non-static inner Diana_Back
 * holders.
 */
public class DailyBonus 
{
	static private View root=null, ivDailyBack=null, ivGradas=null, rlCampo=null;
	static private ViewGroup day_rows=null;
	static private ImageView flechas=null;
	static private ImageView pelota=null;
	/**
	 * Screen coordinates of the ball's centre, filled after layout in EntradaDailyBonus and used
	 * as the start point of the throw path.
	 */
	static private int[] originalBallPosition = {0,0};
	static private View gesture_detector=null;
	static private View dianas_root=null;
	/**
	 * Target images: indexes 0-2 come from the first row and 3-5 from the second, matching the
	 * target number passed to lanzarPelotaDaily.
	 */
	static private ImageView[] dianas = {null,null,null,null,null,null};
	
	/**
	 * Holds the icon and text of a target's back face, which is filled and faded in for each
	 * target that was not hit.
	 */
	public class Diana_Back
	{
		public View root;
		public ImageView icono;
		public TextView texto;
		
		public Diana_Back(View view)
		{
			root = view;
			
			icono = (ImageView) root.findViewById(R.id.image);
			texto = (TextView) root.findViewById(R.id.text);
		}
	}
	/**
	 * Parallel to dianas: the same index refers to the same target cell.
	 */
	static private Diana_Back[] dianas_back = {null,null,null,null,null,null};
	
	static private TextView tvCartelGol=null;
	
	static private View bloque_cash_coins=null;
	static private ImageView iv_cash_coins=null;
	static private TextView tv_cash_coins=null;
	
	static private View bloque_recompensa=null;
	static private ImageView ivRecompensa=null;
	static private TextView tvRecompensa=null;
	static private TextView tvRecompensaValue=null;
	static private View rlRecompensaPuntos=null;
	static private TextView tvRecompensaDesc=null;
	static private TextView tvRecompensaPie=null;
	static private ImageView ivRecompensaPosicion=null;
	
	static private ImageViewPulsado btnContinue=null;
	static private View bloqueContinue=null;
	
	/**
	 * The host that supplies the view, receives the layer and hands out the reward when continue
	 * is tapped.
	 */
	static private IDailyBonus iDailyBonus=null;
	static private JSONObject daily=null;
	/**
	 * Per-day prize list, indexed by day_row to pick today's prize.
	 */
	static private JSONArray bonus=null;
	/**
	 * Prizes shown on the targets that were not hit, consumed in order by TurnDianas.
	 */
	static private JSONArray bonus_not=null;
	/**
	 * Run at once when there is nothing to show, otherwise passed to the host's getReward.
	 */
	static private Runnable onEnd=null;
	
	/**
	 * Zero-based index of today in the streak; it selects both today's prize and the day cell that
	 * is highlighted.
	 */
	static private int day_row=0;
	/**
	 * Stays -1 until a throw picks a target.
	 */
	static private int diana_seleccionada=-1;
	
	/**
	 * True for prize types 3 and 4, so ShowRewards fades in the larger reward block instead of the
	 * cash and coins block.
	 */
	static private boolean show_bloque=false;
	
	static private VelocityTracker mVelocityTracker = null;

	
	static private ValueAnimator pathAnimation = null;
	

	
	/**
	 * Entry point. If no bonus is ready or the host returns no view, end runs at once and nothing
	 * else happens. Otherwise bonus, bonus_not and day_row are set first, because every later step
	 * reads them. LoadVista must bind the fields before EntradaDailyBonus and PreloadRecompensas
	 * touch them.
	 */
	public static void loadDailyBonus(IDailyBonus _iDailyBonus, JSONObject dailyData,
			Runnable end) {
		iDailyBonus = _iDailyBonus;
		onEnd = end;
		daily = dailyData;
		
		// end is called directly on these paths, so it must not be null.
		if (!isDailyReady()) {
			onEnd.run();
		} else {
			final View v = iDailyBonus.setupDailyView();
			if (v == null) {
				onEnd.run();
			} else {
				// Set up data
				bonus = Data.getInstance(daily)
						.getJSONArray("bonus").toJSONArray();
				bonus_not = Data.getInstance(daily)
						.getJSONArray("bonus_not").toJSONArray();
				// optInt returns 0 when the key is missing, so an absent day_inRow is treated as
				// the first day.
				day_row = daily.optInt("day_inRow");

				LoadVista(v);

				EntradaDailyBonus();

				PreloadRecompensas();

				_iDailyBonus.setLayer(v);
				_iDailyBonus.launchFirstSequence();
			}
		}
	}
	
	/**
	 * Ready only when daily is non-null and non-empty, its bonus array has entries, and
	 * hasRecibidoHoy is not 1. For example, hasRecibidoHoy set to 1 gives false even with a full
	 * bonus list, and a null daily leaves both flags false, which also gives false.
	 */
	private static boolean isDailyReady(){
		boolean hasData=false,isAlreadyReceived=false;
		
		if(daily!=null){
			if(daily.length()==0 || Data.getInstance(daily).getJSONArray("bonus").toJSONArray().length()==0)
				hasData=false;
			else
				hasData=true;
			if(daily.optInt("hasRecibidoHoy")==1)
				isAlreadyReceived=true;
			else
				isAlreadyReceived=false;
		}
		
		return hasData && !isAlreadyReceived;
	}
	
	/**
	 * Binds every view into the static fields. Each target row must have three children, each
	 * holding a diana image and a bonus back face. Sizes that depend on measured heights are
	 * deferred with post because getHeight is 0 before the first layout pass.
	 */
	private static void LoadVista(final View v)
	{
		root = v;

		//*** Gesture detector
		gesture_detector = v.findViewById(R.id.inc_dailybonus_gesture_detector);
		//***  DAYS
		day_rows = (ViewGroup) v.findViewById(R.id.inc_dailybonus_row);
		flechas = (ImageView) v.findViewById(R.id.inc_dailybonus_flechas);
		pelota = (ImageView) v.findViewById(R.id.inc_dailybonus_pelota);

		//Dianas
		dianas_root = v.findViewById(R.id.inc_dailybonus_dianas_rows);
		ViewGroup row1 = (ViewGroup) v.findViewById(R.id.inc_dailybonus_dianas_row1);
		ViewGroup row2 = (ViewGroup) v.findViewById(R.id.inc_dailybonus_dianas_row2);
		dianas[0] = (ImageView) row1.getChildAt(0).findViewById(R.id.diana);
		dianas[1] = (ImageView) row1.getChildAt(1).findViewById(R.id.diana);
		dianas[2] = (ImageView) row1.getChildAt(2).findViewById(R.id.diana);
		dianas[3] = (ImageView) row2.getChildAt(0).findViewById(R.id.diana);
		dianas[4] = (ImageView) row2.getChildAt(1).findViewById(R.id.diana);
		dianas[5] = (ImageView) row2.getChildAt(2).findViewById(R.id.diana);
		// Needed only as the enclosing instance for the inner Diana_Back constructors.
		DailyBonus dbo = new DailyBonus();
		dianas_back[0] = dbo.new Diana_Back(row1.getChildAt(0).findViewById(R.id.bonus));
		dianas_back[1] = dbo.new Diana_Back(row1.getChildAt(1).findViewById(R.id.bonus));
		dianas_back[2] = dbo.new Diana_Back(row1.getChildAt(2).findViewById(R.id.bonus));
		dianas_back[3] = dbo.new Diana_Back(row2.getChildAt(0).findViewById(R.id.bonus));
		dianas_back[4] = dbo.new Diana_Back(row2.getChildAt(1).findViewById(R.id.bonus));
		dianas_back[5] = dbo.new Diana_Back(row2.getChildAt(2).findViewById(R.id.bonus));
		
		tvCartelGol = (TextView) v.findViewById(R.id.inc_dailybonus_tv_goal);
		tvCartelGol.setText(Lang.get("daily", "gool"));
		
		bloqueContinue = v.findViewById(R.id.inc_dailybonus_rl_continuar);
		btnContinue = (ImageViewPulsado) v.findViewById(R.id.inc_dailybonus_iv_continuar);
		
		bloque_cash_coins = v.findViewById(R.id.inc_dailybonus_rl_cash_coins);
		iv_cash_coins = (ImageView) v.findViewById(R.id.inc_dailybonus_iv_cash_coins);
		tv_cash_coins = (TextView) v.findViewById(R.id.inc_dailybonus_tv_cash_coins);
		
		bloque_recompensa = v.findViewById(R.id.inc_dailybonus_rl_recompensa);
		ivRecompensa = (ImageView) v.findViewById(R.id.inc_dailybonus_iv_recompensa);
		tvRecompensa = (TextView) v.findViewById(R.id.inc_dailybonus_tv_recompensa_item);
		tvRecompensaValue = (TextView) v.findViewById(R.id.inc_dailybonus_tv_recompensa_valor);
		tvRecompensaDesc = (TextView) v.findViewById(R.id.inc_dailybonus_tv_desc);
		tvRecompensaPie = (TextView) v.findViewById(R.id.inc_dailybonus_tv_pie);
		
		ivRecompensaPosicion = (ImageView) v.findViewById(R.id.inc_dailybonus_iv_recompensa_position);
		rlRecompensaPuntos = v.findViewById(R.id.inc_dailybonus_rl_recompensa_puntos);
		
		TextView continueBtnTv = (TextView) v.findViewById(R.id.inc_dailybonus_tv_continuar);
		continueBtnTv.setText(Lang.get("comun", "continuar"));
		
		ivDailyBack = v.findViewById(R.id.inc_dailybonus_iv_row);
 
    	// Runs after layout, so the height is real. The goal banner and the day row share one band
    	// that starts at 40% of the background height and is 62% of it tall; for a height of 500,
    	// both get a top margin of 200 and a height of 310.
    	ivDailyBack.post(new Runnable() {			
			@Override
			public void run() {
				int h = ivDailyBack.getHeight();
				float hinicio = h * 0.4f;
				float htam = h * 0.62f;

				tvCartelGol.getLayoutParams().height = (int) htam;
				((ViewGroup.MarginLayoutParams) tvCartelGol.getLayoutParams()).topMargin = (int) hinicio;
				tvCartelGol.requestLayout();

				day_rows.getLayoutParams().height = (int) htam;
				((ViewGroup.MarginLayoutParams) day_rows.getLayoutParams()).topMargin = (int) hinicio;
				day_rows.requestLayout();
			}
		});
    	
    	ivGradas = v.findViewById(R.id.inc_dailybonus_gradas);
    	rlCampo = v.findViewById(R.id.inc_dailybonus_campo);
    	
    	// The pitch is pulled up to overlap the stands by 32% of the stands' height. The target
    	// area starts 10% down and is 38% tall; for a height of 1000, the pitch margin is -320,
    	// and the targets get a top of 100 and a height of 380.
    	ivGradas.post(new Runnable() {
			
			@Override
			public void run() {
				int h = ivGradas.getHeight();
				float offset = h * 0.32f;
				
				((ViewGroup.MarginLayoutParams) rlCampo.getLayoutParams()).topMargin 
					= -(int) offset;
				rlCampo.requestLayout();
				
				float offsetDianas = h * 0.10f;
				float areadianas = h * 0.38f;
				
				dianas_root.getLayoutParams().height = (int) areadianas;
				((ViewGroup.MarginLayoutParams) dianas_root.getLayoutParams()).topMargin 
					= (int) offsetDianas;
				dianas_root.requestLayout();
			}
		});
	}
	/**
	 * Fills today's prize views before they are revealed. tipo 1 is shields, 2 is cash, 3 is an
	 * item with name, description and image, and 4 is a player with team value, matches and
	 * position. Any other tipo leaves the views and show_bloque unchanged. day_row must index an
	 * existing entry of bonus, or current_bonus is null.
	 */
	private static void PreloadRecompensas()
	{
		JSONObject current_bonus = bonus.optJSONObject(day_row);
		
		int tipo = current_bonus.optInt("tipo");
		switch(tipo)
		{
			case 1:
				show_bloque = false;
				iv_cash_coins.setImageResource(R.drawable.dailyprize_coins);
				// Only franchise ids below 10000 request a custom shield image after the bundled
				// drawable is set; other franchises keep the bundled one.
				if (UserManager.getInstance().getUser().getFranchiseId() < 10000)
					ImageDownloaderProvider.get()
							.setImageCacheTagged(
									Config.cdn
											.getUrl("personalizada.shields_inicio_"
													+ UserManager
															.getInstance()
															.getUser()
															.getFranchiseId()
													+ ".png"), iv_cash_coins);
				ivRecompensa.setImageResource(R.drawable.shield_inicio);
				if (UserManager.getInstance().getUser().getFranchiseId() < 10000)
					ImageDownloaderProvider.get()
							.setImageCacheTagged(
									Config.cdn
											.getUrl("personalizada.shields_inicio_"
													+ UserManager
															.getInstance()
															.getUser()
															.getFranchiseId()
													+ ".png"), ivRecompensa);
				// The text has two lines: the signed, formatted amount, then the label.
				tv_cash_coins.setText("+" + Functions.formatNumber(Data.getInstance(current_bonus).getInt("cantidad").toInt()) + "\n" + Lang.get("comun", "escudos"));
				break;
			case 2:
				show_bloque = false;
				iv_cash_coins.setImageResource(R.drawable.dailyprize_cash);
				tv_cash_coins.setText("+" + Functions.formatNumber(Data.getInstance(current_bonus).getInt("cantidad").toInt()) + "\n" + Lang.get("comun", "cash"));
				break;
			case 3:
				show_bloque = true;
				
				tvRecompensa.setText(Data.getInstance(current_bonus).getJSONObject("datos").getString("nombre").toString());
				tvRecompensaDesc.setText(Data.getInstance(current_bonus).getJSONObject("datos").getString("desc").toString());
				
				ivRecompensa.setImageResource(R.drawable.bebida_defecto);
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(current_bonus).getJSONObject("datos").getString("imagen").toString()), ivRecompensa);
				
				tvRecompensaDesc.setVisibility(View.VISIBLE);
				tvRecompensaPie.setVisibility(View.GONE);
				rlRecompensaPuntos.setVisibility(View.GONE);
				break;
			case 4:
				show_bloque = true;
				
				tvRecompensa.setText(Data.getInstance(current_bonus).getJSONObject("datos").getString("nombre").toString());
				// The name and footer use a fixed dark colour, while the value uses the
				// personalized colour.
				int textColor = Color.parseColor("#473D3A");
				tvRecompensa.setTextColor(textColor);
				
				tvRecompensaValue.setText("+"+Functions.formatNumber(Data.getInstance(current_bonus).getJSONObject("datos").getInt("team_value").toInt()));
				tvRecompensaValue.setTextColor(Functions.getPersonalizedColor(tvRecompensaValue.getContext()));
				
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(current_bonus).getJSONObject("datos").getString("imagen").toString()), ivRecompensa);
				
				tvRecompensaPie.setText(Functions.formatNumber(Data.getInstance(current_bonus).getJSONObject("datos").getInt("partidos_valido").toInt())+" "+Lang.get("comun", "partidos"));
				tvRecompensaPie.setTextColor(textColor);
				
				// The numeric position in datos is mapped through PositionType to its icon.
				ivRecompensaPosicion.setImageResource(Functions.getIdImgPosJugador(PositionType.getPositionType((Data.getInstance(current_bonus).getJSONObject("datos").getInt("posicion")).toInt())));
				
				tvRecompensaDesc.setVisibility(View.GONE);
				tvRecompensaPie.setVisibility(View.VISIBLE);
				rlRecompensaPuntos.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	/**
	 * Fills one target's back face from entry norecompensa of bonus_not, and does nothing when
	 * that entry is empty. The text defaults to the formatted amount; types 3 and 4 replace it
	 * with "x" and the number of valid matches. The type 1 custom coin image is requested for
	 * every franchise id, unlike PreloadRecompensas.
	 */
	private static void LoadNoRecompensas(Diana_Back diana_back, int norecompensa)
	{
		JSONObject current_bonus = Data.getInstance(bonus_not).getJSONObject(norecompensa).toJSONObject();
		if(current_bonus.length()!=0){
			int tipo = current_bonus.optInt("tipo");
			String cantidad = Functions.formatNumber(current_bonus.optInt("cantidad"));
			
			switch(tipo)
			{
			case 1:
				diana_back.icono.setImageResource(R.drawable.diana_coins);
				ImageDownloaderProvider.get()
						.setImageCacheTagged(
								Config.cdn.getUrl("personalizada.diana_coins_"
										+ UserManager.getInstance().getUser()
												.getFranchiseId() + ".png"),
								diana_back.icono);
				break;
			case 2:
				diana_back.icono.setImageResource(R.drawable.diana_cash);
				break;
			case 3:
				diana_back.icono.setImageResource(R.drawable.bebida_defecto);
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(current_bonus).getJSONObject("datos").getString("imagen").toString()), diana_back.icono);
				
				cantidad = "x"+Functions.formatNumber(current_bonus.optJSONObject("datos").optInt("partidos_valido"));
				break;
			case 4:
				ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Data.getInstance(current_bonus).getJSONObject("datos").getString("imagen").toString()), diana_back.icono);
				
				cantidad = "x"+Functions.formatNumber(current_bonus.optJSONObject("datos").optInt("partidos_valido"));
				break;
			default:
				break;
			}
			
			diana_back.texto.setText(cantidad);
		}
		
	}
	/**
	 * The local bonus shadows the field and is read again from daily. Days up to day_row show on
	 * or off according to recogido, and later days are off. Indexes 0-3 use the normal icons and 4
	 * onward the special ones. For example, with day_row 2, days 0-2 follow recogido, day 3 is
	 * day_off and days 4 and later are day_special_off. day_rows needs at least one child per
	 * bonus entry.
	 */
	private static void EntradaDailyBonus()
	{
		JSONArray bonus = Data.getInstance(daily).getJSONArray("bonus").toJSONArray();
		
		for(int i=0; i<bonus.length(); i++)
		{
			ImageView icono = (ImageView) day_rows.getChildAt(i).findViewById(R.id.image);
			TextView texto = (TextView) day_rows.getChildAt(i).findViewById(R.id.text);
			
			if(i<=day_row)
			{
				boolean recogido = bonus.optJSONObject(i).optBoolean("recogido"); 
				if(recogido)
					icono.setImageResource(i<4?R.drawable.day_on:R.drawable.day_special_on);
				else
					icono.setImageResource(i<4?R.drawable.day_off:R.drawable.day_special_off);
			}
			else
			{
				if(i<4) icono.setImageResource(R.drawable.day_off);
				else icono.setImageResource(R.drawable.day_special_off);
			}

			// Day numbers shown are one-based.
			texto.setText(Lang.get("daily","dia")+" "+(i+1));
		}

		root.findViewById(R.id.inc_dailybonus_color_valla).setBackgroundColor(Functions.getPersonalizedColor(root.getContext()));
		// The arrow animation starts now but stays hidden until the ball finishes its entrance.
		AnimationDrawable flechasAnim = (AnimationDrawable) flechas.getDrawable();
		flechasAnim.start();
		flechasAnim.setEnterFadeDuration(300);
		flechasAnim.setExitFadeDuration(300);
		
		flechas.setVisibility(View.GONE);

		//Ball animation and initial animation
		pelota.post(new Runnable() {
			
			@Override
			public void run() {
				// Taken in screen coordinates, the same space as the target centres in
				// lanzarPelotaDaily, so the throw path lines up.
				pelota.getLocationOnScreen(originalBallPosition);
				originalBallPosition[0] = (int) (originalBallPosition[0] + pelota.getWidth()/2f);
				originalBallPosition[1] = (int) (originalBallPosition[1] + pelota.getHeight()/2f);

				TextView texto_dia = (TextView) day_rows.getChildAt(day_row).findViewById(R.id.text);
				// Today's label flashes: it starts after 350 ms, runs 200 ms and repeats 3 times,
				// so it plays four times. ArgbEvaluator makes the ints blend as colours.
				ObjectAnimator animEntradaTexto = ObjectAnimator.ofInt(texto_dia, "textColor", Color.parseColor("#333333"), Color.parseColor("#ffffff")).setDuration(200);
				animEntradaTexto.setStartDelay(350);
				animEntradaTexto.setRepeatCount(3);
				animEntradaTexto.setRepeatMode(ValueAnimator.RESTART);
				animEntradaTexto.setEvaluator(new ArgbEvaluator());
				animEntradaTexto.start();
				
				// The ball rises by its own height over one second after a 1.5 s delay. Swipes are
				// listened for only once it lands, so no throw can start earlier. The targets fade
				// in from 2 s for 700 ms.
				ObjectAnimator animEntradaPelota = ObjectAnimator.ofFloat(pelota, "translationY", pelota.getHeight(), 0).setDuration(1000);
				animEntradaPelota.setStartDelay(1500);
				animEntradaPelota.addListener(new Animator.AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator animation) {
						pelota.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						flechas.setVisibility(View.VISIBLE);
						initGestureDetectorListener();
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				animEntradaPelota.start();
				
				AlphaAnimation animDianas = new AlphaAnimation(0, 1);
				animDianas.setDuration(700);
				animDianas.setStartOffset(2000);
				dianas_root.startAnimation(animDianas);
				
				
			}
		});
	}
	
	/**
	 * The gesture listener reports which target the swipe aimed at, and that index goes straight
	 * to lanzarPelotaDaily.
	 */
	private static void initGestureDetectorListener(){
		gesture_detector.setOnTouchListener(new DailyBonusGestureListener(gesture_detector, new ThrowBallListener() {
			@Override
			public void onThrowGestureFinished(int dartBoard) {
				lanzarPelotaDaily(dartBoard);
			}
		}));
	}

	/**
	 * nDiana must be 0-5. The ball follows a curve from its centre through a computed control
	 * point to the target centre, and shrinks to 10% at the same time. The set runs linearly over
	 * 500 ms, hides the arrows at start and scores the goal at end. The ball drawable is swapped
	 * for a spinning animation while it flies.
	 */
	private static void lanzarPelotaDaily(int nDiana){
		// One throw a day: later swipes are ignored.
		gesture_detector.setOnTouchListener(null);

		diana_seleccionada = nDiana;
		View dest = dianas[nDiana];

		int[] destpos = new int[2];
		dest.getLocationOnScreen(destpos);
		destpos[0] = (int) (destpos[0] + dest.getWidth()/2f);
		destpos[1] = (int) (destpos[1] + dest.getHeight()/2f);

		//calc middle point
		final int[] middlePoint = obtainMiddlePoint(originalBallPosition,
				destpos);

		final ValueAnimator curvePathAnim = AnimationHelper.getCurvedPathAnimationForView(
				pelota, originalBallPosition, middlePoint, destpos);

		AnimatorSet set = new AnimatorSet();

		set.playTogether(
				curvePathAnim,
				ObjectAnimator.ofFloat(pelota, "scaleX", 1f,0.1f),
				ObjectAnimator.ofFloat(pelota, "scaleY", 1f,0.1f)

				);
		set.setInterpolator(new LinearInterpolator());
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				flechas.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {}

			@Override
			public void onAnimationEnd(Animator arg0) {
				goalDailyBonus();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {}
		});
		set.setDuration(500).start();
		pelota.setImageDrawable(root.getContext().getResources().getDrawable(R.drawable.animacion_balon_daily));
		AnimationDrawable ballAnim = (AnimationDrawable) pelota.getDrawable();
		ballAnim.start();
	}
	
	/**
	 * The control point's x overshoots the destination by 40% of the horizontal distance, and its
	 * y sits halfway. Example: origin (500,1000) and destination (300,400) give an xOffset of -80
	 * and a middle point of (220,700).
	 */
	private static int[] obtainMiddlePoint(final int[] originPoint,
			final int[] destPoint) {
		final int[] middlePoint = new int[2];
		int xOffset = 0;
		if (destPoint[0] == originPoint[0]) {
			xOffset = 0;
		} else {
			xOffset = (int) ((destPoint[0] - originPoint[0]) * 0.4);
		}
		middlePoint[0] = destPoint[0] + xOffset;
		middlePoint[1] = (originPoint[1] + destPoint[1]) / 2;

		return middlePoint;
	}
	
	/**
	 * The hit target switches to diana0. The day row fades out over 450 ms and is hidden. The goal
	 * banner fades in at 450 ms over 200 ms, then blinks out. IluminaDia starts only when that
	 * blink ends. The ball fades away after a 500 ms delay.
	 */
	private static void goalDailyBonus()
	{
		dianas[diana_seleccionada].setImageResource(R.drawable.diana0);
		
		AlphaAnimation animGol2 = new AlphaAnimation(1, 0);
		animGol2.setDuration(400);
		animGol2.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
				IluminaDia();
				
			}
		});
		// With one repeat, the 1-to-0 fade plays twice, so the banner flashes twice before
		// IluminaDia.
		animGol2.setRepeatCount(1);
		animGol2.setRepeatMode(Animation.RESTART);
		
		AlphaAnimation animDias = new AlphaAnimation(1, 0);
		animDias.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				day_rows.setVisibility(View.GONE);
			}
		});
		animDias.setDuration(450);
		day_rows.startAnimation(animDias);
		
		AlphaAnimation animGol = new AlphaAnimation(0, 1);
		animGol.setStartOffset(450);
		animGol.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				tvCartelGol.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				tvCartelGol.startAnimation(animGol2);
			}
		});
		animGol.setDuration(200);
		tvCartelGol.startAnimation(animGol);
		pelota.animate().alpha(0)
		.setStartDelay(500)
		.start();
	}
	
	/**
	 * The banner fades out over 300 ms and is then hidden. The days return from 300 ms over 500
	 * ms. Today's shine fades in at 800 ms over 300 ms; when it ends, today's icon turns on and
	 * the rewards are shown.
	 */
	private static void IluminaDia()
	{
		

		AlphaAnimation animDias = new AlphaAnimation(0, 1);
		animDias.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				day_rows.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {}
		});
		animDias.setDuration(500);
		animDias.setStartOffset(300);
		day_rows.startAnimation(animDias);
		
		AlphaAnimation animGol = new AlphaAnimation(1, 0);
		animGol.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				tvCartelGol.setVisibility(View.GONE);
			}
		});
		animGol.setDuration(300);
		tvCartelGol.startAnimation(animGol);
		
		final ImageView shine_dia = (ImageView) day_rows.getChildAt(day_row).findViewById(R.id.shine);
		
		AlphaAnimation animShineDia2 = new AlphaAnimation(1, 0);
		animShineDia2.setDuration(300);
		
		AlphaAnimation animShineDia = new AlphaAnimation(0, 1);
		animShineDia.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				shine_dia.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
				ImageView icono_dia = (ImageView) day_rows.getChildAt(day_row).findViewById(R.id.image);
				icono_dia.setImageResource(day_row<4?R.drawable.day_on:R.drawable.day_special_on);
				
				shine_dia.startAnimation(animShineDia2);
				shine_dia.setVisibility(View.GONE);
		
				ShowRewards();
			}
		});
		animShineDia.setDuration(300);
		animShineDia.setStartOffset(800);
		shine_dia.startAnimation(animShineDia);
	}
	
	/**
	 * Fades in either the reward block or the cash and coins block over 500 ms, then flips the
	 * remaining targets. The continue block fades in at 1400 ms, and its click listener is
	 * attached only after that fade ends, so earlier taps do not claim the reward.
	 */
	private static void ShowRewards()
	{
		final AnimatorSet set = new AnimatorSet();

		if(show_bloque)
		{
			bloque_recompensa.setVisibility(View.VISIBLE);
			set.playTogether(ObjectAnimator.ofFloat(bloque_recompensa, "Alpha", 0f,
					1f));
		}
		else
		{
			bloque_cash_coins.setVisibility(View.VISIBLE);
			set.playTogether(ObjectAnimator.ofFloat(bloque_cash_coins, "Alpha", 0f,
					1f));
		}
		
		set.setInterpolator(new LinearInterpolator());
		set.addListener(new Animator.AnimatorListener() {
			
			
			@Override
			public void onAnimationStart(Animator arg0) {}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				TurnDianas();
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {}
		});
		set.setDuration(500).start();

		AlphaAnimation animContinuar = new AlphaAnimation(0, 1);
		animContinuar.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				bloqueContinue.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				btnContinue.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0) {
						iDailyBonus.getReward(onEnd);
					}
				});
			}
		});
		animContinuar.setDuration(200);
		animContinuar.setStartOffset(1400);
		bloqueContinue.startAnimation(animContinuar);
	}
		
	/**
	 * Each target except the hit one gets a bonus_not entry through the separate counter next. The
	 * five others therefore take entries 0-4 in order; for example, if target 2 was hit, targets
	 * 0, 1, 3, 4 and 5 get entries 0 to 4. Each plays a one-shot flip animation while its back
	 * face fades in over 300 ms after 100 ms.
	 */
	private static void TurnDianas()
	{
		int next = 0;
		for(int i=0; i<dianas_back.length; i++)
		{
			if(i==diana_seleccionada) continue;
			
			final Diana_Back diana_back = dianas_back[i];
			LoadNoRecompensas(diana_back, next);
			next++;
			
			dianas[i].setImageResource(R.drawable.animacion_diana_daily);
			final AnimationDrawable dianaAnim = (AnimationDrawable) dianas[i].getDrawable();
			dianaAnim.setOneShot(true);
			dianaAnim.start();
			
			AlphaAnimation animDianaBack = new AlphaAnimation(0, 1);
			animDianaBack.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					diana_back.root.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				
				@Override
				public void onAnimationEnd(Animation arg0) {}
			});
			animDianaBack.setDuration(300);
			animDianaBack.setStartOffset(100);
			diana_back.root.startAnimation(animDianaBack);
		}
	}
}
