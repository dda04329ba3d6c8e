/*
 * Wraps two platform calls: reading the bottom-left rounded corner from window insets, and setting
 * a content description on a big-picture notification style.
 */
package app.dispatch;

import android.app.Notification;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class WindowInsetsHelper {
    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        // 3 is RoundedCorner.POSITION_BOTTOM_LEFT; the result is null when the display reports no
        // such corner, and both methods exist only on recent Android releases, so callers must
        // check the SDK level first.
        return windowInsets.getRoundedCorner(3);
    }

    public static void setBigPictureDescription(Notification.BigPictureStyle bigPictureStyle, String string) {
        bigPictureStyle.setContentDescription(string);
    }
}
