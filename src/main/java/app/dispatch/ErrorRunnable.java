/*
 * Carries a selector and two objects, so that a two-argument static call can run later from a
 * queue or handler. The first object is stored as target and the second as argument, and run()
 * passes them to the chosen helper in that order. Types are checked only when run() casts them,
 * and selectors outside 0 to 5 all take the default branch.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.media.v3_2;
import com.ironsource.iq_2;
import com.ironsource.ir;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mj_2;
import com.ironsource.pj_2;
import com.ironsource.yi_2;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.unity3d.ironsourceads.InitListener;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

public final class ErrorRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public ErrorRunnable(int type, Object obj, Object obj2) {
        kind = type;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                v3_2.a((Integer) target, (Context) argument);
                return;
            case 1:
                iq_2.h((iq_2) target, (IronSourceError) argument);
                return;
            case 2:
                pj_2.b((InitListener) target, (ir) argument);
                return;
            case 3:
                yi_2.c((yi_2) target, (mj_2) argument);
                return;
            case 4:
                SmaatoSdkRepository.m((Consumer) target, (AdResponse) argument);
                return;
            case 5:
                FullScreenAd.b((FullScreenAd) target, (io.bidmachine.rendering.model.Error) argument);
                return;

            // Selector 6 and any unlisted value reach this branch. It is the only one here whose
            // argument is itself a Runnable, which is handed to the background-aware handler
            // helper together with the handler.
            default:
                AppBackgroundAwareHandler.b((AppBackgroundAwareHandler) target, (Runnable) argument);
        }
    }
}
