/*
 * Reads the top-right rounded corner from window insets; this needs API 31 and yields null when
 * that corner is not rounded.
 */
package app.dispatch;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class RoundedCornerHelper {

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}
