package com.lorrafen.utils

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lorrafen.identification.IdentificationApi
import com.lorrafen.lifecycle.session.Session
import com.lorrafen.lifecycle.session.SessionTracker
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/** One session whose state a test moves through [state]; while it has none, it reads as ended (104). */
class TestSessions(initialState: Int? = null) : SessionTracker {
    val state: BehaviorSubject<Int> =
        if (initialState == null) BehaviorSubject.create() else BehaviorSubject.createDefault(initialState)
    override var ignoreKeyguard = false
    override var sessionTimeout = 10000L
    override val session: Session = object : Session {
        override val id = 1
        override val versionId = 1
        override val state get() = this@TestSessions.state.value ?: 104
        override val isActive get() = state != 104
        override fun asObservable(): Observable<Int> = this@TestSessions.state
    }
    override val isSessionActive get() = session.isActive
    override fun asObservable(): Observable<Session> = Observable.just(session)
    override fun asSimpleObservable(): Observable<Boolean> = state.map { it != 104 }
}

/** Identification that gives only the ids a test names; the others never arrive. */
class TestIds(private val adjustId: String? = null, private val easyAppId: String? = null) : IdentificationApi {
    override fun getAdjustId(): Single<String> = adjustId?.let { Single.just(it) } ?: Single.never()
    override fun getEasyAppId(): Single<String> = easyAppId?.let { Single.just(it) } ?: Single.never()
    override fun getAdInfo(): Single<AdvertisingIdClient.Info> = Single.never()
    override fun getAdInfoActual(): Single<AdvertisingIdClient.Info> = Single.never()
    override fun getGoogleAdId(): Single<String> = Single.never()
    override fun getFirebaseInstanceId(): Single<String> = Single.never()
    override fun asIdentificationCompletable(): Completable = Completable.never()
    override fun asIdentificationMainCompletable(): Completable = Completable.never()
    override fun asIdentificationFullCompletable(): Completable = Completable.never()
}
