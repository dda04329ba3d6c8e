/*
 * Sorts activities into ad screens and client screens by matching their class names against a
 * fixed list, then builds on that split. One helper finishes the foreground screen only when it is
 * an ad screen. Two more wrap the activity tracker in RxJava streams of activities that are not
 * finishing. One of them also emits the current foreground activity when subscribed. The other
 * keeps only client activities in three given tracker states.
 */
package com.lorrafen.ads

import android.app.Activity
import com.lorrafen.lifecycle.activity.ActivityTracker
import io.reactivex.Observable

/**
 * Fully qualified class names of the activities treated as ad screens. An ad activity missing from
 * this list counts as a client activity, so closeAdScreen and the auto-close logic leave it open.
 */
private val ACTIVITIES = listOf(
    "com.amazon.device.ads.DTBActivity",

    "com.mopub.mobileads.MoPubActivity",
    "com.mopub.mobileads.MoPubFullscreenActivity",
    "com.mopub.common.MoPubBrowser",
    "com.mopub.mobileads.MraidVideoPlayerActivity",
    "com.mopub.common.privacy.ConsentDialogActivity",

    "com.smaato.sdk.interstitial.InterstitialAdActivity",
    "com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity",
    "com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity",

    "com.ironsource.sdk.controller.ControllerActivity",
    "com.ironsource.sdk.controller.InterstitialActivity",
    "com.ironsource.sdk.controller.OpenUrlActivity",

    "com.applovin.adview.AppLovinFullscreenActivity",
    "com.applovin.adview.AppLovinInterstitialActivity",
    "com.applovin.mediation.MaxDebuggerActivity",
    "com.applovin.mediation.MaxDebuggerDetailActivity",
    "com.applovin.sdk.AppLovinWebViewActivity",
    "com.applovin.mediation.MaxDebuggerMultiAdActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitsListActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitDetailActivity",

    "com.facebook.ads.AudienceNetworkActivity",

    "com.google.android.gms.ads.AdActivity",
    "com.google.android.gms.common.api.GoogleApiActivity",

    "com.my.target.common.MyTargetActivity",

    "com.unity3d.services.ads.adunit.AdUnitActivity",
    "com.unity3d.services.ads.adunit.AdUnitTransparentActivity",
    "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity",
    "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity",

    "com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity",
    "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity",
    "com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore",

    "com.yandex.mobile.ads.AdActivity",

    "net.pubnative.lite.sdk.consent.UserConsentActivity",
    "net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity",
    "net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity",
    "net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity",

    "com.verizon.ads.interstitialvastadapter.VASTActivity",
    "com.verizon.ads.interstitialwebadapter.WebViewActivity",
    "com.verizon.ads.webview.MRAIDExpandedActivity",

    "io.bidmachine.nativead.view.VideoPlayerActivity",
    "io.bidmachine.ads.networks.mraid.MraidActivity",

    "com.lorrafen.lanvitec.ui.DialogLanviTecActivity",
    "com.lorrafen.lanvitec.ui.HtmlLanviTecActivity",
    "com.lorrafen.rate.ui.RateActivity",
    "com.explorestack.iab.mraid.activity.MraidActivity",
    "com.explorestack.iab.vast.activity.VastActivity",

    "com.vungle.warren.ui.VungleActivity",

    "com.criteo.publisher.CriteoInterstitialActivity",

    "com.inmobi.ads.rendering.InMobiAdActivity",

    "io.presage.interstitial.ui.InterstitialActivity",
    "io.presage.interstitial.ui.InterstitialAndroid8TransparentActivity",
    "io.presage.interstitial.ui.InterstitialAndroid8RotableActivity",
    "io.presage.mraid.browser.ShortcutActivity",
    "io.presage.mraid.browser.Android8AndLaterShortcutActivity",

    "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTDelegateActivity",
    "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity",
    "com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity",

    "com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity",
    "com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity",
    "com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity",
    "com.hyprmx.android.sdk.videoplayer.HyprMXVideoPlayerActivity",

    "com.lorrafen.ads.safety.easyad.EasyAdActivity",
    "com.lorrafen.ads.safety.easyad.EasyAdBrowserActivity"
)

/**
 * Returns true if the activity belongs to the ad SDK
 */
fun Activity.isAdActivity(): Boolean {
    // Exact, case-sensitive string equality against each list entry, scanned in order; any class
    // name not listed returns false.
    return localClassName in ACTIVITIES
}

/**
 * Returns true if the activity belongs to the client
 */
fun Activity.isClientActivity(): Boolean {
    // The exact complement of isAdActivity, so every activity falls into exactly one of the two
    // groups.
    return !this.isAdActivity()
}

/**
 * Tries to close ad activity if it present
 */
fun ActivityTracker.closeAdScreen() {
    // Does nothing when there is no foreground activity or when it is a client screen; only a
    // listed ad activity gets finish().
    foregroundActivity
        ?.takeIf { it.isAdActivity() }
        ?.finish()
}

/**
 * Merges the tracker's events, keeping the activity from each destructured pair, with a one-shot
 * source, so a new subscriber gets the current foreground activity at once and then later ones.
 */
fun ActivityTracker.asActiveActivityObservable(): Observable<Activity> {
    return Observable.merge(
        asObservable().map { (_, activity) -> activity },
        Observable.create { emitter ->
            foregroundActivity
                ?.run(emitter::onNext)

            // Completing even when nothing was emitted ends only this one-shot source, and merge
            // keeps delivering tracker events. With no foreground activity, the subscriber simply
            // waits for the next event.
            emitter.onComplete()
        }
    ).filter { activity -> !activity.isFinishing }
}

fun ActivityTracker.asActiveClientActivityObservable(): Observable<Activity> {
    // Asks the tracker for activities in states 100, 101 and 102, then drops ad screens and
    // activities that are finishing.
    return asActivityInStateObservable(
        100,
        101,
        102
    ).filter { activity -> activity.isClientActivity() && !activity.isFinishing }
}
