/*
 * Supplier that calls TriggerBasedInvalidationTracker.a() on each invoke and returns its result,
 * holding no state.
 */
package androidx.room;

import iw.a_2;

public final class w_2 implements a_2 {
    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.a();
    }
}
