// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.g4_2, a shrunk name): the static step
// that a merged callback hands a d9_2 to, and the one that hands an instance a JSON array, which it
// keeps. No Ogury SDK is here, so the steps end there.
package com.ogury.ad.internal;

import org.json.JSONArray;

public final class g4_2 {

    private JSONArray values;

    public static Object a(d9_2 value) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object a(g4_2 target, JSONArray values) {
        target.values = values;
        return kotlin.Unit.INSTANCE;
    }
}
