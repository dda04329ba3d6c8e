/*
 * Defers a single-target callback across fifteen branches, picked by the index stored at
 * construction. Most branches cast target and pass it to a static method, but index 11 calls
 * onInitialized directly on an InitializationCallback. Index 14, and every value above 13 or below
 * 0, runs the VideoPlayerView branch, so an out-of-range index does not fail early.
 */
package app.dispatch;

import kotlin.jvm.functions.Function0;

import com.amazon.device.ads.DTBAdMRAIDController;
import com.applovin.impl.b4_2;
import com.applovin.impl.x5_2;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.inmobi.media.P;
import com.inmobi.media.c_2;
import com.inmobi.media.g8_2;
import com.inmobi.media.w5_2;
import com.ironsource.ku_2;
import com.ironsource.u5_2;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.vungle.ads.BaseAd;

import io.bidmachine.InitializationCallback;
import io.bidmachine.rendering.ad.view.AdView;

import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity;

public final class InitCallbackRunnable implements Runnable {
    /**
     * Decides both which branch runs and which type target must have; the pairing is fixed only by
     * the switch in run.
     */
    public final int caseIndex;
    public final Object target;

    public InitCallbackRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                // The target passes through two casts, so for this index it must be an instance of
                // both c_2 and Kotlin Function0.
                P.a((Function0) (c_2) target);
                return;
            case 1:
                g8_2.A((g8_2) target);
                return;
            case 2:
                w5_2.c((w5_2) target);
                return;
            case 3:
                DTBAdMRAIDController.c((DTBAdMRAIDController) target);
                return;
            case 4:
                b4_2.q((b4_2) target);
                return;
            case 5:
                x5_2.l((x5_2) target);
                return;
            case 6:
                // Passes the completion source to f on Task's Companion object rather than calling
                // a method on the source itself.
                Task.Companion.f((TaskCompletionSource) target);
                return;
            case 7:
                ku_2.b((ku_2) target);
                return;
            case 8:
                u5_2.I((u5_2) target);
                return;
            case 9:
                // Any Consumer implementation passes this cast; its type argument is not checked.
                SmaatoSdkRepository.e((Consumer) target);
                return;
            case 10:
                BaseAd.b((BaseAd) target);
                return;
            case 11:
                ((InitializationCallback) target).onInitialized();
                return;
            case 12:
                VastInterstitialActivity.d((VastInterstitialActivity) target);
                return;
            case 13:
                AdView.l((AdView) target);
                return;
            default:
                VideoPlayerView.j((VideoPlayerView) target);
                return;
        }
    }
}
