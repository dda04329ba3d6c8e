// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.a4_2, a shrunk name): the static factory
// (a) that a merged provider of the project (app.injection.ServiceProvider, its kinds other than 0)
// hands on. No Ogury SDK is here, so it gives no object.
package com.ogury.ad.internal;

public final class a4_2 {

    public static Object a() {
        return null;
    }
}
