/*
 * Forwards each accepted value to a stored target, cast by kind either to RoutedCallback or to
 * WiringHandler, then invoked.
 */
package app.callbacks2;

import iw.l_2;

public final class ConsumerRouter implements uu.e {
    public final int kind;
    public final l_2 target;

    public ConsumerRouter(l_2 function, int i) {
        this.kind = i;
        this.target = function;
    }

    @Override
    public final void accept(Object obj) {
        // Only kind 2 uses WiringHandler, and 0, 1 and every other value share the RoutedCallback
        // cast.
        switch (this.kind) {
            case 0:
                ((RoutedCallback) this.target).invoke(obj);
                return;
            case 1:
                ((RoutedCallback) this.target).invoke(obj);
                return;
            case 2:
                ((app.ads.wiring.WiringHandler) this.target).invoke(obj);
                return;
            default:
                ((RoutedCallback) this.target).invoke(obj);
                return;
        }
    }
}
