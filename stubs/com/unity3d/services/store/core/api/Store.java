// Stand-in for Unity Ads's com.unity3d.services.store.core.api.Store: only the members that merged
// runnables of the project use. No Unity Ads SDK is here, so nothing happens and nothing is read.
package com.unity3d.services.store.core.api;

public class Store {
    public static void a(Integer id, String value) {
    }
}
