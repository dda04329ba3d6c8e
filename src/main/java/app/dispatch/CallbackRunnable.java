/*
 * Packs one of several deferred two-argument static calls into a Runnable, so the call can be
 * posted to a handler or executor and performed later. A constructor stores an integer selector
 * and two untyped objects. run() switches on the selector, casts both objects to the types that
 * branch expects and forwards them. The caller must pair each selector with objects of matching
 * types, since nothing is checked until run() casts them and a mismatch then throws
 * ClassCastException.
 */
package app.dispatch;

import android.content.Context;
import android.webkit.WebView;

import kotlin.jvm.functions.Function0;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.inmobi.media.v3_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.yi_2;
import com.ogury.ad.internal.h1_2;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.vungle.ads.internal.util.ActivityManager;

import java.util.Map;

public final class CallbackRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    /**
     * The second parameter is stored in argument and the third in target, which is the reverse of
     * the order the other three-field runnables in this package use.
     */
    public CallbackRunnable(int type, Object obj, Object obj2) {
        kind = type;
        target = obj2;
        argument = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                v3_2.a((Map) argument, (Context) target);
                return;
            case 1:
                com.applovin.impl.sdk.q_2.c((com.applovin.impl.sdk.q_2) argument, (String) target);
                return;
            case 2:
                com.applovin.impl.v3_2.a((com.applovin.impl.v3_2) argument, (WebView) target);
                return;
            case 3:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) argument, (String) target);
                return;
            case 4:
                yi_2.b((yi_2) argument, (IronSourceError) target);
                return;
            case 5:
                Exception error = (Exception) target;
                SmaatoSdkRepository.d((Consumer) argument, error);
                return;

            case 6:
                ActivityManager activityManager = (ActivityManager) argument;
                ActivityManager.a((Context) target, activityManager);
                return;

            // Selector 7 and every value outside 0 to 6, negatives included, land here, so a
            // mistyped selector shows up as a ClassCastException from these casts instead of being
            // ignored.
            default:
                h1_2.a((h1_2) argument, (Function0) target);
        }
    }

    /**
     * Typed shortcut for selector 6 that places the context in target and the manager in argument,
     * which are the slots case 6 reads them from.
     */
    public CallbackRunnable(Context context, ActivityManager activityManager) {
        kind = 6;
        target = context;
        argument = activityManager;
    }
}
