/*
 * Supplier whose kind code picks one job to run against its receiver. Kinds 2 and 5 run only for
 * their side effects and return f0.a as a unit value, while the other kinds return a computed or
 * stored object.
 */
package androidx.room;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import iw.a_2;

import pu.r_2;

import tv.f0;

import uv.s0;

import vc.RegionSettings;

import app.analytics3.AnalyticsManager;

import app.config.RemoteConfigManager;

import wi.InAppBillingManager;

public final class q_2 implements a_2 {

    public final int    kind;
    public final Object receiver;

    public q_2(Object receiver, int i) {
        this.kind = i;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object object = this.receiver;
        switch (i) {
            case 0:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) object);
            case 1:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) object);
            case 2: {
                AnalyticsManager manager = (AnalyticsManager) object;
                // getClass here only forces a NullPointerException early when the manager is null.
                manager.getClass();
                r_2 scheduler = pv.a_2.b;
                // The event buffer's o method is given scheduler pv.a_2.b, and its result feeds
                // two stages: dv.j with the wrapped i callback, then dv.u_2 with the wrapped k_2
                // callback.
                dv.w_2 source = manager.eventBuffer.o(scheduler);
                i firstCallback = new i(manager, 3);
                com.applovin.impl.mediation.q_2 firstWrapper = new com.applovin.impl.mediation.q_2(firstCallback, 5);
                dv.j stage = new dv.j<>(source, firstWrapper);
                k_2 secondCallback = new k_2(manager, 2);
                com.applovin.impl.sdk.ad.l_2 secondWrapper = new com.applovin.impl.sdk.ad.l_2(secondCallback, 1);
                // ov.a_2.g receives the chain, null, an m_2 callback and the value 3, and case 2
                // returns as soon as that call does.
                ov.a_2.g(new dv.u_2<>(stage, secondWrapper), null, new m_2(manager, 2), 3);
                return f0.a;
            }
            case 3:
                // Reads the current remote settings on every invoke and wraps s0.h of them in a
                // new RegionSettings, so a later change to the settings shows up on the next call.
                return new RegionSettings(s0.h((il.RemoteSettings) ((RemoteConfigManager) object).remoteSettings.getValue()));
            case 4:
                // Kind 4 returns the receiver unchanged, acting as a constant supplier.
                return object;
            default:
                ((InAppBillingManager) object).start();
                return f0.a;
        }
    }
}
