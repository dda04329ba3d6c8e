/*
 * Stateless supplier with a kind code: 0 returns TriggerBasedInvalidationTracker.b(), and every
 * other value returns i8_2.a(), computed again on each invoke.
 */
package androidx.room;

import com.ogury.ad.internal.i8_2;

import iw.a_2;

public final class v_2 implements a_2 {

    public final int kind;

    public v_2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TriggerBasedInvalidationTracker.b();
            default:
                return i8_2.a();
        }
    }
}
