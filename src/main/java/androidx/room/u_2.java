/*
 * Supplier that returns TriggerBasedInvalidationTracker.e() on each call and keeps no state.
 */
package androidx.room;

import iw.a_2;

public final class u_2 implements a_2 {
    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.e();
    }
}
