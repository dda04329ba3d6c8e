/*
 * Forwards each accepted value to a stored target, cast by kind to c_2, EventFunction or
 * CallbackDispatcher before its invoke runs.
 */
package app.callbacks;

import iw.l_2;

public final class RouterConsumer implements uu.e {
    public final int kind;
    public final l_2 target;

    public RouterConsumer(l_2 function, int i) {
        this.kind = i;
        this.target = function;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 1 and 2 both use EventFunction, and every value other than 0, 1 and 2 falls to
        // CallbackDispatcher. The target must match, or accept throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((androidx.room.support.c_2) this.target).invoke(obj);
                return;
            case 1:
                ((analytics.events.EventFunction) this.target).invoke(obj);
                return;
            case 2:
                ((analytics.events.EventFunction) this.target).invoke(obj);
                return;
            default:
                ((com.lorrafen.ads.CallbackDispatcher) this.target).invoke(obj);
                return;
        }
    }
}
