package com.mopub.mobileads

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

/**
 * Tells when the Vungle SDK that MoPub's Vungle adapter starts has initialized, so that consent
 * goes to Vungle only then.
 */
object VungleRouter {

    private val initSubject: CompletableSubject = CompletableSubject.create()

    @JvmStatic
    fun getInitCompletable(): Completable = initSubject

    /**
     * Called once the Vungle SDK reports its initialization.
     */
    @JvmStatic
    fun onInitialized() {
        initSubject.onComplete()
    }
}
