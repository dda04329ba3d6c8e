/*
 * Wraps registering an orientation receiver, enabling unbuffered-I/O detection in a StrictMode
 * thread policy, and passing 0 to a video player's audio-focus setter.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.IntentFilter;
import android.os.StrictMode;

import com.smaato.sdk.richmedia.widget.OrientationBroadcastReceiver;
import com.unity3d.services.ads.video.VideoPlayerView;

public final class o_2 {
    public static void f(Context context, OrientationBroadcastReceiver orientationBroadcastReceiver,
            IntentFilter intentFilter) {
        // Flag 4 is RECEIVER_NOT_EXPORTED, so only this app and the system can deliver to it.
        context.registerReceiver(orientationBroadcastReceiver, intentFilter, 4);
    }

    public static void g(StrictMode.ThreadPolicy.Builder builder) {
        // Adds detection of unbuffered I/O to the policy being built.
        builder.detectUnbufferedIo();
    }

    public static void i(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(0);
    }
}
