// Stand-in for the Smaato SDK's MraidInteractor: its Callback and the static steps that the project's
// merged consumers call with a position. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.richmedia.mraid.interactor;

import android.graphics.Rect;

public class MraidInteractor {

    public interface Callback {
    }

    public static void notifyCurrentPosition(Rect position, Callback callback) {
    }

    public static void notifyDefaultPosition(Rect position, Callback callback) {
    }
}
