/*
 * Defers a two-argument static call chosen by an integer selector and forwards stored target and
 * argument objects of the types each branch expects. The constructor stores its second parameter
 * as target and its third as argument. run() casts the two objects and calls the helper. A
 * mismatched pair fails only at run time with ClassCastException, and any selector above 5 or
 * below 0 falls to the default branch.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;

import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.codeless.ViewIndexer$schedule$indexingTask$1;
import com.google.android.gms.ads.AdValue;
import com.google.common.util.concurrent.SettableFuture;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.C0;
import com.inmobi.media.E0;
import com.inmobi.media.U9;
import com.inmobi.media.V9;
import com.inmobi.media.rc_2;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedRequestError;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

import java.lang.ref.WeakReference;

public final class ListenerRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public ListenerRunnable(int type, Object obj, Object obj2) {
        kind = type;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Takes the same E0 and WeakReference pair as NotifierRunnable selector 0, but
                // calls C0.b where that one calls C0.a, so the selector decides which of the two
                // methods the pair reaches.
                C0.b((E0) target, (WeakReference) argument);
                return;
            case 1:
                V9.a((Function1) target, (U9) argument);
                return;
            case 2:
                // Uses the same target and argument types as EventRunnable selector 1, but calls
                // rc_2.b instead of rc_2.a.
                rc_2.b((rc_2) target, (InMobiAdRequestStatus) argument);
                return;
            case 3:
                ViewIndexer.b((ViewIndexer) target, (ViewIndexer$schedule$indexingTask$1) argument);
                return;
            case 4:
                // c_2.c_3 is a nested type of the imported c_2. It receives the AdValue as its
                // second parameter.
                c_2.c_3.a((c_2.c_3) target, (AdValue) argument);
                return;
            case 5:
                OfflineLicenseHelper.b((OfflineLicenseHelper) target, (SettableFuture) argument);
                return;

            // Selector 6 and every unlisted value reach here. Note that the error, held in
            // argument, goes into the helper's second parameter and the listener, held in target,
            // into its first.
            default:
                RewardedRequestError error = (RewardedRequestError) argument;
                RewardedAdEventListenerNotifications.j((EventListener) target, error);
        }
    }
}
