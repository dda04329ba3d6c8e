/*
 * Watches the device's external image collection and turns each change notification for an item in
 * it into an RxJava emission of that item's URI with its query removed. Each subscription
 * registers its own content observer on a shared background handler thread, and that observer is
 * unregistered when the subscriber disposes.
 */
package com.lorrafen.ads.analytics.screenshot

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Needed to track new screenshots events.
 */
internal class ScreenshotObservable(
    private val contentResolver: ContentResolver
) : ObservableOnSubscribe<Uri> {

    /**
     * The thread is started once per instance, and every subscription's observer runs its
     * callbacks on it rather than on the main thread.
     */
    private val handler =
        HandlerThread("AdScreenshotObserver").run {
            start()
            Handler(looper)
        }
    private val mediaUriString: String = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()

    override fun subscribe(emitter: ObservableEmitter<Uri>) {
        val screenshotObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)

                // A null uri fails this check, as does any URI outside the external images
                // collection.
                if (uri?.toString()?.startsWith(mediaUriString) == true) {
                    // The query is cleared so that repeated notifications for the same item
                    // produce equal URIs.
                    uri.buildUpon().clearQuery().build().also {
                        emitter.onNext(it)
                    }
                }
            }
        }

        contentResolver
            .registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                screenshotObserver
            )

        // Disposing the subscription unregisters the observer, and no further URIs are emitted.
        emitter.setCancellable {
            contentResolver.unregisterContentObserver(screenshotObserver)
        }
    }
}
