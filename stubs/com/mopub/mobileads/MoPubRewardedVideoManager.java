// Stand-in for the MoPub SDK's MoPubRewardedVideoManager (of the SDK build the app was made with,
// which also keeps each ad unit's waterfall): the activity that shows rewarded videos, the listener,
// and the ad response and waterfall of each ad unit. No ad server is reached: no ad unit has a
// response or a waterfall; a load with an ad unit id fills with a placeholder video of its own, one
// without reports no fill, to the listener on the main thread. A loaded video plays once on the
// shared placeholder screen (standin.ads.StandInAdActivity), which reports started and clicked, and
// on close the reward and closed; a video that is not loaded, or with no activity, fails to play.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lorrafen.waterfall.WaterfallData;
import com.mopub.common.MoPubReward;
import com.mopub.network.AdResponse;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.ads.StandInAdActivity;

public final class MoPubRewardedVideoManager {

    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static volatile MoPubRewardedVideoListener listener;
    private static final Map<String, AdResponse> adResponses = new HashMap<>();
    private static final Map<String, WaterfallData> waterfalls = new HashMap<>();
    private static final Set<String> loaded = new HashSet<>();

    /** The targeting of a load: the keywords the ad server gets. */
    public static final class RequestParameters {

        public final String keywords;

        public RequestParameters(String keywords) {
            this.keywords = keywords;
        }
    }

    private MoPubRewardedVideoManager() {
    }

    public static synchronized void updateActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    static void setListener(MoPubRewardedVideoListener value) {
        listener = value;
    }

    static void loadVideo(String adUnitId, RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean fills = adUnitId != null && !adUnitId.isEmpty();
            if (fills) {
                synchronized (MoPubRewardedVideoManager.class) {
                    loaded.add(adUnitId);
                }
            }
            MoPubRewardedVideoListener target = listener;
            if (target == null) {
                return;
            }
            if (fills) {
                target.onRewardedVideoLoadSuccess(adUnitId);
            } else {
                target.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    static void showVideo(String adUnitId) {
        Activity current;
        boolean plays;
        synchronized (MoPubRewardedVideoManager.class) {
            current = activity.get();
            plays = current != null && loaded.remove(adUnitId);
        }
        if (!plays) {
            MoPubRewardedVideoListener target = listener;
            if (target != null) {
                target.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
            }
            return;
        }
        StandInAdActivity.show(current, "MoPub", new StandInAdActivity.Listener() {
            @Override
            public void onShown() {
                MoPubRewardedVideoListener target = listener;
                if (target != null) {
                    target.onRewardedVideoStarted(adUnitId);
                }
            }

            @Override
            public void onClicked() {
                MoPubRewardedVideoListener target = listener;
                if (target != null) {
                    target.onRewardedVideoClicked(adUnitId);
                }
            }

            @Override
            public void onClosed() {
                MoPubRewardedVideoListener target = listener;
                if (target != null) {
                    target.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success("", 0));
                    target.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }

    public static synchronized AdResponse getAdResponse(String adUnitId) {
        return adResponses.get(adUnitId);
    }

    public static synchronized WaterfallData getWaterfallData(String adUnitId) {
        return waterfalls.get(adUnitId);
    }

    public static synchronized void resetAdUnitId(String adUnitId) {
        adResponses.remove(adUnitId);
        waterfalls.remove(adUnitId);
        loaded.remove(adUnitId);
    }
}
