/*
 * Reads color component 0, builds a fixed notification channel, and builds a channel group from an
 * id and a name.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;

public final class s_2 {
    public static float a(android.graphics.Color color) {
        return color.getComponent(0);
    }

    public static NotificationChannel b() {
        // The id and the name are the same string. Importance 3 is IMPORTANCE_DEFAULT.
        return new NotificationChannel("request_permission_channel", "request_permission_channel", 3);
    }

    public static NotificationChannelGroup c(String str, String str2) {
        return new NotificationChannelGroup(str, str2);
    }
}
