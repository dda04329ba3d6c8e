/*
 * Creates a notification builder on channel id str, and passes 2 to a video player's audio-focus
 * setter.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.content.Context;

import com.unity3d.services.ads.video.VideoPlayerView;

public final class p_2 {
    public static Notification.Builder a(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static void e(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(2);
    }
}
