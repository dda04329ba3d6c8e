/*
 * Defers a two-object callback across ten branches picked by index, using the same index-first
 * constructor order as ListenerDispatchRunnable. Each branch casts target and arg and hands them
 * to a static method. The exception is the default branch, which calls setFlag on a FlagStore
 * target with arg as the name and false as the value.
 */
package app.dispatch;

import android.util.Pair;

import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.gps.ara.GpsAraTriggersManager;
import com.google.android.gms.ads.AdValue;
import com.inmobi.media.p1_2;
import com.inmobi.media.rc_2;
import com.ironsource.cl_2;
import com.ironsource.gr_2;
import com.ironsource.mr;
import com.ironsource.ur_2$a;
import com.smaato.sdk.core.util.Threads;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.bidmachine.media3.exoplayer.MediaSourceList;

import java.util.concurrent.atomic.AtomicBoolean;

import settings.FlagStore;

public final class ResultDispatchRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;
    /**
     * Its required type depends on caseIndex: for example, p1_2 for 0, Long for 2, and
     * AtomicBoolean for 6.
     */
    public final Object arg;

    public ResultDispatchRunnable(int caseIndex, Object target, Object arg) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                rc_2.a((rc_2) target, (p1_2) arg);
                return;
            case 1:
                ApsAsyncUtil.d(
                        (ApsAsyncUtil.ApsReturnRunnable) target,
                        (ApsAsyncUtil.ApsExecutionListener) arg
                );
                return;
            case 2:
                com.applovin.impl.sdk.m_2.a((com.applovin.impl.sdk.m_2) target, (Long) arg);
                return;
            case 3:
                // In this branch target is a plain String, passed as the first parameter alongside
                // the AppEvent.
                GpsAraTriggersManager.a((String) target, (AppEvent) arg);
                return;
            case 4:
                cl_2.f((cl_2) target, (LevelPlayAdInfo) arg);
                return;
            case 5:
                ur_2$a.c((gr_2) target, (mr) arg);
                return;
            case 6:
                AtomicBoolean gate = (AtomicBoolean) arg;
                // target may be any Runnable; arg is the AtomicBoolean handed along with it to
                // Threads.c.
                Threads.c((Runnable) target, gate);
                return;
            case 7:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.c_2.a(
                        (io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.c_2) target,
                        (AdValue) arg
                );
                return;
            case 8:
                MediaSourceList.a_2.h(
                        (MediaSourceList.a_2) target,
                        (Pair) arg
                );
                return;
            default:
                // The value written is always false, and arg must be a String, because it is cast
                // before being passed as the first parameter of setFlag.
                Boolean success = false;
                ((FlagStore) target).setFlag((String) arg, success);
        }
    }
}
