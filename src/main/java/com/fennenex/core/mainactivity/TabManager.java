/*
 * Builds and runs a six-tab bar, giving each tab one root fragment in its own container and
 * letting extra fragments be stacked over the current tab. The host supplies the TabHost,
 * FragmentManager, Context and indicator parent through ITabManager, and init() must run before
 * tab switching or badge lookups. onTabChanged records the previous and current tab, and updateTab
 * then hides the previous container's fragment and shows or creates the new tab's root under the
 * tab's tag. After that it posts a refresh event for the fragment on screen. changeFragment pushes
 * overlays onto the back stack, and updateTab and re-taps clear that stack.
 */
package com.fennenex.core.mainactivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennenex.busevents.badges.UpdateBadgesMore;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.finances.UpdateFinancesResources;
import com.fennenex.busevents.home.OnOpeningNewFragmentOverHome;
import com.fennenex.busevents.home.UpdateHome;
import com.fennenex.busevents.shop.UpdateShop;
import com.fennenex.busevents.team.UpdateTeam;
import com.fennenex.busevents.transfers.UpdateTransfers;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.finances.Finances;
import com.fennenex.core.home.Home;
import com.fennenex.core.more.More;
import com.fennenex.core.shopselector.ShopSelector;
import com.fennenex.core.team.Team;
import com.fennenex.core.transfers.Transfers;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;

import de.greenrobot.event.EventBus;

public class TabManager implements TabHost.OnTabChangeListener
{	
	/**
	 * Callbacks into the host. getTabsViewGroup is only used as the parent for layout params when
	 * inflating each indicator, with attachToRoot false.
	 */
	public interface ITabManager
	{
		public TabHost getTabHost ();
		public FragmentManager getFragmentManager ();
		public Context getApplicationContext ();
		public ViewGroup getTabsViewGroup ();
	}
	
	private ITabManager iTabManager;
	private TabHost tabHost;
	/**
	 * Both start at HOME. onTabChanged copies currentTab here before overwriting it, so updateTab
	 * can find the container to hide.
	 */
	private TabId previousTab;
	private TabId currentTab;
	private FragmentManager fragmentManager;
	private Context context;
	/**
	 * One badge view per tab, in the index order of getIndexFromTab. Slots stay null until
	 * setupTabs has run newTab for each tab.
	 */
	private TextView[] badgeIcons;
	
	public TabManager (ITabManager iTabManager)
	{
		this.iTabManager = iTabManager;
		this.tabHost = iTabManager.getTabHost();
		this.previousTab = TabId.HOME;
		this.currentTab = TabId.HOME;
		this.fragmentManager = iTabManager.getFragmentManager();
		this.context = iTabManager.getApplicationContext();
		
		this.badgeIcons = new TextView[6];
	}

	/**
	 * initializeTabHost registers the listener and selects currentTab's index before setupTabs
	 * calls setup() and adds the six tabs.
	 */
	public void init ()
	{
		initializeTabHost ();
		setupTabs ();
	}
	
	private void initializeTabHost ()
	{
		setOnTabChangeListener ();
	}

	private void setOnTabChangeListener ()
	{
		tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(getIndexFromTab(currentTab));
	}

	/**
	 * Index order must match the addTab order in setupTabs and the switch in getTabFromIndex. A
	 * tab that matches no branch, including null, yields 0.
	 */
	private int getIndexFromTab (TabId currentTab)
    {
    	int index = 0;
    	if (TabId.HOME == currentTab)
    	{
    		index = 0;
    	}
    	else if (TabId.TRANSFERS == currentTab)
    	{
    		index = 1;
    	}
    	else if (TabId.TEAM == currentTab)
    	{
    		index = 2;
    	}
    	else if (TabId.FINANCES == currentTab)
    	{
    		index = 3;
    	}
    	else if (TabId.SHOP == currentTab)
    	{
    		index = 4;
    	}
    	else if (TabId.MORE == currentTab)
    	{
    		index = 5;
    	}
    	
    	return index;
    }
	
	/**
	 * Every branch runs updateTab. MORE also posts UpdateBadgesMore afterwards. Example: going
	 * from TEAM to MORE leaves previousTab=TEAM and currentTab=MORE before the fragment swap.
	 */
	@Override
	public void onTabChanged(String tabID)
	{
		TabId newTab = getTabFromId(tabID);
		previousTab = currentTab;
		currentTab = newTab;

		if (TabId.HOME == newTab)
		{
			updateTab (newTab);
		}
		else if (TabId.TRANSFERS == newTab)
		{
			updateTab (newTab);
		}
		else if (TabId.TEAM == newTab)
		{
			updateTab (newTab);
		}
		else if (TabId.FINANCES == newTab)
		{
			updateTab (newTab);
		}
		else if (TabId.SHOP == newTab)
		{
			updateTab (newTab);
		}
		else if (TabId.MORE == newTab)
		{
			updateTab (newTab);
			EventBus.getDefault().post(new UpdateBadgesMore());
		}
	}
	
	/**
	 * A tag that matches none of the first five values, including null, falls through to MORE, not
	 * HOME.
	 */
	private TabId getTabFromId (String tabID)
	{
		return  TabId.HOME.getValue().equals(tabID)?TabId.HOME:TabId.TRANSFERS.getValue().equals(tabID)?TabId.TRANSFERS:
				TabId.TEAM.getValue().equals(tabID)?TabId.TEAM:TabId.FINANCES.getValue().equals(tabID)?TabId.FINANCES:
				TabId.SHOP.getValue().equals(tabID)?TabId.SHOP:TabId.MORE;
	}
	
	/**
	 * Each tab owns a container, tab_1 to tab_6. The same ids are given as TabSpec content in
	 * setupTabs, so fragments land inside the tab's content area.
	 */
	private int getTabPlaceHolder (TabId tab)
	{
		return TabId.HOME==tab?R.id.tab_1:TabId.TRANSFERS==tab?R.id.tab_2:TabId.TEAM==tab?R.id.tab_3:
			TabId.FINANCES==tab?R.id.tab_4:TabId.SHOP==tab?R.id.tab_5:TabId.MORE==tab?R.id.tab_6:R.id.tab_1;
	}
	
	/**
	 * These public refreshers run the full updateTab path, which also clears the back stack and
	 * hides the fragment in previousTab's container.
	 */
	public void updateTeam ()
	{
		updateTab (TabId.TEAM);
	}
	
	public void updateFinances ()
	{
		updateTab (TabId.FINANCES);
	}
	
	public void updateShop ()
	{
		updateTab(TabId.SHOP);
	}
	
	public void updateMore()
	{
		updateTab (TabId.MORE);
	}
	
	/**
	 * A fresh root instance is built on every call, but createOrShowFragment uses it only when no
	 * fragment with the tab's tag exists yet. Otherwise the existing one is just shown again.
	 */
	private void updateTab (TabId newTab)
	{
		FragmentTransaction mTransaction;
		CommonFragment f_new = null;
		Fragment f_old = null;
		
		int placeholder = getTabPlaceHolder(newTab);

		if (TabId.HOME == newTab)
		{
			f_new = new Home ();
		}
		else if (TabId.TRANSFERS == newTab)
		{
			f_new = new Transfers ();
		}
		else if (TabId.TEAM == newTab)
		{
			f_new = new Team ();
		}
		else if (TabId.FINANCES == newTab)
		{
			f_new = new Finances ();
		}
		else if (TabId.SHOP == newTab)
		{
			f_new = ShopSelector.newInstance();
		}
		else if (TabId.MORE == newTab)
		{
			f_new = new More ();
		}
		
		// Pops overlays pushed by changeFragment before the switch, so they do not stay stacked
		// over the old tab.
		clearFragmentBackStack ();
		
		// Trigger the fragment transaction
		mTransaction = fragmentManager.beginTransaction();

		// Hide old visible fragment
		f_old = fragmentManager.findFragmentById( getTabPlaceHolder(previousTab) );
		// The hide runs in its own transaction, and the transaction is never committed when
		// previousTab's container is empty.
		if (f_old != null)
		{
			mTransaction.hide(f_old).commit();
		}

		// Show new fragment
		createOrShowFragment(newTab, f_new, placeholder);

		// update the screen (buttons, etc)
    	if ( Config.isTicketAvailable() )
       	{
			// The root is found by tag, which is the tab value. executePendingTransactions in
			// createOrShowFragment guarantees that a root created moments ago is already findable
			// here.
			Fragment fragmentOnScreen = fragmentManager.findFragmentByTag(newTab.getValue());
			if (fragmentOnScreen != null)
			{
				// Both helpers cast to CommonFragment, so every tab root must extend it.
				updateCurrentFragmentButtons (fragmentOnScreen);
				updateCurrentFragmentHeaderLayout (fragmentOnScreen);
				// Each root type gets its own refresh event. More gets none here, because
				// onTabChanged posts its badge event separately.
				if(fragmentOnScreen instanceof Home)
				{
					EventBus.getDefault().post(new UpdateHome());
				}
				else if(fragmentOnScreen instanceof Transfers)
				{
					EventBus.getDefault().post(new UpdateTransfers());
				}
				else if (fragmentOnScreen instanceof Team)
				{
					EventBus.getDefault().post(new UpdateTeam());
				}
				else if (fragmentOnScreen instanceof Finances)
				{
					EventBus.getDefault().post(new UpdateFinancesResources());
					EventBus.getDefault().post(new UpdateFinancesButtons());

					Finances f = (Finances)fragmentOnScreen;

					// The Finances tutorial starts only when a sequence is still undone and no
					// tutorial layer is showing, so layers are not stacked.
					boolean hayTutorialEnPantalla = TutorialManager.getInstance().hasLayerOnScreen();

					if (TutorialManager.getInstance().hasUndoneSequence() && !hayTutorialEnPantalla)
					{
						f.launchTutorial (TutorialManager.getInstance().getTutorialFragment());
					}
				}
				else if (fragmentOnScreen instanceof ShopSelector)
				{
					EventBus.getDefault().post(new UpdateShop());
				}
			}
       	}
	}

	/**
	 * popBackStack only enqueues the pop, so the entry count does not drop during the loop. With
	 * three entries, three pops are queued.
	 */
	private void clearFragmentBackStack ()
	{
		for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i)
        {
			fragmentManager.popBackStack();
        }
	}
	
	private void updateCurrentFragmentButtons (Fragment f)
	{
		((CommonFragment)f).actualizarBotones();
	}
	
	private void updateCurrentFragmentHeaderLayout (Fragment f)
	{
		((CommonFragment)f).setCabeceraLayout();
	}
	
	/**
	 * If a fragment tagged with the tab value exists, it is shown again, since it was hidden by an
	 * earlier switch. If not, f_new replaces the container's contents with fade animations. A null
	 * f_new does nothing.
	 */
	private void createOrShowFragment(TabId newTab, Fragment f_new, int placeholder)
	{
		// Transaction
		boolean hayFragmentNuevo = f_new != null;
		boolean yaHabiaSidoCreadoAntes = false;
		String TAG_Fragment = "";

		if (hayFragmentNuevo)
		{
			// Ya se creó con anterioridad
			Fragment f_old = fragmentManager.findFragmentByTag(newTab.getValue());
			yaHabiaSidoCreadoAntes = f_old!=null;

			TAG_Fragment = newTab.getValue();

			FragmentTransaction mTransaction = fragmentManager.beginTransaction();
			if (yaHabiaSidoCreadoAntes)
			{
				mTransaction.show(f_old);
			}
			else
			{
				mTransaction.setCustomAnimations(
						R.animator.fade_in,
						R.animator.fade_out,
						R.animator.fade_in,
						R.animator.fade_out);
				// replace removes whatever sits in this tab's container and tags the new root with
				// the tab value, which later lookups by tag rely on.
				mTransaction.replace(placeholder, f_new, TAG_Fragment);
			}
			mTransaction.commit();
			// Runs the commit now, so the lookup by tag that follows finds a fragment created
			// for this tab's first opening.
			fragmentManager.executePendingTransactions();
		}

	}
	
	/**
	 * Each TabSpec's tag is the TabId value, and getTabFromId maps onTabChanged's tag back through
	 * these same values.
	 */
	private void setupTabs ()
	{
		tabHost.setup();
        tabHost.addTab(newTab(TabId.HOME, Lang.get("seccion", "inicio"), R.id.tab_1));
        tabHost.addTab(newTab(TabId.TRANSFERS, Lang.get("seccion", "transfers"), R.id.tab_2));
        tabHost.addTab(newTab(TabId.TEAM, Lang.get("seccion", "equipo"), R.id.tab_3));
        tabHost.addTab(newTab(TabId.FINANCES, Lang.get("seccion", "finanzas"), R.id.tab_4));
        tabHost.addTab(newTab(TabId.SHOP, Lang.get("seccion", "tienda"), R.id.tab_5));
        tabHost.addTab(newTab(TabId.MORE, Lang.get("seccion", "mas"), R.id.tab_6));
	        
        // Tapping the already selected tab resets it
        for(int i=0; i<tabHost.getTabWidget().getChildCount(); i++)
        {
        	// Copy of i that the listener keeps, mapping this widget child to its tab through
        	// getTabFromIndex.
        	final int fi = i;
	        tabHost.getTabWidget().getChildAt(i).setOnTouchListener(new View.OnTouchListener() 
	        {
	        	@Override
	        	@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) 
	        	{
	            	boolean event_control = false;
	    			TabId oldTabID = getTabFromIndex(fi);

	            	// Acts only on a finger lift over the tab that is already selected. Returning
	            	// true consumes the event, so TabHost does not reselect it, and the pressed
	            	// highlight is cleared by hand.
	            	if(event.getAction() == MotionEvent.ACTION_UP  && 
	            		oldTabID == getTabFromId(tabHost.getCurrentTabTag()))
	            	{
		            	event_control = true;
		            	tabHost.getCurrentTabView().findViewById(R.id.tab_indicator_raiz).setPressed(false);
		            	tabHost.getCurrentTabView().invalidate();

		            	// SHOP keeps its current root and only drops the overlays. Other tabs
		            	// rerun updateTab, which pops the overlays and sends the refresh events
		            	// again.
		            	if (TabId.SHOP == oldTabID)
		            	{
		            		clearFragmentBackStack ();
		            	}
		            	else
		            	{
			    			TabId currentTab = getTabFromId(tabHost.getCurrentTabTag());
		            		updateTab (currentTab);
		            	}
	            	}
	            	
	            	// False for every other event and tab, so normal touch handling and tab
	            	// switching go on.
	            	return event_control;
	            }
	        });
        }
	}
	
	/**
	 * Inflates the custom indicator, uppercases the title, hides the badge, and stores the badge
	 * view in the tab's badgeIcons slot for getBadgeTextView.
	 */
	private TabHost.TabSpec newTab (final TabId tabId, final String title, final int tabContentId)
	{
		TabHost.TabSpec tabSpec ;
		Drawable iconTmp;

		// inflate the custom view and set the title
		LayoutInflater inflater = LayoutInflater.from(context);
		View vw = inflater.inflate(R.layout.tab_indicator, iTabManager.getTabsViewGroup(), false);

		// set the title
		TextView tv = (TextView) vw.findViewById(R.id.title);
		tv.setText(title.toUpperCase());

		vw.findViewById(R.id.badge_icon).setVisibility(View.GONE);

		ImageView iv = (ImageView) vw.findViewById(R.id.icon);

		if (TabId.HOME == tabId)
		{
			badgeIcons[0] = (TextView) vw.findViewById(R.id.badge_icon);
			iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_1);
		}
		else if (TabId.TRANSFERS == tabId)
		{
			badgeIcons[1] = (TextView) vw.findViewById(R.id.badge_icon);
			iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_2);
		}
		else if (TabId.TEAM == tabId)
		{
			badgeIcons[2] = (TextView) vw.findViewById(R.id.badge_icon);
			iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_3);
		}
		else if (TabId.FINANCES == tabId)
		{
			badgeIcons[3] = (TextView) vw.findViewById(R.id.badge_icon);
			iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_4);
		}
		else if (TabId.SHOP == tabId)
		{
			badgeIcons[4] = (TextView) vw.findViewById(R.id.badge_icon);
			iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_5);
		}
		else if (TabId.MORE == tabId)
		{
			badgeIcons[5] = (TextView) vw.findViewById(R.id.badge_icon);
			iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_6);
		}
		else
		{
			iconTmp = null;
		}

		if (iconTmp != null)
		{
			iv.setImageDrawable(iconTmp);
		}

		// create the TabSpec for the tab
		tabSpec = tabHost.newTabSpec(tabId.getValue());
		// The custom view replaces the default indicator, and its icon and badge are the views
		// changed later by changeTabColor and the badge users.
		tabSpec.setIndicator(vw);
		tabSpec.setContent(tabContentId);

		return tabSpec;
	}
	
	/**
	 * StateListDrawable takes the first entry whose states match, in the order added. Pressed and
	 * focused tabs show the plain icon, and only a selected tab that is neither shows the tinted
	 * one. The empty state set comes last as the fallback.
	 */
	private StateListDrawable obtainStateListTabbarIcon (int idDrawable)
	{
		//Conseguir el drawable con tintado según el color del planeta del usuario
		int [][] states = new int [][]{ new int []{android.R.attr.state_pressed},new int []{android.R.attr.state_focused},
                new int []{android.R.attr.state_selected},    new int []{}   };
		
		// Añadir cada drawable acorde a los estados tanto seleccionado como no seleccionado
		
		StateListDrawable statesTmp = new StateListDrawable();
		statesTmp.addState(states[0], context.getResources().getDrawable(idDrawable));
		statesTmp.addState(states[1], context.getResources().getDrawable(idDrawable));
		// Only the selected state gets the tinted version. It is rebuilt on each call from the
		// user's current planet color.
		statesTmp.addState(states[2], obtainTintedDrawable(idDrawable));
		statesTmp.addState(states[3], context.getResources().getDrawable(idDrawable));
		
		return statesTmp;
	}
	
	/**
	 * Draws a filled circle in the planet color behind the icon. Example: a 96x96 icon gives
	 * centre (48,48) and radius 48. The icon is then drawn at the origin over the circle.
	 */
	private Drawable obtainTintedDrawable (int idDrawable)
	{
	    Resources r = context.getResources();
	    Bitmap icon = BitmapFactory.decodeResource(r, idDrawable);
	    // Blank bitmap of the same size and config as the decoded icon, so the circle and icon
	    // share one surface.
	    Bitmap bmp = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());
	    
	    Canvas canvas = new Canvas(bmp);
	    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int colorPlaneta = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
		mPaint.setColor(colorPlaneta);
		mPaint.setStyle(Paint.Style.FILL);
	    canvas.drawCircle(icon.getWidth() / 2.0F, icon.getHeight() / 2.0F, icon.getWidth() / 2, mPaint);
	    
	    // Clears the fill color and style so the icon is drawn with its own pixels, then turns
	    // anti-aliasing back on.
	    mPaint.reset();
	    mPaint.setAntiAlias(true);
	    canvas.drawBitmap(icon, 0, 0, mPaint);
	    
	    return new BitmapDrawable(r, bmp);
	}
	
	/**
	 * Inverse of getIndexFromTab. Indexes outside 0 to 5 fall back to HOME.
	 */
	private TabId getTabFromIndex (int index)
	{
		TabId tab;
		
		switch (index)
		{
			case 0: tab = TabId.HOME; break;
			case 1:tab = TabId.TRANSFERS; break;
			case 2: tab = TabId.TEAM; break;
			case 3: tab = TabId.FINANCES; break;
			case 4: tab = TabId.SHOP; break;
			case 5: tab = TabId.MORE; break;
			default: tab = TabId.HOME; break;
		}
		
		return tab;
	}
	
	/**
	 * Rebuilds each tab's state-list icon so the selected tint picks up the current planet color.
	 * Badge slots and titles are left unchanged.
	 */
	public void changeTabColor ()
	{
		TabId currentTab;
		ImageView iv;
		View vw;
		Drawable iconTmp;
		
		if(tabHost != null && tabHost.getTabWidget() != null)
		{
			for(int fi=0; fi<tabHost.getTabWidget().getChildCount(); fi++)
			{
				// getChildTabViewAt returns the indicator view set in newTab, so R.id.icon
				// resolves to the same ImageView.
				vw = tabHost.getTabWidget().getChildTabViewAt(fi);
				iv = (ImageView) vw.findViewById(R.id.icon);
				currentTab = getTabFromIndex(fi);
				
				//Actualiza el color de los drawables de las tabs
				if (TabId.HOME == currentTab)
				{
					iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_1);
				}
				else if (TabId.TRANSFERS == currentTab)
				{
					iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_2);
				}
				else if (TabId.TEAM == currentTab)
				{
					
					iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_3);
				}
				else if (TabId.FINANCES == currentTab)
				{
					iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_4);
				}
				else if (TabId.SHOP == currentTab)
				{
					iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_5);
				}
				else if (TabId.MORE == currentTab)
				{
					iconTmp = obtainStateListTabbarIcon(R.drawable.tabbar_icon_6);
				}
				else
				{
					iconTmp = null;
				}

				if (iconTmp != null)
				{
					iv.setImageDrawable(iconTmp);
				}
			}
		}
	}

	/**
	 * Pushes f into the current tab's container, tagged with its class name rather than a tab
	 * value, and adds it to the back stack. That lets back navigation or clearFragmentBackStack
	 * remove it.
	 */
	public void changeFragment (Fragment f, boolean replace)
	{
		Fragment fragmentVisible = getCurrentFragment();

		FragmentTransaction mTransaction = fragmentManager.beginTransaction();
		mTransaction.setCustomAnimations(
				R.animator.fade_in,
				0,
				R.animator.fade_in,
				0);

		String TAG_Fragment = f.getClass().getName();
		if (replace)
		{
			mTransaction.replace(getTabPlaceHolder(currentTab), f, TAG_Fragment);
		}
		else
		{
			// Posts OnOpeningNewFragmentOverHome while Home is still the fragment found in the
			// container, before anything is added over it.
			stopHomeTimerUpdatesForPerformance ();

			boolean hayQueOcultarlo = false;

			//Si hay que ocultar el fragment antiguo
			if (fragmentVisible != null)
			{
				// The new fragment decides this. If it reports transparencies, the one below stays
				// visible behind it. If the container is empty, nothing is hidden.
				hayQueOcultarlo = !((CommonFragment)f).hasTransparencies();
			}

			if (hayQueOcultarlo)
			{
				mTransaction.hide(fragmentVisible);
			}

			mTransaction.add(getTabPlaceHolder(currentTab), f, TAG_Fragment);
		}

		mTransaction.addToBackStack(null);
		// Allows the commit even after the activity state was saved, at the cost of the change
		// possibly being lost on restore.
		mTransaction.commitAllowingStateLoss();
	}

	private void stopHomeTimerUpdatesForPerformance ()
	{
		Fragment fragmentOnScreen = getCurrentFragment();
		if(fragmentOnScreen instanceof Home)
		{
			EventBus.getDefault().post(new OnOpeningNewFragmentOverHome());
		}
	}

	/**
	 * Looks up by the current tab's container id, so after changeFragment this may be a stacked
	 * overlay rather than the tab's root.
	 */
	public Fragment getCurrentFragment ()
	{
		return fragmentManager.findFragmentById( getTabPlaceHolder(currentTab) );
	}

	/*
	 * Búsqueda de Fragments.
	 */
	public Fragment getFragmentByTag (String fullClassName)
	{
		// Tab roots are tagged with tab values and overlays with class names, so known root
		// classes are mapped to their tab value. Example: Team's class name becomes TabId.TEAM's
		// value, and any other name is looked up as given.
		String tab_key = fullClassName;
		if (Home.class.getName().equals(fullClassName))
		{
			tab_key = TabId.HOME.getValue();
		}
		else if (Transfers.class.getName().equals(fullClassName))
		{
			tab_key = TabId.TRANSFERS.getValue();
		}
		else if (Team.class.getName().equals(fullClassName))
		{
			tab_key = TabId.TEAM.getValue();
		}
		else if (Finances.class.getName().equals(fullClassName))
		{
			tab_key = TabId.FINANCES.getValue();
		}
		else if (ShopSelector.class.getName().equals(fullClassName))
		{
			tab_key = TabId.SHOP.getValue();
		}
		else if (More.class.getName().equals(fullClassName))
		{
			tab_key = TabId.MORE.getValue();
		}

		return fragmentManager.findFragmentByTag(tab_key);
	}
	
	/**
	 * Uses the same index order as newTab's slots, and returns null if init has not yet run
	 * setupTabs.
	 */
	public TextView getBadgeTextView (TabId tabId)
	{
		int index = getIndexFromTab(tabId);
		return badgeIcons[index];
	}
}
