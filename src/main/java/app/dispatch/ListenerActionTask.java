package app.dispatch;

import android.content.Context;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.q1_2;
import com.applovin.impl.v3_2;
import com.inmobi.media.c7_2;
import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter;
import com.ironsource.iq_2;
import com.ironsource.pj_2;
import com.ironsource.xl_2;
import com.renlarix.sdk.internal.IntervalTaskRunner;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.internal.VungleInitializer;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

/**
 * Runs one of several single-target actions. Modes 0–11 pick a case and any other mode uses the
 * default.
 */
public final class ListenerActionTask implements Runnable {
    public final Object target;
    // Selects which deferred action run() performs.
    public final int mode;

    public ListenerActionTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                c7_2.d((c7_2) this.target);
                return;
            case 1:
                // Here target is a plain Context, not a session manager.
                DtbOmSdkSessionManager.f((Context) this.target);
                return;
            case 2:
                com.applovin.impl.e0.i((com.applovin.impl.e0) this.target);
                return;
            case 3:
                q1_2.z((q1_2) this.target);
                return;
            case 4:
                v3_2.e((v3_2) this.target);
                return;
            case 5:
                iq_2.k((iq_2) this.target);
                return;
            case 6:
                // Here target is the InitListener itself.
                pj_2.c((InitListener) this.target);
                return;
            case 7:
                IntervalTaskRunner.a((IntervalTaskRunner) this.target);
                return;
            case 8:
                ((InterstitialCsmAdLoader) this.target).loadAd();
                return;
            case 9:
                VungleInitializer.d((VungleInitializer) this.target);
                return;
            case 10:
                // Here target is an xl_2, not a RewardedAdLoader.
                RewardedAdLoader.b((xl_2) this.target);
                return;
            case 11:
                FullScreenAd.n((FullScreenAd) this.target);
                return;
            // Any mode above 11 lands here, so target must be a RewardedAd.
            default:
                VungleRewardedVideoAdapter.a((RewardedAd) this.target);
                return;
        }
    }
}
