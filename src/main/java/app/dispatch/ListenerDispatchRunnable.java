/*
 * Defers a callback that pairs one target with one argument, chosen among twelve branches by the
 * index. Unlike most of the other runnables here, the constructor takes the index first, then the
 * target, then the argument. run() casts both values to the types its branch expects, forwards
 * them to one static method, and returns.
 */
package app.dispatch;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.j;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.inmobi.media.D5;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.al_2;
import com.ironsource.b7_2;
import com.ironsource.kl_2;
import com.ironsource.ql_2;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;

import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;
import io.bidmachine.protobuf.Waterfall;

public final class ListenerDispatchRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;
    /**
     * Its required type depends on caseIndex: for example, String for 0, 4 and 9, Long for 1, and
     * LevelPlayAdInfo for 7.
     */
    public final Object arg;

    public ListenerDispatchRunnable(int caseIndex, Object target, Object arg) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Casting null never throws, so a null target or arg reaches the callee in every branch;
        // any check for null must happen there.
        switch (caseIndex) {
            case 0:
                D5.b((D5) target, (String) arg);
                return;
            case 1:
                AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) target, (Long) arg);
                return;
            case 2:
                MediationServiceImpl.b_2.a(
                        (MediationServiceImpl.b_2) target,
                        (MaxAd) arg
                );
                return;
            case 3:
                // For index 3, target is the AppLovinAdLoadListener and arg is the ad wrapper, and
                // both are passed to AppLovinAdServiceImpl.f in that order.
                com.applovin.impl.sdk.ad.b_2 loadedAdWrapper = (com.applovin.impl.sdk.ad.b_2) arg;
                AppLovinAdServiceImpl.f(
                        (AppLovinAdLoadListener) target,
                        loadedAdWrapper
                );
                return;
            case 4:
                j.m((j) target, (String) arg);
                return;
            case 5:
                AudioRendererEventListener.EventDispatcher.e(
                        (AudioRendererEventListener.EventDispatcher) target,
                        (DecoderCounters) arg
                );
                return;
            case 6:
                b7_2.b((b7_2) target, (BannerAdView) arg);
                return;
            case 7:
                kl_2.j((kl_2) target, (LevelPlayAdInfo) arg);
                return;
            case 8:
                al_2 error = (al_2) arg;
                // For index 8, target is the LevelPlayInitListener and arg an al_2, passed as the
                // second parameter.
                ql_2.b((LevelPlayInitListener) target, error);
                return;
            case 9:
                InMobiSdk.c((SdkInitializationListener) target, (String) arg);
                return;
            case 10:
                WaterfallLoader.c(
                        (WaterfallLoader) target,
                        (Waterfall.Configuration.AdUnit) arg
                );
                return;
            default:
                // Two DecoderCounters types are used: index 5 takes the
                // com.google.android.exoplayer2.decoder class, while this branch takes
                // io.bidmachine.media3.exoplayer.DecoderCounters, written out in full because the
                // short name is already imported.
                VideoRendererEventListener.EventDispatcher.i(
                        (VideoRendererEventListener.EventDispatcher) target,
                        (io.bidmachine.media3.exoplayer.DecoderCounters) arg
                );
        }
    }
}
