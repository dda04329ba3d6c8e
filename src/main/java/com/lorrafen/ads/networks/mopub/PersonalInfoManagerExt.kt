package com.lorrafen.ads.networks.mopub

import com.mopub.common.privacy.ConsentStatus
import com.mopub.common.privacy.ConsentStatusChangeListener
import com.mopub.common.privacy.PersonalInfoManager
import io.reactivex.Observable

/**
 * MoPub's consent status: the current one on subscription, then each change, until disposed.
 */
fun PersonalInfoManager.asMoPubConsentStatusObservable(): Observable<ConsentStatus> =
    Observable.create { emitter ->
        val listener = ConsentStatusChangeListener { _, newConsentStatus, _ ->
            emitter.onNext(newConsentStatus)
        }
        subscribeConsentStatusChangeListener(listener)
        emitter.setCancellable { unsubscribeConsentStatusChangeListener(listener) }
        emitter.onNext(personalInfoConsentStatus)
    }
