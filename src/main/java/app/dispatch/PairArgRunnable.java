/*
 * Stores a case number and two arguments, and when run makes one static call chosen by that
 * number, casting each argument to the type the call needs. Cases 0 to 6 forward to ad SDK or view
 * helpers. Any other number completes a Play services Task instead. The supplier in first is
 * invoked on whichever thread runs this Runnable, and its value or thrown exception is written to
 * the TaskCompletionSource in second.
 */
package app.dispatch;

import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.N5;
import com.inmobi.media.R5;
import com.ironsource.ul_2;
import com.ironsource.zk_2;
import com.ogury.ad.internal.v8_2;
import com.smaato.sdk.nativead.view.RendererHelper;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.services.ads.UnityAdsImplementation;

import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.d_2;

import java.util.LinkedHashMap;

import tasks.ResultSupplier;

// Runs one of several deferred two-argument callbacks, chosen by caseIndex.
public final class PairArgRunnable implements Runnable {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public PairArgRunnable(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                // The map is passed as a raw LinkedHashMap, so its key and value types are not
                // checked here.
                R5.a((LinkedHashMap) first, (N5) second);
                break;
            case 1:
                ul_2.a((ul_2) first, (String) second);
                break;
            case 2:
                zk_2.v((zk_2) first, (LevelPlayAdError) second);
                break;
            case 3:
                RendererHelper.a((FrameLayout) first, (RichMediaAdContentView) second);
                break;
            case 4:
                UnityAdsImplementation.a((IUnityAdsLoadListener) first, (String) second);
                break;
            case 5:
                v8_2.a((v8_2) first, (Function1) second);
                break;
            case 6:
                d_2.c_2.a((d_2.c_2) first, (AdValue) second);
                break;
            default: {
                // Completes the task with the supplier's result, or with the exception it threw
                TaskCompletionSource source = (TaskCompletionSource) second;
                ResultSupplier supplier = (ResultSupplier) first;
                // Only Exception is caught, so an Error thrown by the supplier escapes run()
                // without setting either a result or an exception on the task.
                try {
                    source.setResult(supplier.get());
                } catch (Exception e) {
                    source.setException(e);
                }
                break;
            }
        }
    }
}
