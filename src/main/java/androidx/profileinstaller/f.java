/*
 * Single-operand dispatch Runnable: it stores a kind code and one receiver, and run casts the
 * receiver to the type that kind expects and calls one static helper with it. Kinds 0 to 11 each
 * map to one SDK call. Every other value runs an inline click path for a VAST video presenter,
 * which moves the presenter's state machine to the clicked state and then works on its player
 * view.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.net.Network;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.applovin.impl.t1_2;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.inmobi.media.Ic;
import com.inmobi.media.S2;
import com.ironsource.cl_2;
import com.ironsource.m1_2;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.richmedia.widget.n_2;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$c;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.a_2;

import xr.c_2;

public final class f implements Runnable {

    public final int    kind;
    public final Object receiver;

    /**
     * The receiver comes first and the kind second, the reverse of the three-field dispatcher.
     */
    public f(Object obj, int i) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final void run() {
        // A receiver of the wrong type only shows up here, as a ClassCastException thrown by the
        // cast in the chosen branch.
        switch (this.kind) {
            case 0:
                ProfileInstallerInitializer.b((Context) this.receiver);
                return;
            case 1:
                Ic.a((Ic) this.receiver);
                return;
            case 2:
                S2.b((Network) this.receiver);
                return;
            case 3:
                ViewObserver.a((ViewObserver) this.receiver);
                return;
            case 4:
                DTBAdMRAIDInterstitialController.l((DTBAdMRAIDInterstitialController) this.receiver);
                return;
            case 5:
                t1_2.A((t1_2) this.receiver);
                return;
            case 6:
                cl_2.p((cl_2) this.receiver);
                return;
            case 7:
                m1_2.f((m1_2) this.receiver);
                return;
            case 8:
                ViewVisibilityObserver.b((ViewVisibilityObserver) this.receiver);
                return;
            case 9:
                InterstitialAdBaseDelegate.g((InterstitialAdBaseDelegate) this.receiver);
                return;
            case 10:
                BaseFullscreenAd$play$2.f((BaseFullscreenAd) this.receiver);
                return;
            case 11:
                a_2.b_2.b((a_2.b_2) this.receiver);
                return;
            default: {
                // Kinds of 12 or more, and negatives, all end here; the receiver must be the
                // presenter's inner class, whose this$0 gives the outer presenter.
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((VastVideoPlayerPresenter$c) this.receiver).this$0;
                // The state machine receives the click event before the view is looked at.
                vastVideoPlayerPresenter.vastVideoPlayerStateMachine.onEvent(c_2.CLICKED);
                // The view is fetched again from the presenter's reference on every run and
                // passed, with an n_2 action, to Objects.onNotNull.
                Objects.onNotNull((VastVideoAdPlayerView) vastVideoPlayerPresenter.vastVideoPlayerViewReference.get(), new n_2(3));
                return;
            }
        }
    }
}
