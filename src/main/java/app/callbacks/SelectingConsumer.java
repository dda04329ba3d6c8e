/*
 * Forwards each accepted value to a stored target, cast by kind to EventHandler, EventCallback or
 * ProductFailureHandler before invoke.
 */
package app.callbacks;

import iw.l_2;

public final class SelectingConsumer implements uu.e {
    public final int kind;
    public final l_2 target;

    public SelectingConsumer(l_2 function, int i) {
        this.kind = i;
        this.target = function;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 0, 1 and 3 share the EventHandler cast, and any value other than 0 to 3 goes to
        // ProductFailureHandler. A mismatched target fails at accept time.
        switch (this.kind) {
            case 0:
                ((EventHandler) this.target).invoke(obj);
                return;
            case 1:
                ((EventHandler) this.target).invoke(obj);
                return;
            case 2:
                ((analytics.events.EventCallback) this.target).invoke(obj);
                return;
            case 3:
                ((EventHandler) this.target).invoke(obj);
                return;
            default:
                ((app.billing3.ProductFailureHandler) this.target).invoke(obj);
                return;
        }
    }
}
