/*
 * Supplier that, for a kind code chosen at construction, produces one value from its receiver.
 * Depending on the kind, that value is a tracker result, a combined context for a rewarded ad, an
 * SDK value, a factory product, or the locale for a device-info context. Nothing is cached, so
 * each invoke computes its value again.
 */
package androidx.room;

import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.controller.rewarded.RewardedImpl;
import com.ogury.ad.internal.d8_2;

import iw.a_2;

import java.util.List;

import sw.a1_2;
import sw.h0_2;
import sw.t2_2;

import ej.LocaleProvider;

import app.device.IdentifiedDeviceInfo;

import l5.ValueFactory;

public final class g implements a_2 {

    public final int    kind;
    public final Object receiver;

    public g(Object obj, int i) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        Object object = this.receiver;
        // The receiver is cast only inside the chosen branch, so its type has to match the kind.
        switch (this.kind) {
            case 0:
                return InvalidationTracker.a((InvalidationTracker) object);
            case 1:
                List<AdNetwork> list = RewardedImpl.p;
                // Combines t2_2.a() with a1_2.a, then adds the h0_2 value read from the rewarded
                // ad's d field.
                return yv.h.b_2.a_2.d(t2_2.a(), a1_2.a).plus((h0_2) ((RewardedImpl) object).d.getValue());
            case 2:
                return d8_2.f((d8_2) object);
            case 3:
                return ((ValueFactory) object).create();
            default:
                // Every kind above 3 returns the locale for the stored context.
                return LocaleProvider.getLocale(((IdentifiedDeviceInfo) object).context);
        }
    }
}
