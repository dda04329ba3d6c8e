/*
 * Supplier that calls TriggerBasedInvalidationTracker.f() on each invoke and returns its result,
 * holding no state.
 */
package androidx.room;

import iw.a_2;

public final class x_2 implements a_2 {
    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.f();
    }
}
