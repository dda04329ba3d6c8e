// Stand-in for RenlaRix's com.renlarix.sdk.AdmCacheMonitor: only the members that merged runnables of
// the project use. No RenlaRix SDK is here, so nothing happens and nothing is read.
package com.renlarix.sdk;

public class AdmCacheMonitor {
    public static void b(AdmCacheMonitor monitor) {
    }
}
