/*
 * Defers a single-target callback for one of twelve receiver types, chosen by the index given at
 * construction. run() casts target to that branch's type, passes it as the only argument to a
 * static method, and returns. Indices 0 through 10 each have their own branch; 11 and any other
 * value go to the HyBidEndCardView call.
 */
package app.dispatch;

import com.amazon.device.ads.DTBAdRequest;
import com.applovin.impl.i3_2;
import com.applovin.impl.sdk.k_2;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.inmobi.media.rc_2;
import com.ironsource.m6_2;
import com.renlarix.sdk.vast.VastAdRenderer;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;

import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;

public final class DestroyRunnable implements Runnable {

    /**
     * Must match the runtime type of target: for example, index 7 needs any Runnable and index 8
     * needs a LoadOperationState. A mismatch throws ClassCastException when run executes.
     */
    public final int caseIndex;
    public final Object target;

    public DestroyRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                rc_2.a((rc_2) target);
                return;
            case 1:
                DTBAdRequest.a((DTBAdRequest) target);
                return;
            case 2:
                i3_2.d((i3_2) target);
                return;
            case 3:
                k_2.b((k_2) target);
                return;
            case 4:
                CodelessMatcher.a((CodelessMatcher) target);
                return;
            case 5:
                m6_2.f((m6_2) target);
                return;
            case 6:
                VastAdRenderer.e((VastAdRenderer) target);
                return;
            case 7:
                // This branch accepts target as a bare Runnable, so any Runnable instance passes
                // the cast.
                LinkHandler.c((Runnable) target);
                return;
            case 8:
                LoadModuleDecoratorTimeout.a((LoadOperationState) target);
                return;
            case 9:
                MRAIDPresenter.e((MRAIDPresenter) target);
                return;
            case 10:
                RequirementsWatcher.c_2.a((RequirementsWatcher.c_2) target);
                return;
            default:
                HyBidEndCardView.e((HyBidEndCardView) target);
        }
    }
}
