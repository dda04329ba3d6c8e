// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.x_2, a shrunk name): the static steps
// that the merged callbacks hand the SDK's values to. No Ogury SDK is here, so the steps end there.
package com.ogury.ad.internal;

public final class x_2 {

    public static Object a(x_2 target, l_2 value) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object a(x_2 target, d9_2 value) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object b(x_2 target, l_2 value) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object c(x_2 target, Object value) {
        return kotlin.Unit.INSTANCE;
    }
}
