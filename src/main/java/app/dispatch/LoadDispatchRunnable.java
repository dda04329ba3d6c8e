/*
 * Wraps a case number and two arguments into a Runnable. When run, it makes one static call into
 * an ad or media library, with the arguments cast to that call's types. Cases 0 to 8 pick a call,
 * and every other number runs the download-helper callback. A second constructor fixes the case at
 * 6 for the argument pairing that call needs, so callers need not remember the index.
 */
package app.dispatch;

import android.content.Context;

import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.E0;
import com.inmobi.media.nc_2;
import com.ironsource.cl_2;
import com.ironsource.kq;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.rewarded.LevelPlayReward;

import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2.b_2;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.w_2;

// Runs one of several deferred two-argument callbacks, chosen by caseIndex.
public final class LoadDispatchRunnable implements Runnable {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public LoadDispatchRunnable(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                E0.a((Context) first, (E0) second);
                break;
            case 1:
                // This is the only case that passes second uncast, so any object type is accepted
                // here.
                nc_2.a((nc_2) first, second);
                break;
            case 2:
                l2_2.u((AppLovinNativeAdLoadListener) first, (AppLovinError) second);
                break;
            case 3:
                MaxFullscreenAdImpl.b((MaxFullscreenAdImpl) first, (String) second);
                break;
            case 4:
                cl_2.k((cl_2) first, (LevelPlayReward) second);
                break;
            case 5:
                kq.b((kq) first, (IronSourceError) second);
                break;
            case 6:
                // The stored arguments are swapped for this call: second is the w_2 and first is
                // the Context. This matches how the dedicated constructor below fills the fields.
                w_2.c((w_2) second, (Context) first);
                break;
            case 7:
                b_2.b((b_2) first, (LoadAdError) second);
                break;
            case 8:
                DrmSessionEventListener.EventDispatcher.a((DrmSessionEventListener.EventDispatcher) first, (DrmSessionEventListener) second);
                break;
            default:
                DownloadHelper.g((DownloadHelper) first, (DownloadHelper.Callback) second);
                break;
        }
    }

    /**
     * Takes the w_2 before the Context and stores each one in the field that case 6 reads. So new
     * LoadDispatchRunnable(w, ctx) behaves the same as new LoadDispatchRunnable(6, ctx, w).
     */
    public LoadDispatchRunnable(w_2 second, Context first) {
        this.caseIndex = 6;
        this.second = second;
        this.first = first;
    }
}
