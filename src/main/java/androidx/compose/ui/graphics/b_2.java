/*
 * Wraps single platform calls for audio-focus builders, notification group alerts, receiver
 * registration with flags, and autofill importance.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.view.View;

import receivers.AppReceiver;

public final class b_2 {
    public static AudioFocusRequest.Builder c(AudioFocusRequest audioFocusRequest) {
        // The new builder starts from the given request's settings.
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static void f(Notification.Builder builder, int i) {
        builder.setGroupAlertBehavior(i);
    }

    public static void h(Context context, AppReceiver appReceiver, IntentFilter intentFilter, int flags) {
        context.registerReceiver(appReceiver, intentFilter, flags);
    }

    public static void i(View view) {
        // 1 is IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }
}
