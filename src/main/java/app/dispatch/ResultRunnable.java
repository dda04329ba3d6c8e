/*
 * Defers one of nine two-argument static calls, chosen by an integer selector, so a result or
 * error callback can be delivered on whatever thread runs the Runnable. The second constructor
 * parameter becomes target and the third argument. run() casts and forwards them, with target
 * first in every branch. Mismatched types surface only at run time, and selectors outside 0 to 7
 * use the default branch.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;

import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.device.ads.DTBMetricsProcessor;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.inmobi.media.Y9;
import com.inmobi.media.rc_2;
import com.ironsource.du_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.wi_2;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import java.util.List;

public final class ResultRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public ResultRunnable(int type, Object obj, Object obj2) {
        kind = type;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Y9.b((Function1) target, (Y9) argument);
                return;
            case 1:
                // The argument here is a raw byte array, and it is passed on as is.
                rc_2.a((rc_2) target, (byte[]) argument);
                return;
            case 2:
                // Both values are nested ApsAsyncUtil types: a return runnable as target and an
                // execution listener as argument.
                ApsAsyncUtil.b((ApsAsyncUtil.ApsReturnRunnable) target, (ApsAsyncUtil.ApsExecutionListener) argument);
                return;
            case 3:
                DTBMetricsProcessor.a((DTBMetricsProcessor) target, (List) argument);
                return;
            case 4:
                // The helper lives in l2_2 but takes an f2_2 target, so a caller must not pass an
                // l2_2 instance here.
                com.applovin.impl.l2_2.D((com.applovin.impl.f2_2) target, (String) argument);
                return;
            case 5:
                // Takes the same target and argument types as EventRunnable selector 5, but calls
                // EventDispatcher.c instead of b.
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) argument);
                return;
            case 6:
                du_2.c((TestSuiteActivity) target, (LevelPlayBannerAdView) argument);
                return;
            case 7:
                wi_2.b((wi_2) target, (IronSourceError) argument);
                return;

            // Selector 8 and any unlisted value deliver a show-completion state to the operation
            // state here.
            default:
                ShowOperationState.d((ShowOperationState) target, (UnityAds.UnityAdsShowCompletionState) argument);
        }
    }
}
