package com.lorrafen.ads.analytics.spent

import io.reactivex.Observable

/**
 * Seconds spent in the app and the time of the new install, kept across launches.
 */
internal interface SpentTimeSettings {
    var spentTimeSeconds: Long
    var newInstallTimestamp: Long

    /**
     * Emits the stored seconds, then each change.
     */
    val spentTimeSecondsObservable: Observable<Long>
}
