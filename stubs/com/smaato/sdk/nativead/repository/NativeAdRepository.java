// Stand-in for Smaato's com.smaato.sdk.nativead.repository.NativeAdRepository: the static step (t) that
// merged runnables of the project call. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.nativead.repository;

public class NativeAdRepository {
    public static void t(android.widget.ImageView imageView, android.graphics.Bitmap bitmap) {
    }
}
