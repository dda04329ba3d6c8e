// Stand-in for the Facebook SDK's FacebookSdk: the member the app calls. The real SDK initializes
// itself when the app starts; this one has nothing to set up, so it is initialized at once.
package com.facebook;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return true;
    }
}
