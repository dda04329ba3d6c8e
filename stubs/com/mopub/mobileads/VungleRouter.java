// Stand-in for MoPub's Vungle adapter router: the Vungle SDK stand-in needs no start, so it counts
// as initialized at once.
package com.mopub.mobileads;

import io.reactivex.Completable;

public final class VungleRouter {

    private VungleRouter() {
    }

    public static Completable getInitCompletable() {
        return Completable.complete();
    }
}
