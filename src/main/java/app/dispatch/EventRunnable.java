/*
 * Defers one of twelve two-argument static callbacks, picked by an integer selector, so events can
 * be delivered on whichever thread runs the task. The constructor stores its second parameter as
 * target and its third as argument. run() casts each one to the types its branch needs and calls
 * the helper with target first. Nothing is validated before run(), so a wrongly typed pair fails
 * there with ClassCastException, and selectors outside 0 to 10 all use the default branch.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;

import com.applovin.impl.p1_2;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Y9;
import com.inmobi.media.rc_2;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.smaato.sdk.nativead.repository.NativeAdRepository;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider;

public final class EventRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public EventRunnable(int type, Object obj, Object obj2) {
        kind = type;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Y9.a((Function1) target, (Y9) argument);
                return;
            case 1:
                rc_2.a((rc_2) target, (InMobiAdRequestStatus) argument);
                return;
            case 2:
                // Written with the full package name because a_2 also exists in another package
                // used in case 9, and a short import would clash.
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) target, (AppLovinAd) argument);
                return;
            case 3:
                p1_2.a((p1_2) target, (String) argument);
                return;
            case 4:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) target, (AppLovinAd) argument);
                return;
            case 5:
                DrmSessionEventListener.EventDispatcher.b((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) argument);
                return;
            case 6:
                RenlaRixOmniAd.e((RenlaRixOmniAd) target, (RenlaRixOmniAd.AdState) argument);
                return;
            case 7:
                ShowOperationState.b((ShowOperationState) target, (String) argument);
                return;
            case 8:
                // This is the only branch that receives an ImageView and a Bitmap. Android views
                // may only be changed on the main thread, so if the helper updates the view, this
                // runnable has to be posted there.
                NativeAdRepository.t((ImageView) target, (Bitmap) argument);
                return;
            case 9:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2.b((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2) target, (LoadAdError) argument);
                return;
            case 10:
                // The AudioRendererEventListener imported in this class is the
                // io.bidmachine.media3 one, not the exoplayer2 class of the same name that other
                // runnables in this package use.
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) target, (DecoderCounters) argument);
                return;

            // Selector 11 and any unlisted value forward a feature provider and a String here.
            default:
                MRAIDNativeFeatureProvider.b((MRAIDNativeFeatureProvider) target, (String) argument);
        }
    }
}
