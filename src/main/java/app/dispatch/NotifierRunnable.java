/*
 * Defers one of fourteen two-argument static calls, picked by an integer selector, so the
 * notification runs on whichever thread executes the Runnable. The constructor stores its second
 * parameter as target and its third as argument. In selectors 6, 8, 9 and 11, run() passes the
 * value held in target first, and only in selector 9 does the helper receive argument before
 * target. The helper's parameter order therefore does not always match the field order. Types are
 * checked only by the casts in run(), and any selector outside 0 to 12 takes the default branch.
 */
package app.dispatch;

import kotlin.jvm.functions.Function0;

import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.appevents.codeless.ViewIndexer;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.C0;
import com.inmobi.media.E0;
import com.inmobi.media.rc_2;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.gr_2;
import com.ironsource.mr;
import com.ironsource.ur_2;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.util.Threads;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NotifierRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public NotifierRunnable(int type, Object obj, Object obj2) {
        kind = type;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                C0.a((E0) target, (WeakReference) argument);
                return;
            case 1:
                rc_2.a((rc_2) target, (Map) argument);
                return;
            case 2:
                ApsAdViewWebBridge.a((ApsAdViewWebBridge) target, (String) argument);
                return;
            case 3:
                com.applovin.impl.l2_2.f((AppLovinAdVideoPlaybackListener) target, (AppLovinAd) argument);
                return;
            case 4:
                com.applovin.impl.mediation.b_2.a((com.applovin.impl.mediation.b_2) target, (com.applovin.impl.w2_2) argument);
                return;
            case 5:
                // In this branch target must be an ArrayList and argument a GraphRequestBatch, and
                // both are passed in that order to the Companion helper.
                GraphRequest.Companion.a((ArrayList) target, (GraphRequestBatch) argument);
                return;
            case 6:
                ViewIndexer indexer = (ViewIndexer) argument;
                // The String held in target goes into the helper's first parameter, and the
                // indexer read from argument goes second.
                ViewIndexer.a((String) target, indexer);
                return;
            case 7:
                // Both values are futures: target must be a SettableFuture and argument any
                // ListenableFuture.
                Util.a((SettableFuture) target, (ListenableFuture) argument);
                return;
            case 8:
                MintegralAdapter adapter = (MintegralAdapter) argument;
                MintegralAdapter.c((String) target, adapter);
                return;
            case 9:
                // The order is reversed here: the gr_2 in argument is passed first and the mr in
                // target second.
                ur_2.d((gr_2) argument, (mr) target);
                return;
            case 10:
                LinkHandler.a((LinkHandler) target, (List) argument);
                return;
            case 11:
                AtomicBoolean flag = (AtomicBoolean) argument;
                // The Runnable from target and the AtomicBoolean from argument are handed over
                // together. The flag object is shared by reference, so the helper and the code
                // that created it see the same state.
                Threads.a((Runnable) target, flag);
                return;
            case 12:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.b_2) target, (RewardedAd) argument);
                return;

            // Selector 13 and any unlisted value reach this branch, which passes a Function0
            // callback along with the banner.
            default:
                InMobiBanner.a((InMobiBanner) target, (Function0) argument);
        }
    }
}
