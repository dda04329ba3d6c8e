/*
 * Defers a single-target callback across fifteen branches chosen by index. Most branches cast
 * target and pass it to one static method. Index 5 calls notifyDataSetChanged on target, and the
 * default calls onClickFailure on the object held in target's this$0 field. Index 14, and every
 * unmatched value, takes that default.
 */
package app.dispatch;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.j;
import com.facebook.GraphRequest;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.media.q1_2;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.cl_2;
import com.ironsource.ru_2;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$b;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;

public final class ReleaseRunnable implements Runnable {
    public final int caseIndex;
    /**
     * Its runtime type must match the branch picked by caseIndex; for example, index 6 needs a
     * GraphRequest and index 12 an InMobiUserDataModel.
     */
    public final Object target;

    public ReleaseRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                q1_2.a((q1_2) target);
                return;
            case 1:
                DTBAdMRAIDInterstitialController.e((DTBAdMRAIDInterstitialController) target);
                return;
            case 2:
                com.applovin.impl.adview.a_2.s((com.applovin.impl.adview.a_2) target);
                return;
            case 3:
                MaxFullscreenAdImpl.b_2.e((MaxFullscreenAdImpl.b_2) target);
                return;
            case 4:
                j.s((j) target);
                return;
            case 5:
                ((com.applovin.impl.z0_2) target).notifyDataSetChanged();
                return;
            case 6:
                // target is a GraphRequest, handed to a static method of a different class.
                AppEventsConversionsAPITransformerWebRequests.a((GraphRequest) target);
                return;
            case 7:
                cl_2.j((cl_2) target);
                return;
            case 8:
                com.ironsource.lifecycle.b_2.e((com.ironsource.lifecycle.b_2) target);
                return;
            case 9:
                ru_2.i((ru_2) target);
                return;
            case 10:
                ProcessLifecycleOwner.c((ProcessLifecycleOwner) target);
                return;
            case 11:
                BaseFullscreenAd$play$2.a((BaseFullscreenAd) target);
                return;
            case 12:
                // Uses the one-argument InMobiUnifiedIdService.a, which differs from the
                // no-argument a that ClearRunnable calls.
                InMobiUnifiedIdService.a((InMobiUserDataModel) target);
                return;
            case 13:
                InMobiInterstitialAdapter.a((InMobiInterstitial) target);
                return;
            default:
                ((VastVideoPlayerPresenter$b) target).this$0.onClickFailure();
        }
    }
}
