/*
 * Reads color component 1, deletes a fixed notification channel by id, and sets a layout's
 * justification mode.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.text.StaticLayout;

public final class q_2 {
    public static float a(android.graphics.Color color) {
        // In an RGB color space, index 1 is green.
        return color.getComponent(1);
    }

    public static void f(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("request_permission_channel");
    }

    public static void g(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }
}
