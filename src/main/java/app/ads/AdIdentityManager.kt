package app.ads

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import functions.IndexedLambda
import functions.LambdaAdapter
import idproviders.ApplicationIdProvider
import idproviders.ContextIdProvider
import idproviders.KeyedIdProvider
import idstorage.IdStorage
import lazyvalues.LazyValueSupplier
import app.ads.SingletonHolder
import storedid.StoredIdProvider

class AdIdentityManager(context: Context) :
        AdIdentitySource {

    /**
     * Holds the application context, so the singleton never keeps an activity alive.
     */
    private val application = context.applicationContext as Application

    private val adStorage = StoredIdProvider(IdStorage(context))

    private val firebaseId = KeyedIdProvider("FirebaseId").apply { storedValue.b("") }
    override val firebaseIdFlow: pu.n_2<String> = firebaseId.idObservable
    private val appSetIdProvider = ContextIdProvider(context)
    private val appSetIdFlow = appSetIdProvider.idObservable
    private val cacheProvider = ApplicationIdProvider(application)
    override val cachedIdFlow: pu.n_2<String> = cacheProvider.idObservable
    /**
     * Computed on first read of advertisingId, then reused.
     */
    private val advertisingIdValue = lazy(LazyValueSupplier(this, 1))
    private val adInfoCache = ev.b_2(createAdInfoFlow())

    /**
     * Runs at construction, after every field above is assigned.
     */
    init {
        adInfoCache.e()
    }

    override fun getStoredId(): String =
            adStorage.getStoredId()

    override val advertisingId: String
        get() = advertisingIdValue.value as String

    override val adInfoSingle: zu.g<AdvertisingIdClient.Info>
        get() = zu.g(cachedAdInfo)

    /**
     * Each read builds a new wrapper over the same shared cache.
     */
    override val cachedAdInfo: ev.m_2<AdvertisingIdClient.Info>
        get() = ev.m_2(adInfoCache, LambdaAdapter(IndexedLambda(2), 7))

    override fun setStoredId(id: String) {
        adStorage.setStoredId(id)
    }

    override val adInfoFlow: pu.s_2<AdvertisingIdClient.Info>
        get() = adInfoCache

    fun createAdInfoFlow(): ev.f<AdvertisingIdClient.Info> {
        val single = ev.c_2(com.applovin.impl.sdk.ad.h(this, 5)).h(pv.a_2.c)
        // Retries fetch failures using the delays in RetryConfig.
        val retryMapper = AttemptRetryMapper(RetryConfig.retryDelays)
        val flowable = if (single is xu.b_2<*>) single.c() else ev.s_2(single)
        val retried = av.j0_2(av.g0_2(flowable, retryMapper))
        // Errors that reach here are logged at SEVERE by EventHandler(0).
        return ev.f(retried, ErrorConsumer(EventHandler(0), 0))
    }

    fun setCacheEnabled(enabled: Boolean) {
        cacheProvider.setEnabled(enabled)
    }

    fun setFirebaseIdEnabled(enabled: Boolean) {
        firebaseId.setEnabled(enabled)
    }

    /**
     * One instance per process; getInstance creates it, requireInstance reads it.
     */
    companion object : SingletonHolder<AdIdentityManager, Context>(::AdIdentityManager)
}
