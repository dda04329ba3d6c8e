/*
 * Supplier selected by kind: 0 returns TriggerBasedInvalidationTracker.d(), and any other value
 * returns z1_2.a applied to the shared State.Initial instance, called afresh on every invoke.
 */
package androidx.room;

import iw.a_2;

import pf.State;

import vw.z1_2;

public final class y_2 implements a_2 {

    public y_2(int i) {
        this.kind = i;
    }

    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TriggerBasedInvalidationTracker.d();
            default:
                return z1_2.a(State.Initial.INSTANCE);
        }
    }
}
