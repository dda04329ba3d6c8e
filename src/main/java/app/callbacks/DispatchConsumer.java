/*
 * Forwards each accepted value to a stored target, cast by kind either to c_2 or to
 * ConsentStateHandler before invoke is called.
 */
package app.callbacks;

import iw.l_2;

public final class DispatchConsumer implements uu.e {
    public final int kind;
    public final l_2 target;

    public DispatchConsumer(l_2 function, int i) {
        this.kind = i;
        this.target = function;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 0, 1 and 2 behave identically, and every other value, negative ones included,
        // takes the ConsentStateHandler cast.
        switch (this.kind) {
            case 0:
                ((androidx.room.c_2) this.target).invoke(obj);
                return;
            case 1:
                ((androidx.room.c_2) this.target).invoke(obj);
                return;
            case 2:
                ((androidx.room.c_2) this.target).invoke(obj);
                return;
            default:
                ((consent.manager.ConsentStateHandler) this.target).invoke(obj);
                return;
        }
    }
}
