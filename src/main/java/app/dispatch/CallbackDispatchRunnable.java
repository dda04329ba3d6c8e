/*
 * Bundles a case number and two untyped arguments into a Runnable. When it runs, it makes one
 * static call into an ad SDK or media library, casting the arguments back to the types that call
 * expects. Cases 0 to 9 each select one call, and any other number falls through to the
 * network-type observer call. The fields are fixed at construction, so an instance repeats the
 * same call each time it runs. A case number that does not match the argument types only surfaces
 * at run time, as a ClassCastException.
 */
package app.dispatch;

import android.app.Activity;

import com.applovin.impl.mediation.g;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.ads.AdValue;
import com.inmobi.media.Xb;
import com.inmobi.media.rc_2;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.sdk.controller.v_2.r_2;
import com.renlarix.sdk.RenlaRixRewardedAd;
import com.ogury.ad.internal.e5_2;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.vungle.ads.internal.session.UnclosedAdDetector;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2;
import io.bidmachine.media3.common.util.NetworkTypeObserver;

// Runs one of several deferred two-argument callbacks, chosen by caseIndex.
public final class CallbackDispatchRunnable implements Runnable {
    /**
     * Selects the call in run(). For example, 3 passes first as the interstitial ad and second as
     * the Activity to the Pangle adapter call.
     */
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public CallbackDispatchRunnable(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                rc_2.a((rc_2) first, (Xb) second);
                break;
            case 1:
                g.q((g) first, (Runnable) second);
                break;
            case 2:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) first, (VideoSize) second);
                break;
            case 3:
                PangleAdapter.g((PAGInterstitialAd) first, (Activity) second);
                break;
            case 4:
                r_2.a((r_2) first, (String) second);
                break;
            case 5:
                RenlaRixRewardedAd.b((RenlaRixRewardedAd) first, (RenlaRixRewardedAd.Listener) second);
                break;
            case 6:
                EventListenerNotifications.a((EventListenerNotifications) first, (InterstitialRequestError) second);
                break;
            case 7:
                UnclosedAdDetector.c((UnclosedAdDetector) first, (String) second);
                break;
            case 8:
                // This is the one case where first is the String and second is the e5_2 object.
                // Argument order follows each case rather than a fixed pattern.
                e5_2.a((String) first, (e5_2) second);
                break;
            case 9:
                c_2.c_3.a((c_2.c_3) first, (AdValue) second);
                break;
            default:
                // Reached by 10 and by any negative or larger number, so an out-of-range case
                // number ends up here and then fails on the casts.
                NetworkTypeObserver.a((NetworkTypeObserver) first, (NetworkTypeObserver.Listener) second);
                break;
        }
    }
}
