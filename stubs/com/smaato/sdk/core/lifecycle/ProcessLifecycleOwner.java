// Stand-in for the Smaato SDK's ProcessLifecycleOwner (com.smaato.sdk.core.lifecycle): its Listener and
// the static steps on a handler that the project's merged consumers call. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.lifecycle;

import android.os.Handler;

public class ProcessLifecycleOwner {

    public interface Listener {
        void onFirstActivityStarted();
    }

    public static void cancelOnHandler(ProcessLifecycleOwner owner, Handler handler) {
    }

    public static void dispatchOnHandler(ProcessLifecycleOwner owner, Handler handler) {
    }
}
