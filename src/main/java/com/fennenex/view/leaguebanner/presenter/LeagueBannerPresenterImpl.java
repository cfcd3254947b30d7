/*
 * Decides which league banner to show. update fetches fresh league data through UpdateLeagueInfo
 * when it is missing or the countdown has expired; otherwise it rebuilds the views from the cached
 * LeaguesInfo. The rebuild inflates either the normal or the not-normal stub and records that
 * choice for isNormalLeague.
 */
package com.fennenex.view.leaguebanner.presenter;

import android.content.Context;

import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import org.json.JSONObject;

public class LeagueBannerPresenterImpl implements LeagueBannerPresenter, UpdateLeagueInfo.UpdateLeagueInfoCallback {

    private LeagueBannerView view;
    /**
     * Holds the last choice made by updateLeagueBannerViews; false until that method first runs
     * with league info.
     */
    private boolean isNormalLeague;

    //VIEW
    @Override
    public void setView(LeagueBannerView view) {
        this.view = view;
    }

    @Override
    public void update() {
        // Nothing is fetched or shown while leagues are unavailable.
        if(LeaguesInfo.getInstance().isLeaguesAvailable()){
            boolean hasToRefresh = !LeaguesInfo.getInstance().hasLeagueInfo() ||
                    LeaguesInfo.getInstance().getCountdown()<=0;
            if(hasToRefresh){
                UpdateLeagueInfo updateLeagueInfo = new UpdateLeagueInfoImpl();
                updateLeagueInfo.execute(this);
            }else{
                updateLeagueBannerViews();
            }
        }
    }

    private void updateLeagueBannerViews() {
        if(LeaguesInfo.getInstance().hasLeagueInfo()){
            view.hideNotViewStubViews();

            final boolean isUserTakingPart = LeaguesInfo.getInstance().isUserTakingPart();
            final boolean isLive = LeaguesInfo.getInstance().isLive();
            final boolean isFinished = LeaguesInfo.getInstance().isFinished();
            // Reduces to taking part and (live or not finished); e.g. a participant in a finished,
            // non-live league gets the not-normal banner.
            isNormalLeague = (isUserTakingPart && ((!isLive && !isFinished) || isLive));

            if(isNormalLeague){
                loadNormalLeagueViews();
            }else{
                loadNotNormalLeagueViews();
            }
        }
    }

    private void loadNotNormalLeagueViews() {
        view.inflateNotNormalLeagueViewsStubs();
    }

    private void loadNormalLeagueViews() {
        view.inflateNormalLeagueViewsStubs();
    }

    //INSTANCE
    @Override
    public void onDestroyView() {
    }

    @Override
    public void onLeagueInfoRefreshed(JSONObject jLeagueInfo) {
        updateLeagueBannerViews();
    }

    @Override
    public void onRefreshError() {
    }

    @Override
    public boolean isNormalLeague(){
        return isNormalLeague;
    }

    @Override
    public Context getCustomContext(){
        return view.getCustomContext();
    }
}
