/*
 * Draws the season-result overlay for a presenter that decides its content: the view wires the
 * close and continue taps to the presenter, then, once the activity exists, binds itself and calls
 * initialize, and the presenter fills the screen through the setters and show and hide pairs. Each
 * setter writes one view of the inflated layout, found through the Views helper, and the promotion
 * the presenter asks for comes from the host.
 */
package com.fennenex.core.league.leagueseasonresult;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.leagueseasonresult.presenter.LeagueSeasonResultPresenter;
import com.fennenex.core.league.leagueseasonresult.presenter.LeagueSeasonResultPresenterImpl;
import com.fennenex.core.league.leagueseasonresult.presenter.LeagueSeasonResultView;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.model.promotions.Promotion;

/**
 * The last league season's result, over the game: it shows once per season, and its button
 * collects the prize when the promotion on offer holds it.
 */
public class LeagueSeasonResult extends CommonFragment implements LeagueSeasonResultView {
    /**
     * Created with the fragment, but only handed this view in onActivityCreated, after the layout
     * exists.
     */
    private final LeagueSeasonResultPresenter presenter = new LeagueSeasonResultPresenterImpl();
    private Views views;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.league_season_result, container, false);
        // Must be set before any setter below runs, since every one that touches a view reads it.
        views = new Views(view);
        views.get(R.id.league_season_result_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseButtonClick();
            }
        });
        views.get(R.id.league_season_result_tv_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContinueButtonClick();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setView precedes initialize, and both follow onCreateView, so the presenter's first
        // setter calls find the view bound and the layout ready.
        presenter.setView(this);
        presenter.initialize();
    }

    @Override
    public boolean hasTransparencies() {
        return true;
    }

    /**
     * Only for text views: the result of views.get is taken as a TextView.
     */
    private TextView text(int id) {
        return views.get(id);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view leaves no space in the layout.
     */
    private void show(int id, boolean visible) {
        views.get(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadViews() {
        show(R.id.league_season_result_ll_box, true);
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void setTitleText(String text) {
        text(R.id.league_season_result_tv_title).setText(text);
    }

    @Override
    public void setTitleTextColor(int color) {
        text(R.id.league_season_result_tv_title).setTextColor(color);
    }

    @Override
    public void setMessageText(String text) {
        text(R.id.league_season_result_tv_message).setText(text);
    }

    @Override
    public void showKeepMovingText() {
        show(R.id.league_season_result_tv_keep_moving, true);
    }

    @Override
    public void hideKeepMovingText() {
        show(R.id.league_season_result_tv_keep_moving, false);
    }

    @Override
    public void setKeepMovingText(String text) {
        text(R.id.league_season_result_tv_keep_moving).setText(text);
    }

    @Override
    public void setContinueButtonText(String text) {
        text(R.id.league_season_result_tv_continue).setText(text);
    }

    @Override
    public void setRewardTitleText(String text) {
        text(R.id.league_season_result_tv_reward_title).setText(text);
    }

    @Override
    public void showRewardLayer() {
        show(R.id.league_season_result_ll_reward, true);
    }

    @Override
    public void hideRewardLayer() {
        show(R.id.league_season_result_ll_reward, false);
    }

    @Override
    public void setCashCoinsTextDrawable(int drawableRes) {
        // The drawable goes on the left of the reward text; the zeros leave the top, right and
        // bottom sides with no drawable.
        text(R.id.league_season_result_tv_reward).setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    @Override
    public void setCashCoinsText(String text) {
        text(R.id.league_season_result_tv_reward).setText(text);
    }

    @Override
    public void showNextWeekText() {
        show(R.id.league_season_result_tv_next_week, true);
    }

    @Override
    public void hideNextWeekText() {
        show(R.id.league_season_result_tv_next_week, false);
    }

    @Override
    public void setNextWeekText(String text) {
        text(R.id.league_season_result_tv_next_week).setText(text);
    }

    @Override
    public void loadEmployeeImage(String url) {
        ImageDownloaderProvider.get().setImageCacheTagged(url, (ImageView) views.get(R.id.league_season_result_iv_employee));
    }

    @Override
    public void showOval() {
        show(R.id.league_season_result_v_oval, true);
    }

    @Override
    public void hideOval() {
        show(R.id.league_season_result_v_oval, false);
    }

    @Override
    public void setOvalColor(int color) {
        // A fresh oval drawable replaces the view's background on each call, so the colour fills
        // the oval view's shape and any earlier background is dropped.
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        views.get(R.id.league_season_result_v_oval).setBackground(oval);
    }

    @Override
    public Promotion getPromotion() {
        // The presenter reaches the host's promotion through this view, read anew on each call.
        return miInterfaz.getPromotion();
    }
}
