/*
 * Keeps one lazily created instance that holds the current capping rules and answers whether an
 * interstitial for an AdAction, or a video for a VideoLocation, may be shown now. Each check first
 * looks at a block time for the whole ad kind and then at a block time for the single placement.
 * Both are epoch seconds, and a time not yet reached blocks the ad. setPlacementShown passes a
 * shown placement to SetPlacementShownImpl, typed by whether it is an AdAction or a VideoLocation.
 */
package com.fennenex.ads.adscapping;

import com.fennenex.ads.adscapping.interactor.SetPlacementShown;
import com.fennenex.ads.adscapping.interactor.SetPlacementShownImpl;
import com.fennenex.ads.adscapping.model.AdsCapping;
import com.fennenex.ads.adscapping.model.Capping;
import com.fennenex.ads.model.AdAction;
import com.fennenex.ads.model.VideoLocation;

import java.util.Calendar;

public class AdsCappingManager {

    private static AdsCappingManager instance;

    private AdsCapping adsCapping;


    private AdsCappingManager() {
        updateAdsCapping(null);
    }

    /**
     * Creates the instance on first call; the constructor starts it with default rules.
     */
    public static AdsCappingManager getInstance() {
        if (instance == null) {
            instance = new AdsCappingManager();
        }
        return instance;
    }

    /**
     * A null argument resets the rules to a new AdsCapping, so the checks below never read a null
     * adsCapping.
     */
    public void updateAdsCapping(AdsCapping adsCapping) {
        if (adsCapping == null) {
            this.adsCapping = new AdsCapping();
        } else {
            this.adsCapping = adsCapping;
        }
    }

    /**
     * A global block in the future returns false. Otherwise a placement with no entry returns
     * true. Example: now is 1000 s and the placement maps to 1500, so isAFutureDate(1500) is true
     * and the result is false.
     */
    public boolean hasToShowInterstitial(AdAction adAction) {
        boolean has = false;
        Capping<AdAction> capping = adsCapping.getInterstitialCapping();
        if (!isAFutureDate(capping.getTimeToBlock())) {
            boolean hasPlacements = capping.getPlacements() != null;
            boolean hasPlacementBlock = hasPlacements && capping.getPlacements().containsKey(adAction);
            if (hasPlacementBlock) {
                long timeToBlock = capping.getPlacements().get(adAction);
                has = !isAFutureDate(timeToBlock);
            } else {
                has = true;
            }
        }
        return has;
    }

    /**
     * A placement that is neither AdAction nor VideoLocation is ignored without any effect.
     */
    public void setPlacementShown(Object placement, String adNetwork, String zone) {
        if (placement instanceof AdAction) {
            SetPlacementShown<AdAction> setPlacementShown = new SetPlacementShownImpl<AdAction>();
            setPlacementShown.execute((AdAction) placement, adNetwork, zone);
        } else if (placement instanceof VideoLocation) {
            SetPlacementShown<VideoLocation> setPlacementShown = new SetPlacementShownImpl<VideoLocation>();
            setPlacementShown.execute((VideoLocation) placement, adNetwork, zone);
        }
    }

    /**
     * Same steps as hasToShowInterstitial, using the video-location capping.
     */
    public boolean hasToShowVideo(VideoLocation videoLocation) {
        boolean has = false;
        Capping<VideoLocation> capping = adsCapping.getVideoLocationCapping();
        if (!isAFutureDate(capping.getTimeToBlock())) {
            boolean hasPlacements = capping.getPlacements() != null;
            boolean hasPlacementBlock = hasPlacements && capping.getPlacements().containsKey(videoLocation);
            if (hasPlacementBlock) {
                long timeToBlock = capping.getPlacements().get(videoLocation);
                has = !isAFutureDate(timeToBlock);
            } else {
                has = true;
            }
        }
        return has;
    }

    /**
     * Converts seconds to milliseconds. A time equal to now still counts as future, so it blocks,
     * while 0 is in the past and blocks nothing.
     */
    private boolean isAFutureDate(long seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        return System.currentTimeMillis() <= cal.getTimeInMillis();
    }
}
