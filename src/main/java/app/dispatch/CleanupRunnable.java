/*
 * Wraps one object and an integer selector as a Runnable, so a one-argument action on that object
 * can be queued and performed later. run() switches on the selector and casts the stored object to
 * the type that branch needs. A wrong pairing throws ClassCastException when run() executes, not
 * at construction. Most branches forward to a static helper. A few act on the object directly:
 * destroying a WebView, calling notifyDataSetChanged, or clearing a pending flag and animating a
 * view.
 */
package app.dispatch;

import android.webkit.WebView;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.applovin.impl.h3_2;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.inmobi.media.I6;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.ironsource.cl_2;
import com.ironsource.ru_2;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.vungle.ads.internal.omsdk.OMInjector;

import io.bidmachine.rendering.ad.view.AdView;

import vast.AnimateViewAction;
import vast.ElementViewPresenter;

public final class CleanupRunnable implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * Takes the object first and the selector second, the opposite of the selector-first
     * constructors of the three-field runnables in this package.
     */
    public CleanupRunnable(Object obj, int type) {
        kind = type;
        target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                I6.a((I6) target);
                return;
            case 1:
                // The pending flag is cleared before the view and helper are read. The view is
                // then handed to Objects.onNotNull together with an AnimateViewAction built from
                // the helper and selector 0.
                ElementViewPresenter renderer = (ElementViewPresenter) target;
                renderer.pendingAnimation = false;
                VastElementView view = renderer.getView();
                AnimationHelper helper = renderer.animationHelper;
                Objects.onNotNull(view, new AnimateViewAction(helper, 0));
                return;
            case 2:
                DTBAdMRAIDInterstitialController.h((DTBAdMRAIDInterstitialController) target);
                return;
            case 3:
                ((WebView) target).destroy();
                return;
            case 4:
                ((h3_2) target).notifyDataSetChanged();
                return;
            case 5:
                com.applovin.impl.t1_2.z((com.applovin.impl.t1_2) target);
                return;
            case 6:
                FetchedAppGateKeepersManager.b((FetchedAppGateKeepersManager.Callback) target);
                return;
            case 7:
                cl_2.w((cl_2) target);
                return;
            case 8:
                com.ironsource.lifecycle.b_2.d((com.ironsource.lifecycle.b_2) target);
                return;
            case 9:
                ru_2.k((ru_2) target);
                return;
            case 10:
                UnityAdsImplementation.c((IUnityAdsInitializationListener) target);
                return;
            case 11:
                OMInjector.a((OMInjector) target);
                return;
            case 12:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) target);
                return;
            case 13:
                AdView.k((AdView) target);
                return;
            // Selector 14 and any other unlisted value reach this branch, which calls
            // handleVisibilityParamsCheck on the stored interactor.
            default:
                ((MraidInteractor) target).handleVisibilityParamsCheck();
                return;
        }
    }
}
