/*
 * Defers a single-target callback across sixteen branches, selected by the index given at
 * construction. Most branches cast target to the branch's type and hand it to a static method.
 * Index 14 instead checks a condition on FirebaseMessaging and may call an instance method. Index
 * 15, and any unmatched value, goes to the VideoPlayerView call.
 */
package app.dispatch;

import kotlin.jvm.functions.Function0;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.applovin.impl.b4_2;
import com.applovin.impl.sdk.j;
import com.applovin.impl.w5_2;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.O0;
import com.inmobi.media.n0_2;
import com.ironsource.ir;
import com.ironsource.tr_2$b;
import com.renlarix.sdk.omid.viewtree.ViewTreeInspector;
import com.ogury.ad.internal.ca_2;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

public final class LifecycleRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;

    public LifecycleRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                O0.a((O0) target);
                return;
            case 1:
                // The static method sits on n0_2, but target is cast to com.inmobi.media.o0_2, so
                // the argument type differs from the class that holds the method.
                n0_2.a((com.inmobi.media.o0_2) target);
                return;
            case 2:
                DTBAdMRAIDBannerController.q((DTBAdMRAIDBannerController) target);
                return;
            case 3:
                com.applovin.impl.a1_2.d((com.applovin.impl.a1_2) target);
                return;
            case 4:
                b4_2.i((b4_2) target);
                return;
            case 5:
                j.r((j) target);
                return;
            case 6:
                w5_2.e((w5_2) target);
                return;
            case 7:
                DefaultAnalyticsCollector.h0((DefaultAnalyticsCollector) target);
                return;
            case 8:
                DefaultTimeBar.b((DefaultTimeBar) target);
                return;
            case 9:
                // Here too the argument and the method's class differ: target is cast to ir and
                // passed to a static method on tr_2$b.
                tr_2$b.c((ir) target);
                return;
            case 10:
                // target must be a BannerAd, passed to a static e declared on
                // BannerAd$adPlayCallback$1.
                BannerAd$adPlayCallback$1.e((BannerAd) target);
                return;
            case 11:
                ViewTreeInspector.a((ViewTreeInspector) target);
                return;
            case 12:
                // Any Kotlin Function0 passes this cast, since its return type is not checked.
                ca_2.a((Function0) target);
                return;
            case 13:
                io.bidmachine.media3.ui.m_2.m((io.bidmachine.media3.ui.m_2) target);
                return;
            case 14: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                // FirebaseMessaging has both a field and a method named f. The field's a() result
                // decides whether the method f() runs; when it returns false, this branch does
                // nothing.
                if (messaging.f.a()) {
                    messaging.f();
                }
                return;
            }
            default:
                VideoPlayerView.g((VideoPlayerView) target);
                return;
        }
    }
}
