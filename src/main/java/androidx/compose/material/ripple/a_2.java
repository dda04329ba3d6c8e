/*
 * Wraps one deferred action as a Runnable. The constructor stores a payload and an action code.
 * run dispatches on the code to one static method and passes the payload, cast to the type that
 * method expects. Both fields are final, so an instance repeats the same action each time it runs.
 * A payload that does not match its code fails only when run executes.
 */
package androidx.compose.material.ripple;

import androidx.core.view.ViewKt;

import ads.AdRequest2;

import com.applovin.impl.t5_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.facebook.internal.FileLruCache;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.E0;
import com.inmobi.media.x0_2;
import com.ironsource.adapters.smaato.rewardedvideo.SmaatoRewardedVideoAdapter;
import com.ironsource.m6_2;
import com.ironsource.mr;
import com.ironsource.ur_2;
import com.renlarix.sdk.vast.VastAdRenderer;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;

import java.io.File;

public final class a_2 implements Runnable {
    /**
     * Codes 0 through 14 pick specific targets. Any other value falls to the default branch.
     */
    public final int a;
    /**
     * Its runtime type must match the case that a selects.
     */
    public final Object b;

    /**
     * The argument order (payload, code) is the reverse of the field order.
     */
    public a_2(Object payload, int i) {
        this.a = i;
        this.b = payload;
    }

    // Runs the action selected by a on the stored object.
    @Override
    public final void run() {
        // Casts are checked only here, so a wrongly typed payload throws ClassCastException during
        // run, not in the constructor.
        switch (this.a) {
            case 0:
                RippleHostView.a((RippleHostView) this.b);
                return;
            case 1:
                ViewKt.a((AdRequest2) this.b);
                return;
            case 2:
                x0_2.b((E0) this.b);
                return;
            case 3:
                com.applovin.impl.adview.a_2.l((com.applovin.impl.adview.a_2) this.b);
                return;
            case 4:
                t5_2.e((t5_2) this.b);
                return;
            case 5:
                MaxAdPlacer.c((MaxAdPlacer) this.b);
                return;
            case 6:
                // This case expects a File array, not a single object.
                FileLruCache.a((File[]) this.b);
                return;
            case 7:
                m6_2.d((m6_2) this.b);
                return;
            case 8:
                // The payload is cast to mr, but the method called belongs to ur_2.
                ur_2.e((mr) this.b);
                return;
            case 9:
                VastAdRenderer.f((VastAdRenderer) this.b);
                return;
            case 10:
                LoadOperationState.a((LoadOperationState) this.b);
                return;
            case 11:
                NativeAd$adPlayCallback$1.e((NativeAd) this.b);
                return;
            case 12:
                MRAIDPresenter.d((MRAIDPresenter) this.b);
                return;
            case 13:
                RequirementsWatcher.c_2.b((RequirementsWatcher.c_2) this.b);
                return;
            case 14:
                SmaatoRewardedVideoAdapter.a((SmaatoRewardedVideoAdapter) this.b);
                return;
            // Negative codes and codes above 14 all land here and treat the payload as
            // InMobiAudio.
            default:
                InMobiAudio.a((InMobiAudio) this.b);
                return;
        }
    }
}
