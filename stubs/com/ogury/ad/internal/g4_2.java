// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.g4_2, a shrunk name): the static step
// that a merged callback hands a d9_2 to. No Ogury SDK is here, so the step ends there.
package com.ogury.ad.internal;

public final class g4_2 {

    public static Object a(d9_2 value) {
        return kotlin.Unit.INSTANCE;
    }
}
