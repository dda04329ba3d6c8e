/*
 * Packs a deferred call into a Runnable so it can be posted to a thread, handler or executor and
 * run later. The constructor stores a kind and two untyped objects; run() uses kind to choose one
 * static target and casts the two objects to the types that target takes. Nothing is checked up
 * front, so a wrong pairing only shows up as a ClassCastException when the task runs.
 */
package app.dispatch;

import android.media.AudioTrack;

import com.applovin.impl.b5_2;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.x5_2;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.H5;
import com.inmobi.media.m8_2;
import com.inmobi.media.w5_2;
import com.ironsource.cl_2;
import com.ironsource.ku_2;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.zk_2;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;

public final class AdActionRunnable implements Runnable {
    /**
     * Kinds 0 to 11 pick a named case; any other value, such as 12 or -1, runs the default
     * DownloadHelper branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public AdActionRunnable(int n, Object o, Object object) {
        this.kind = n;
        this.first = o;
        this.second = object;
    }

    @Override
    public final void run() {
        // Every case returns right after its call, so only case 0, which is empty, falls out of
        // the switch and reaches the H5.a call at the end.
        switch (this.kind) {
            default: {
                DownloadHelper.b((DownloadHelper)this.first, (IOException)this.second);
                return;
            }
            case 11: {
                DrmSessionEventListener.EventDispatcher.b((DrmSessionEventListener.EventDispatcher)this.first, (DrmSessionEventListener)this.second);
                return;
            }
            case 10: {
                c_2.b_2.b((c_2.b_2)this.first, (LoadAdError)this.second);
                return;
            }
            case 9: {
                BaseAd.a((BaseAd)this.first, (VungleError)this.second);
                return;
            }
            case 8: {
                zk_2.m((zk_2)this.first, (LevelPlayAdInfo)this.second);
                return;
            }
            case 7: {
                ku_2.c((ku_2)this.first, (TestSuiteActivity)this.second);
                return;
            }
            // This branch passes the fields in reverse order: second is the cl_2 and first the
            // LevelPlayAdError, unlike every other case here.
            case 6: {
                cl_2.o((cl_2)this.second, (LevelPlayAdError)this.first);
                return;
            }
            case 5: {
                DefaultAudioSink.a((AudioTrack)this.first, (ConditionVariable)this.second);
                return;
            }
            case 4: {
                Task.Companion.b((ScheduledFuture)this.first, (TaskCompletionSource)this.second);
                return;
            }
            case 3: {
                x5_2.m((x5_2)this.first, (MaxErrorImpl)this.second);
                return;
            }
            case 2: {
                b5_2.e((b5_2)this.first, (com.applovin.impl.d3_2)this.second);
                return;
            }
            case 1: {
                w5_2.a((w5_2)this.first, (com.inmobi.media.s0)this.second);
                return;
            }
            case 0: 
        }
        // Reached only for kind 0: first must be an H5 and second an m8_2.
        H5.a((H5)this.first, (m8_2)this.second);
    }
}
