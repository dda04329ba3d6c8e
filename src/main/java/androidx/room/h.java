/*
 * Supplier with three kinds. Kind 0 asks the invalidation tracker, kind 1 an SDK helper, and any
 * other value returns the language for the device info's context. Each invoke recomputes its
 * value.
 */
package androidx.room;

import com.ogury.ad.internal.d8_2;

import iw.a_2;

import ej.LocaleProvider;

import app.device.IdentifiedDeviceInfo;

public final class h implements a_2 {

    public final int    kind;
    public final Object receiver;

    public h(Object obj, int i) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        Object object = this.receiver;
        switch (this.kind) {
            case 0:
                return InvalidationTracker.b((InvalidationTracker) object);
            case 1:
                return d8_2.m((d8_2) object);
            default:
                return LocaleProvider.getLanguage(((IdentifiedDeviceInfo) object).context);
        }
    }
}
