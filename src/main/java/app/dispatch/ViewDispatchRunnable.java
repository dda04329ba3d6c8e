/*
 * Holds a case number and two arguments. When run, it makes one static call into an ad SDK, a
 * rendering view or a playback library, with the arguments cast back to that call's types. Cases 0
 * to 9 each choose a call, and any other number reaches the ad-view error call. Values are fixed
 * at construction, so running an instance again repeats the same call.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.v2_2;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.inmobi.media.E0;
import com.inmobi.media.f1_2;
import com.inmobi.media.k_2;
import com.inmobi.media.ya_2;
import com.ironsource.cl_2;
import com.ironsource.kl_2;
import com.ironsource.zk_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import io.bidmachine.rendering.ad.view.AdView;

// Runs one of several deferred two-argument callbacks, chosen by caseIndex.
public final class ViewDispatchRunnable implements Runnable {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public ViewDispatchRunnable(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                E0.b((E0) first, (ya_2) second);
                break;
            case 1:
                // Here first is cast to k_2, while the method called belongs to f1_2. The type
                // that first must have is therefore not the class named in the call.
                f1_2.b((k_2) first, (String) second);
                break;
            case 2:
                l2_2.o((AppLovinBidTokenCollectionListener) first, (String) second);
                break;
            case 3:
                MaxAdViewImpl.c((MaxAdViewImpl) first, (v2_2) second);
                break;
            case 4:
                // The Uri is stored in second and the ImageView in first, yet the call takes the
                // Uri first.
                ImageViewUtils.e((Uri) second, (ImageView) first);
                break;
            case 5:
                // Cases 5, 6 and 7 all take the same ad info type in second. They differ only in
                // the class expected in first, so the case number must match the type of first.
                cl_2.h((cl_2) first, (LevelPlayAdInfo) second);
                break;
            case 6:
                kl_2.f((kl_2) first, (LevelPlayAdInfo) second);
                break;
            case 7:
                zk_2.u((zk_2) first, (LevelPlayAdInfo) second);
                break;
            case 8:
                AdsMediaSource.b((AdsMediaSource) first, (AdsMediaSource.c_2) second);
                break;
            case 9:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) first, (SurfaceTexture) second);
                break;
            default:
                AdView.u((AdView) first, (io.bidmachine.rendering.model.Error) second);
                break;
        }
    }
}
