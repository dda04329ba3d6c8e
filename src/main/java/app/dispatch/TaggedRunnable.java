package app.dispatch;

import android.content.Context;

import com.applovin.impl.sdk.k_2;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.A7;
import com.inmobi.media.V0;
import com.inmobi.media.rc_2;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;

import future.TaskFuture;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

import playback.AdPlaybackUpdate;

import transport.EventUploader;

/**
 * Defers one of twelve two-argument actions, chosen by an integer selector, with target taken from
 * the second constructor parameter and argument from the third. Most branches cast the pair and
 * forward it to a static helper. Two do their own work: selector 8 runs a task and routes any
 * Exception to the future that owns it. The default branch sends queued events at the highest
 * priority and then counts down a latch, so a thread waiting on it can continue. As elsewhere,
 * types are checked only by the casts in run().
 */
public final class TaggedRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public TaggedRunnable(int type, Object obj, Object obj2) {
        kind = type;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // target is passed without a cast, so any object is accepted, and only argument
                // must be an A7.
                A7.a(target, (A7) argument);
                return;
            case 1:
                V0.a((Context) target, (V0) argument);
                return;
            case 2:
                rc_2.b((rc_2) target, (Map) argument);
                return;
            case 3:
                ViewOnClickListener.Companion.a((String) target, (String) argument);
                return;
            case 4:
                k_2.a((k_2) target, (AppLovinBidTokenCollectionListener) argument);
                return;
            case 5:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) target, (AdPlaybackUpdate) argument);
                return;
            case 6:
                RenlaRixOmniAd.b((RenlaRixOmniAd) target, (RenlaRixOmniAd.Position) argument);
                return;
            case 7:
                BiddingBaseManager.b((BiddingBaseManager) target, (String) argument);
                return;
            case 8:
                Runnable task = (Runnable) target;
                // Only Exception is caught. An Error thrown by the task leaves run() without
                // reaching setException, and this branch never sets a successful result on the
                // future.
                try {
                    task.run();
                } catch (Exception e) {
                    // A failing task completes its owning future exceptionally.
                    ((TaskFuture.Task) argument).this$0.setException(e);
                }
                return;
            case 9:
                c_2.b_2.b((c_2.b_2) target, (LoadAdError) argument);
                return;
            case 10:
                HyBidEndCardView.b((HyBidEndCardView) target, (CloseButtonListener) argument);
                return;
            default:
                // Selector 11 and any unlisted value reach this branch. Because the latch is cast
                // only after the send, an argument of the wrong type is discovered after the
                // upload has already been attempted, and the latch is then never counted down.
                EventUploader sender = (EventUploader) target;
                try {
                    // sendBlocking runs on the calling thread, so the thread executing this task
                    // is held until the send returns or throws.
                    ForcedSender.sendBlocking(sender.transport, Priority.HIGHEST);
                } catch (Exception ignored) {
                }
                // The latch is released whether or not sending succeeded.
                CountDownLatch latch = (CountDownLatch) argument;
                latch.countDown();
                return;
        }
    }
}
