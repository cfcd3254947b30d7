/*
 * Hosts a league banner whose content is either a normal-league or a not-normal-league child view,
 * chosen by a presenter. update stores the navigator and asks the presenter to refresh. The
 * presenter then calls back through the view interface to hide children or to swap in the right
 * child, which receives the navigator. The view is registered on the default event bus from
 * construction until onDestroyView, and delayed update events rerun update with the stored
 * navigator.
 */
package com.fennenex.view.leaguebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.fennenex.busevents.leagues.UpdateDelayedLeagueInfo;
import com.fennenex.core.R;
import com.fennenex.view.button.Button;
import com.fennenex.view.leaguebanner.normalleague.NormalLeague;
import com.fennenex.view.leaguebanner.notnormalleague.NotNormalLeague;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerPresenter;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerPresenterImpl;
import com.fennenex.view.leaguebanner.presenter.LeagueBannerView;

import de.greenrobot.event.EventBus;

public class LeagueBanner extends FrameLayout implements LeagueBannerView {

    private LeagueBannerNavigator navigator;
    private LeagueBannerPresenter presenter;

    public LeagueBanner(Context context) {
        super(context);
        init();
    }

    public LeagueBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeagueBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Registration happens in every constructor, so onDestroyView must be called to
        // unregister; otherwise the bus keeps this view reachable.
        EventBus.getDefault().register(this);
        presenter = new LeagueBannerPresenterImpl();
        presenter.setView(this);
    }

    /**
     * The navigator must be set here before the presenter inflates a child, because the child is
     * initialized with whatever navigator is stored at that moment.
     */
    public void update(LeagueBannerNavigator navigator) {
        this.navigator = navigator;
        presenter.update();
    }

    public void onDestroyView() {
        destroyLeagueChild();
        presenter.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void destroyLeagueChild() {
        // Only the first child is checked, which matches the single child the inflate methods
        // leave in place.
        if (getChildAt(0) instanceof NotNormalLeague)
            ((NotNormalLeague) getChildAt(0)).onDestroyView();
        if (getChildAt(0) instanceof NormalLeague)
            ((NormalLeague) getChildAt(0)).onDestroyView();
    }

    @Override
    public void hideNotViewStubViews() {
        for(int i = 0 ; i < getChildCount() ; i++) {
            View childView = getChildAt(i);
            if(!(childView instanceof ViewStub)) {
                childView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void inflateNormalLeagueViewsStubs() {
        // The previous child is torn down before removal so its own cleanup runs; the new child is
        // added before initialize so that it is attached when it sets up.
        destroyLeagueChild();
        removeAllViews();
        NormalLeague normalLeague = new NormalLeague(getContext());
        addView(normalLeague);
        normalLeague.initialize(navigator);

    }

    @Override
    public void inflateNotNormalLeagueViewsStubs() {
        destroyLeagueChild();
        removeAllViews();
        NotNormalLeague notNormalLeague = new NotNormalLeague(getContext());
        addView(notNormalLeague);
        notNormalLeague.initialize(navigator);

    }

    /**
     * Delivered on the main thread; the delay is in milliseconds, as postDelayed expects. The
     * update uses the navigator stored when it runs, which is null if update was never called.
     */
    public void onEventMainThread(UpdateDelayedLeagueInfo updateDelayedLeagueInfo) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                update(navigator);
            }
        }, updateDelayedLeagueInfo.getDelay());
    }

    public Button getLeagueButton() {
        // The id is chosen from the presenter's current league type; findViewById returns null
        // when the matching child is not present, for example while the other layout is shown.
        return (Button) findViewById(presenter.isNormalLeague() ? R.id.normal_league_bt_league : R.id.not_normal_league_bt_league);
    }

    @Override
    public Context getCustomContext() {
        return getContext();
    }
}
