package com.lorrafen.ads.networks.mopub

import com.mopub.mobileads.MoPubErrorCode
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Whether MoPub's last ad request reached its server: the latest outcome, then each new one.
 */
private val requestStateSubject = BehaviorSubject.create<Boolean>()

internal fun asMoPubRequestStateObservable(): Observable<Boolean> = requestStateSubject

/**
 * Reports the outcome of a MoPub ad request: null (loaded) or an answer of the server (such as no
 * fill) counts as reached; no connection or a timeout as failed.
 */
internal fun onMoPubRequestFinished(errorCode: MoPubErrorCode?) {
    requestStateSubject.onNext(errorCode != MoPubErrorCode.NO_CONNECTION && errorCode != MoPubErrorCode.NETWORK_TIMEOUT)
}
