// Stand-in for Amazon's com.amazon.aps.shared.util.ApsAsyncUtil: only the members that merged
// runnables of the project use. No Amazon SDK is here, so nothing happens and nothing is read.
package com.amazon.aps.shared.util;

public class ApsAsyncUtil {
    public interface ApsReturnRunnable {
    }

    public interface ApsExecutionListener {
    }

    public static void b(ApsReturnRunnable runnable, ApsExecutionListener listener) {
    }
}
