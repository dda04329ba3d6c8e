/*
 * Runnable that carries a kind code, a receiver and one argument, and on run casts both to the
 * types that kind expects and forwards them to a single static helper. Kinds 0 to 7 and the
 * default each route to a different SDK callback. Kind 8 instead adjusts the running thread's
 * priority and StrictMode policy from a settings object, then runs the wrapped Runnable in place.
 * A kind paired with the wrong receiver or argument types fails with ClassCastException when run,
 * not when constructed.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.os.StrictMode;
import android.view.MotionEvent;

import com.applovin.impl.adview.a_2;
import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.j;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.q1_2;
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.VungleError;

public final class e implements Runnable {

    public final int    kind;
    public final Object receiver;
    public final Object   argument;

    /**
     * Arguments come in the order kind, receiver, argument.
     */
    public e(int i, Object obj, Object event) {
        this.kind = i;
        this.receiver   = obj;
        this.argument     = event;
    }

    @Override
    public final void run() {
        // Any kind outside 0 to 8, not only 9, lands in the default branch and is treated as the
        // ad-load-error case.
        switch (this.kind) {
            case 0:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.receiver, (Context) this.argument);
                return;
            case 1:
                AdQualityViolationReporter.a((AdQualityViolationReporter) this.receiver, (String) this.argument);
                return;
            case 2:
                q1_2.a((q1_2) this.receiver, (AdMetaInfo) this.argument);
                return;
            case 3:
                a_2.a((a_2) this.receiver, (MotionEvent) this.argument);
                return;
            case 4:
                l2_2.j((AppLovinAdClickListener) this.receiver, (AppLovinAd) this.argument);
                return;
            case 5:
                MaxFullscreenAdImpl.b_2.f((MaxFullscreenAdImpl.b_2) this.receiver, (MaxAd) this.argument);
                return;
            case 6:
                j.b((j) this.receiver, (String) this.argument);
                return;
            case 7: {
                VungleError error = (VungleError) this.argument;
                BaseFullscreenAd$play$2.b((BaseFullscreenAd) this.receiver, error);
                return;
            }
            case 8: {
                // Applies the configured priority and thread policy before running the task
                gn.ThreadSettings settings = (gn.ThreadSettings) this.receiver;
                // Sets the priority of the calling thread, so it applies to whichever thread runs
                // this Runnable and is not restored after the task returns.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy as it is.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            }
            default:
                // The receiver must be the nested b_2 helper of that network adapter, and the
                // argument a LoadAdError.
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.a_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.a_2.b_2) this.receiver,
                        (LoadAdError) this.argument);
                return;
        }
    }
}
