// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.q5_2, a shrunk name): the SDK's own
// handler of a c_2 event, which the project's merged callback (app.callbacks.CallbackLogger, case
// 1) calls. No Ogury SDK is here, so the event ends here.
package com.ogury.ad.internal;

public final class q5_2 {

    private q5_2() {
    }

    public static Object a(c_2 event) {
        return kotlin.Unit.INSTANCE;
    }
}
