// Stand-in for the MoPub SDK's MoPubRewardedVideoManager (of the SDK build the app was made with,
// which also keeps each ad unit's waterfall): the activity that shows rewarded videos, the listener,
// and the ad response and waterfall of each ad unit. No ad server is reached: no ad unit has a
// response or a waterfall, and a video that is not loaded fails to play.
package com.mopub.mobileads;

import android.app.Activity;

import com.lorrafen.waterfall.WaterfallData;
import com.mopub.network.AdResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class MoPubRewardedVideoManager {

    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static volatile MoPubRewardedVideoListener listener;
    private static final Map<String, AdResponse> adResponses = new HashMap<>();
    private static final Map<String, WaterfallData> waterfalls = new HashMap<>();

    private MoPubRewardedVideoManager() {
    }

    public static synchronized void updateActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    static void setListener(MoPubRewardedVideoListener value) {
        listener = value;
    }

    static void showVideo(String adUnitId) {
        MoPubRewardedVideoListener target = listener;
        if (target != null) {
            target.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
        }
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
    }
}
