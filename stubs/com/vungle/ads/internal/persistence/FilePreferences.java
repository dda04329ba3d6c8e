// Stand-in for Vungle's internal FilePreferences: the shrunk static step (a) that a merged runnable
// of the project calls to write a map of values. No Vungle SDK is here, so nothing is written.
package com.vungle.ads.internal.persistence;

import java.util.HashMap;

public final class FilePreferences {
    public static void a(FilePreferences preferences, HashMap values) {
    }
}
