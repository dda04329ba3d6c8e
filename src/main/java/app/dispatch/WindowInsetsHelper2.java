/*
 * Thin static wrappers around two newer platform calls: one reads the top-left rounded corner from
 * window insets, and the other sets whether a big-picture notification shows its image while
 * collapsed.
 */
package app.dispatch;

import android.app.Notification;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class WindowInsetsHelper2 {

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    /**
     * Both wrapped platform methods exist only from API 31, so callers must check the SDK level
     * before calling either one.
     */
    public static void showBigPictureWhenCollapsed(Notification.BigPictureStyle bigPictureStyle, boolean z) {
        bigPictureStyle.showBigPictureWhenCollapsed(z);
    }
}
