// Stand-in for the AppLovin SDK's com.applovin.impl.sdk.utils.ImageViewUtils with the static steps (d,
// e, g) that merged runnables of the project call. No AppLovin SDK is here, so each step ends there.
package com.applovin.impl.sdk.utils;

import android.net.Uri;
import android.widget.ImageView;
import com.applovin.impl.sdk.j;

public class ImageViewUtils {
    public static void d(j sdk, String url, ImageView imageView, Uri uri) {
    }

    public static void e(Uri uri, ImageView imageView) {
    }

    public static void g(android.net.Uri uri, android.widget.ImageView view) {
    }
}
