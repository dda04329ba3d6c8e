package com.google.android.exoplayer2.analytics;

import android.app.Notification;
import android.graphics.drawable.Icon;

/**
 * Sets a BigPictureStyle's large picture from an Icon, rather than a Bitmap, in one static call.
 */
public final class l1_2 {
    public static void c(Notification.BigPictureStyle style, Icon icon) {
        style.bigPicture(icon);
    }
}
