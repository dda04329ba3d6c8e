// Stand-in for the MoPub SDK's MoPubRewardedVideos: the listener of rewarded videos, their load and
// their show (see MoPubRewardedVideoManager).
package com.mopub.mobileads;

public final class MoPubRewardedVideos {

    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideoManager.setListener(listener);
    }

    public static void loadRewardedVideo(String adUnitId, MoPubRewardedVideoManager.RequestParameters requestParameters) {
        MoPubRewardedVideoManager.loadVideo(adUnitId, requestParameters);
    }

    public static void showRewardedVideo(String adUnitId) {
        MoPubRewardedVideoManager.showVideo(adUnitId);
    }
}
