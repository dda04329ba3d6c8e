// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.d4_2, a shrunk name): the static step
// that a merged callback (app.consent.ConsentActionHandler, case 0) hands a list and an error to.
// No Ogury SDK is here, so the step ends there.
package com.ogury.ad.internal;

import java.util.List;

public final class d4_2 {

    public static Object a(d4_2 target, List<?> values, Throwable error) {
        return kotlin.Unit.INSTANCE;
    }
}
