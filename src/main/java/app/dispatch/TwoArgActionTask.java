package app.dispatch;

import android.content.Context;
import android.view.ViewGroup;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.applovin.impl.j4_2;
import com.applovin.impl.p1_2;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.google.android.gms.ads.AdValue;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.D1;
import com.inmobi.media.k2_2;
import com.ironsource.adapters.vungle.banner.VungleBannerAdapter;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mq_2;
import com.smaato.sdk.core.network.Callback;
import com.smaato.sdk.core.network.Response;

import futures.TaskFuture;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Runs one of several two-object actions. Target and argument must match the casts of the case
 * that mode picks.
 */
public final class TwoArgActionTask implements Runnable {
    public final Object target;
    public final Object argument;
    // Selects which deferred action run() performs.
    public final int mode;

    public TwoArgActionTask(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                D1.z((D1) this.target, (AdMetaInfo) this.argument);
                return;
            case 1:
                k2_2.a((k2_2) this.target, (ViewGroup) this.argument);
                return;
            case 2:
                j4_2.c((j4_2) this.target, (j4_2.b_2) this.argument);
                return;
            case 3:
                // Here target is a com.applovin.impl.adview.g, not a p1_2, and argument is a
                // Runnable.
                p1_2.f((com.applovin.impl.adview.g) this.target, (Runnable) this.argument);
                return;
            case 4:
                InAppPurchaseAutoLogger.c((InAppPurchaseUtils.BillingClientVersion) this.target, (Context) this.argument);
                return;
            case 5:
                CountDownLatch latch = (CountDownLatch) this.argument;
                // Here target is the Runnable and argument is the latch.
                IronSourceThreadManager.b((Runnable) this.target, latch);
                return;
            case 6:
                mq_2.c((mq_2) this.target, (IronSourceError) this.argument);
                return;
            case 7:
                {
                    // Runs the action and completes the future with its outcome.
                    Runnable action = (Runnable) this.target;
                    AbstractResolvableFuture future = ((TaskFuture.Runner) this.argument).outer;
                    try {
                        // The future is set to null only after action returns normally.
                        action.run();
                        future.set(null);
                    } catch (Exception e) {
                        future.setException(e);
                    }
                    return;
                }
            case 8:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.c_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.c_2) this.target, (AdValue) this.argument);
                return;
            case 9:
                AudioRendererEventListener.EventDispatcher.j((AudioRendererEventListener.EventDispatcher) this.target, (DecoderCounters) this.argument);
                return;
            case 10:
                VungleBannerAdapter.a((JSONObject) this.target, (VungleBannerAdapter) this.argument);
                return;
            // Any mode above 10 lands here. Target is the call and argument is the callback that
            // receives its outcome.
            default:
                Callback callback = (Callback) this.argument;
                com.smaato.sdk.core.network.f dumpSpec = (com.smaato.sdk.core.network.f) this.target;
                try {
                    Response response = dumpSpec.call();
                    // The response is closed after onResponse on both the normal and the throwing
                    // path.
                    try {
                        callback.onResponse(dumpSpec, response);
                    } catch (Throwable th1) {
                        // If onResponse throws, the response is still closed, and a failure to
                        // close is attached as suppressed before the original is rethrown.
                        try {
                            response.close();
                        } catch (Throwable th2) {
                            th1.addSuppressed(th2);
                        }
                        // A rethrown Exception is caught below and reported to the same callback's
                        // onFailure; an Error propagates.
                        throw th1;
                    }
                    // A failure closing here is also reported through onFailure, after onResponse
                    // has already run.
                    response.close();
                } catch (Exception e) {
                    // Reports the first IOException in the cause chain, or a generic one if there is none.
                    IOException ioException = null;
                    Throwable cause = e;
                    // For example, a RuntimeException caused by a SocketTimeoutException yields
                    // that SocketTimeoutException. A chain with no IOException yields the generic
                    // one.
                    while (true) {
                        if (cause == null) {
                            ioException = new IOException(new Throwable("Unknown Error"));
                            break;
                        } else if (cause instanceof IOException) {
                            ioException = (IOException) cause;
                            break;
                        } else {
                            cause = cause.getCause();
                        }
                    }
                    callback.onFailure(dumpSpec, ioException);
                }
                return;
        }
    }
}
