/*
 * Defers one of twelve two-argument static calls, chosen by an integer selector, so the call can
 * run later on whatever thread executes the Runnable. The general constructor stores its second
 * parameter as target and its third as argument. The extra constructor builds selector 8 from
 * typed parameters. run() casts both objects per branch, and in some branches the helper takes
 * them in the reverse order. Wrong types fail with ClassCastException only when run() executes.
 */
package app.dispatch;

import android.app.Activity;
import android.app.job.JobParameters;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.inmobi.media.ya_2;
import com.ironsource.gr_2;
import com.ironsource.ir;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mr;
import com.ironsource.ql_2;
import com.ironsource.tr_2;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.internal.util.ImageLoader;

import io.bidmachine.BidMachineAd$d;
import io.bidmachine.utils.BMError;

public final class LoaderRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public LoaderRunnable(int type, Object obj, Object obj2) {
        kind = type;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ya_2.a((ya_2) target, (String) argument);
                return;
            case 1:
                com.applovin.impl.mediation.g.s((com.applovin.impl.mediation.g) target, (Activity) argument);
                return;
            case 2:
                // Here target holds a Uri and argument an ImageView, so a caller using the general
                // constructor must pass the Uri first.
                ImageViewUtils.g((Uri) target, (ImageView) argument);
                return;
            case 3:
                JobInfoSchedulerService.a((JobInfoSchedulerService) target, (JobParameters) argument);
                return;
            case 4:
                // This AudioRendererEventListener is the exoplayer2 class imported above, so this
                // branch works with a different dispatcher type from EventRunnable selector 10.
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) target, (Exception) argument);
                return;
            case 5:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) argument);
                return;
            case 6:
                ql_2.e((LevelPlayInitListener) target, (ir) argument);
                return;
            case 7:
                // The call order is reversed here: argument goes into the helper's first parameter
                // and target into its second.
                mr dependency = (mr) target;
                tr_2.f((gr_2) argument, dependency);
                return;

            case 8:
                // Despite its local name, this value is the Function1 callback, and the helper
                // receives it second, after the String.
                Function1 adResponse = (Function1) target;
                ImageLoader.a((String) argument, adResponse);
                return;

            case 9:
                BidMachineAd$d.a((BidMachineAd$d) target, (BMError) argument);
                return;

            case 10:
                // The Integer in target is passed as is, so if the helper's parameter is an int, a
                // null target throws NullPointerException during unboxing.
                Store.a((Integer) target, (String) argument);
                return;

            // Selector 11 and any other unlisted value reach here.
            default:
                LevelPlayNativeAd.e((LevelPlayNativeAd) target, (IronSourceError) argument);
        }
    }

    /**
     * Shortcut for selector 8 that stores the string in argument and the callback in target, the
     * slots case 8 casts them from.
     */
    public LoaderRunnable(String str, Function1 adResponse) {
        kind = 8;
        argument = str;
        target = adResponse;
    }
}
