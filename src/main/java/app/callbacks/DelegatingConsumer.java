/*
 * Forwards each accepted value to one stored target by casting the target to the type that kind
 * selects and calling its invoke.
 */
package app.callbacks;

import iw.l_2;

public final class DelegatingConsumer implements uu.e {
    // Selects which callback type the target is invoked as.
    public final int kind;
    public final l_2 target;

    public DelegatingConsumer(l_2 function, int i) {
        this.kind = i;
        this.target = function;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 0, 4 and every value outside 0 to 4 cast to CallbackLogger, 1 and 2 to
        // ValueObserver, and 3 to EventCallback. A target of any other type throws
        // ClassCastException only when accept runs.
        switch (this.kind) {
            case 0:
                ((CallbackLogger) this.target).invoke(obj);
                return;
            case 1:
                ((app.observers.ValueObserver) this.target).invoke(obj);
                return;
            case 2:
                ((app.observers.ValueObserver) this.target).invoke(obj);
                return;
            case 3:
                ((analytics.events.EventCallback) this.target).invoke(obj);
                return;
            case 4:
                ((CallbackLogger) this.target).invoke(obj);
                return;
            default:
                ((CallbackLogger) this.target).invoke(obj);
                return;
        }
    }
}
