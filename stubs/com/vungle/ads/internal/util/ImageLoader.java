// Stand-in for Vungle's com.vungle.ads.internal.util.ImageLoader: only the members that merged
// runnables of the project use. No Vungle SDK is here, so nothing happens and nothing is read.
package com.vungle.ads.internal.util;

public class ImageLoader {
    public static void a(String url, kotlin.jvm.functions.Function1<?, ?> onLoaded) {
    }
}
