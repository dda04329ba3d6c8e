/*
 * Keeps the app's consent flow in step with the detected region, the stored consent parts and the
 * connection. Several streams (region, applies state, GDPR, ad-id and e-privacy changes, new
 * sessions, reconnects) feed the same reactions. updateIdentifiers turns the ad identity's cache
 * and Firebase id on or off. resolveConsentScreen picks the next ConsentStep, which is published
 * on consentEvents. When startObservers has run, the first FINISH step sets consentFlag, and the
 * flag's stream is gated on the stored initial-check setting. createConsentManager builds the
 * instance held by the companion object, then wires the sync controller, the vendor-list consent
 * controller and the consent migration to it, and starts loading the vendor list.
 */
package consent.manager

import androidx.core.content.ContextCompat
import app.consent.vendors.RemoteVendorListSource
import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorListSource
import app.consent2.ConsentRecord
import consent.adsbool.AdsPartnerFilter
import consent.bits.ConsentBits
import consent.EPrivacyConsentStateInfo
import consent.melrano.MelraNoCacheInitJob
import consentsdk.ConsentController
import io.reactivex.rxjava3.schedulers.Schedulers
import util.ResourceProvider
import adid.AdIdSource
import analytics.AnalyticsListConfig
import android.content.Context
import android.preference.PreferenceManager
import ccpa.CcpaConsent
import com.google.gson.Gson
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.SingletonHolder
import consent.ConsentState
import consent.EPrivacyConsentSettingsImpl
import consent.agap.AgapConsentManagerImpl
import consent.agap.AgapConsentSettingsImpl
import consent.factory.ConsentSettingsFactory
import consent.partners.AgapPartnersRepository
import consent.regulation.CodedConsentSettings
import consent.regulation.RegulationConsent
import consent.regulation.RegulationConsentState
import consent.sync.ConsentSyncController
import consent.sync.SyncDependencies
import consent.sync.SyncSettings
import app.device.DeviceInfo2
import appinfo.AppInfoProvider
import eaid.EaidProvider
import consent2.LimitAdProperty
import consent2.RegionDetectionProperty
import billing.product.ConvertedEnumPreference
import billing.product.EnumConverter
import gdpr.GdprConsentSettings
import kotlinx.coroutines.rx3.asObservable
import partnerconsent.PartnerConsentStore
import prefs.ConsentPrefs
import prefs.TypedPrefs
import regionsettings.RegionSettings
import session.AppSessionClock
import tracking.ConsentTracker
import app.ads.AdIdentityManager
import consent.agap.AgapConsentManager
import applies.AppliesManager
import callback.ConsentCallback
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consentlog.ConsentLog
import billing.product.EasyConsentState
import billing.product.EnumPreference
import com.lorrafen.consent.Consent
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.ConnectionManager
import gdpr.GdprConsent
import gdpr.GdprConsentManager
import gdpr.GdprConsentState
import geo.DetectionSource
import consent.EPrivacyConsentManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import privacy.EPrivacyState
import region.Region
import region.RegionConfigHolder
import region.RegionProvider
import scopes.ConsentScope
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Handles consent-related business logic for showing consent dialog,
 * detects region and resolves consent value.
 */
class ConsentManager(
    private val settings: ConsentSettings,
    val consentStorage: RegionConfigHolder,
    private val adIdentity: AdIdentityManager,
    val gdprStatus: EnumPreference,
    val gdprInfoSource: GdprConsentManager,
    val adIdSource: AdIdSource,
    private val privacyConsent: EPrivacyConsentManager,
    private val appSettings: AgapConsentManager,
    val regionDetector: RegionProvider,
    private val identityProvider: AppliesManager,
    sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker,
    private val consent: Consent,
    private val connectionManager: ConnectionManager,
    val lgpdState: RegulationConsent,
    val gppState: RegulationConsent
) : ConsentProvider {

    private var pendingJob: Job? = null

    /**
     * Emits global ads consent status.
     */
    val consentFlag: BehaviorSubject<Boolean> =
        BehaviorSubject.create()

    /**
     * Signalled when the region changes after its first value, on each region value while
     * shouldRequestConsent holds, on each applies-state change, and when the initial check first
     * reads true.
     */
    private val refreshTrigger =
        BehaviorSubject.create<Unit>()

    /**
     * startWithItem(Unit) makes a new subscriber get the current e-privacy state at once; each
     * later update re-reads privacyConsent.state instead of using the update's own value.
     */
    private val privacyUpdates = privacyConsent.updates.asObservable().startWithItem(Unit).map {
        privacyConsent.state
    }

    // Recomputes the consent screen whenever one of the consent inputs changes.
    private val consentStream =
        Observable.fromIterable(
            listOf<Observable<out Any>>(
                identityProvider.stateChanges.distinctUntilChanged().map { Unit },
                regionDetector.regionObservable.distinctUntilChanged().map { Unit },
                gdprInfoSource.stateChanges,
                adIdSource.stateChanges,
                privacyConsent.updates.asObservable()
            )
        )
            .flatMap<Any>({ it }, Int.MAX_VALUE)
            .startWithItem(Unit)
            .debounce(100L, TimeUnit.MILLISECONDS)
            .map {
                // The five sources are merged with no concurrency limit (Int.MAX_VALUE),
                // startWithItem gives one initial resolve, and the 100 ms debounce turns a burst
                // of changes (e.g. region and applies state changing together) into a single
                // resolve 100 ms after the last one; share() lets subscribers reuse one upstream
                // subscription.
                resolveConsentScreen()
            }
            .share()

    /**
     * Holds the latest consent step, written by ConsentStateFlow after each session's resolve and
     * by finishConsent; it is also handed to ConsentController, and as a BehaviorSubject it
     * replays the last step to each new subscriber.
     */
    val consentEvents = BehaviorSubject.create<ConsentStep>()

    /** The ad preferences screens' choices. */
    val adPreferences = o8.AdPreferences()

    /** The newer ad preferences' consent (the purposes and partners screens) and its vendor list. */
    internal lateinit var consentController: ConsentController
    /**
     * Both lateinit fields are assigned in createConsentManager right after the constructor
     * returns; reading either one earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var vendorListSource: VendorListSource

    /**
     * Both callbacks default to a no-op so they are never null before a caller replaces them.
     */
    var primaryCallback: ConsentCallback = ConsentCallback { }

    var secondaryCallback: ConsentCallback = ConsentCallback { }

    init {
        // Holds the last region value seen by the flow below: the first value, while this is still
        // null, is only recorded, and a repeat of the same value is ignored, so refreshTrigger
        // fires only on a real change.
        var previousRegionState: Any? = null
        val regionState = regionDetector.regionObservable.asFlow()
        // onStart runs updateIdentifiers once before the first region value is collected; the flow
        // lives in ConsentScope.scope.
        regionState
            .onEach { state ->
                if (previousRegionState != null && previousRegionState != state) {
                    refreshTrigger.onNext(Unit)
                }
                previousRegionState = state
            }
            .onStart { updateIdentifiers() }
            .launchIn(ConsentScope.scope)

        // The observers that turn FINISH into consentFlag and watch the initial check are started
        // only while the stored initial check is still false; after it has passed, later launches
        // skip them.
        if (!settings.observeInitialCheck().get()) {
            startObservers()
        }

        // Each new session (its id counts the sessions) resolves the consent step once more.
        ConsentStateFlow(sessionTracker.asObservable().map { it.id }.distinctUntilChanged().asFlow(), this)
            .onEach { updateIdentifiers() }
            .launchIn(ConsentScope.scope)

        // The filter evaluates shouldRequestConsent at each region emission, so the trigger fires
        // only while the region is EU, GDPR consent is UNKNOWN and the network is up or the region
        // came from the server.
        regionDetector.regionObservable.filter { shouldRequestConsent() }.subscribe { refreshTrigger.onNext(Unit) }

        // distinctUntilChanged keeps a repeated region value from updating the identifiers again.
        regionDetector.regionObservable.distinctUntilChanged().share().subscribe { updateIdentifiers() }

        // On each e-privacy update, switchMap drops the current consentStream subscription and
        // subscribes anew; every resolved step then updates the identifiers.
        privacyConsent.updates.asObservable().startWithItem(Unit).switchMap { consentStream }.subscribe { updateIdentifiers() }

        // observeAdsConsent completes only after a true consent flag passes the initial-check gate
        // and consentStream emits, so this runs updateIdentifiers once at that point.
        observeAdsConsent().subscribe { updateIdentifiers() }

        // Each distinct change of the applies state signals refreshTrigger.
        identityProvider.stateChanges.distinctUntilChanged().share().subscribe { refreshTrigger.onNext(Unit) }

        // The reconnect watcher is set up only if the network is down at construction; combine
        // emits whenever connectivity or the region changes and the filter keeps only connected
        // values, so a region change while online also starts a new detection, each awaited before
        // the next.
        if (!connectionManager.isNetworkAvailable) {
            // Each time the connection comes back, the region is detected again.
            combine(connectionManager.asConnectivityObservable().asFlow(), regionState) { connected, _ -> connected }
                .filter { it }
                .onEach { detectRegion(this@ConsentManager).await() }
                .launchIn(ConsentScope.scope)
        }
    }

    override fun getConsentInfo(): GdprConsent = gdprInfoSource

    override fun getPrivacyConsent(): EPrivacyConsentManager = privacyConsent

    override fun getRegionStore(): AgapConsentManager = appSettings

    /**
     * The consent to data processing: not required outside the e-privacy scope, else granted once
     * the e-privacy consent is accepted; the current one first, then each change.
     */
    fun getConsentObservable(): Observable<ConsentState> =
        privacyUpdates.map { state ->
            when {
                // Outside the e-privacy region the result is NotRequired whatever the state;
                // inside it, only ACCEPTED gives Granted and any other state gives Unknown, with
                // repeats dropped by distinctUntilChanged.
                !privacyConsent.isEuRegion() -> ConsentState.NotRequired
                state == EPrivacyState.ACCEPTED -> ConsentState.Granted
                else -> ConsentState.Unknown
            }
        }.distinctUntilChanged()

    /**
     * The installation, by its id (the Firebase installation id): the current one, then each change.
     */
    fun observeInstallation(): Observable<String> = adIdentity.firebaseIdFlow.asFlow().asObservable()

    /**
     * The consent sync's body at [timestamp]: the region and each consent part's state by name.
     */
    fun toSyncRequest(timestamp: String): SyncRequestDto =
        SyncRequestDto(
            timestamp,
            regionDetector.region.name,
            mapOf(
                "easy" to gdprStatus.state.name,
                "eprivacy" to privacyConsent.state.name,
                "gdpr" to gdprInfoSource.state.name,
                "ccpa" to adIdSource.state.name,
                "lgpd" to lgpdState.state.name,
                "gpp" to gppState.state.name,
            ),
        )

    /**
     * Completes at the first true value of observeConsentFlag; while the flag stays false or the
     * initial check has not passed it neither emits nor completes.
     */
    fun observeAdsConsent(): Completable =
        observeConsentFlag().filter { it }.firstElement().ignoreElement()

    /**
     * A consentFlag value passes only if the stored initial check reads true at that moment; each
     * passed value is then re-emitted on every consentStream emission, and flatMap keeps earlier
     * inner subscriptions, so one true flag repeats on each later resolve.
     */
    fun observeConsentFlag(): Observable<Boolean> =
        consentFlag.filter { settings.observeInitialCheck().get() }
            .flatMap({ flag -> consentStream.map { flag } }, Int.MAX_VALUE)

    /**
     * True only for an EU region with GDPR consent still UNKNOWN, and only when the region can be
     * relied on: the network is available or the region was detected by the server. Example: EU,
     * UNKNOWN, offline, detection source MANUAL gives false.
     */
    fun shouldRequestConsent(): Boolean {
        return regionDetector.region == Region.EU && gdprInfoSource.state == GdprConsentState.UNKNOWN &&
            (connectionManager.isNetworkAvailable || regionDetector.detectionSource == DetectionSource.SERVER)
    }

    /**
     * Checks run in priority order: easy consent, then e-privacy, then GDPR. Example: easy consent
     * answered, e-privacy region with state UNKNOWN and online gives SHOW_ADS_CONSENT without
     * looking at GDPR; with e-privacy answered and GDPR UNKNOWN in the EU online, a stored true
     * flag after the initial check gives FINISH, otherwise SHOW_ADS_CONSENT.
     */
    fun resolveConsentScreen(): ConsentStep {
        return if (gdprStatus.state == EasyConsentState.UNKNOWN) {
            ConsentStep.SHOW_EASY_CONSENT
        } else if (privacyConsent.isEuRegion() && privacyConsent.state == EPrivacyState.UNKNOWN &&
            (connectionManager.isNetworkAvailable || regionDetector.detectionSource == DetectionSource.SERVER)
        ) {
            ConsentStep.SHOW_ADS_CONSENT
        } else if (shouldRequestConsent()) {
            if (hasStoredConsent()) {
                ConsentStep.FINISH
            } else {
                ConsentStep.SHOW_ADS_CONSENT
            }
        } else {
            // Reached for a non-EU region, answered GDPR consent, or an offline region whose
            // detection source is not the server.
            ConsentStep.FINISH
        }
    }

    /**
     * Needs both the stored initial-check flag and a consentFlag that has received true; before
     * consentFlag has any value, its value is null and this returns false.
     */
    fun hasStoredConsent(): Boolean =
        settings.observeInitialCheck().get() && consentFlag.value == true

    fun finishConsent() {
        val log = ConsentLog.instance
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[ConsentManager] final consent provided")
        }
        // The first FINISH published here sets consentFlag to true through startObservers'
        // subscription, when those observers were started.
        consentEvents.onNext(ConsentStep.FINISH)
    }

    fun startObservers() {
        // firstElement makes this one-shot: only the first FINISH sets the flag, and this
        // subscription ignores later ones.
        consentEvents.filter { it == ConsentStep.FINISH }.firstElement().subscribe { consentFlag.onNext(true) }

        // Fires once, at the first true value observed from the stored initial-check setting, and
        // then refreshes.
        settings.observeInitialCheck().asObservable().distinctUntilChanged().filter { it }.firstElement()
            .subscribe { refreshTrigger.onNext(Unit) }
    }

    /**
     * Updates identification IDs from the e-privacy consent.
     */
    fun updateIdentifiers() {
        // With a manually chosen region and no e-privacy answer yet, the method returns early, so
        // the identifiers keep their current switches until the user answers.
        if (regionDetector.detectionSource == DetectionSource.MANUAL &&
            privacyConsent.state == EPrivacyState.UNKNOWN
        ) {
            val log = ConsentLog.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown"
                )
            }
            return
        }

        val log = ConsentLog.instance
        if (log.isEnabled) {
            log.logger.log(
                Level.CONFIG,
                "[ConsentManager] Update identification IDs. Gdpr: ${gdprInfoSource.state}. Privacy: ${privacyConsent.state}"
            )
        }

        // In the e-privacy region each id follows its own analytics permission, the cache
        // following ADJUST and the Firebase id following FIREBASE; elsewhere both are enabled.
        if (privacyConsent.isEuRegion()) {
            adIdentity.setCacheEnabled(
                privacyConsent.isAnalyticsAllowed(AnalyticsData.ADJUST))
            adIdentity.setFirebaseIdEnabled(
                privacyConsent.isAnalyticsAllowed(AnalyticsData.FIREBASE))
        } else {
            adIdentity.setCacheEnabled(true)
            adIdentity.setFirebaseIdEnabled(true)
        }
    }

    /**
     * The companion hands out the manager built by createConsentManager from a Context.
     */
    companion object : SingletonHolder<ConsentManager, Context>(::createConsentManager) {

        /**
         * Logs at INFO the timeout that was hit; called from detectRegion's error fallback.
         */
        private fun logColdLaunchTimeout(
            manager: ConsentManager,
            millis: Long
        ) {
            val log = ConsentLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[ConsentManager] ColdLaunchAppliesTimeoutEvent($millis)")
            }
        }

        /**
         * Requests the region with a 3000 ms limit; any error, the timeout included, is replaced
         * by the region the provider already holds, so the returned Completable completes instead
         * of failing, and only that completion is returned.
         */
        private fun detectRegion(manager: ConsentManager): Completable {
            val log = ConsentLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[ConsentManager] try detect region with timeout=${3000L}ms")
            }
            val timedRegion = manager.regionDetector.requestRegion().timeout(3000L, TimeUnit.MILLISECONDS)
            val regionOrFallback = timedRegion.onErrorReturn {
                logColdLaunchTimeout(manager, 3000L)
                manager.regionDetector.region
            }
            return regionOrFallback.map { manager.shouldRequestConsent() }.ignoreElement()
        }
    }
}

/**
 * Each consent part's store under its own prefix in the consent prefs; the older generation's
 * modules (lifecycle, consent) are started before it.
 */
private fun createConsentManager(context: Context): ConsentManager {
    // One clock and one Gson are shared by the consent parts built below that take them.
    val clock = AppSessionClock()
    val gson = Gson()
    // The same RegionProvider feeds e-privacy, the region properties, AppliesManager, the sync
    // controller and the manager, so all of them read one detected region.
    val regionProvider = RegionProvider(context)
    val adIdentity = AdIdentityManager.getInstance(context)
    // Each part's prefs are opened under a prefix naming it; this GDPR settings object is shared
    // by the AGAP manager, the GDPR manager and the sync controller.
    val gdprSettings = GdprConsentSettings(ConsentPrefs(context, "gdpr"))
    val privacyConsent = EPrivacyConsentManager(
        EPrivacyConsentSettingsImpl(ConsentPrefs(context, "eprivacy"), gson),
        clock,
        regionProvider,
        PartnerConsentStore(),
        AnalyticsListConfig()
    )
    // No file gives the AGAP partner list, so there are none to consent to.
    val agapConsent = AgapConsentManagerImpl(
        ConsentTracker("agap"),
        AgapConsentSettingsImpl(
            ConsentPrefs(context, "agap"),
            TypedPrefs(PreferenceManager.getDefaultSharedPreferences(context)),
            gson
        ),
        gdprSettings,
        AgapPartnersRepository(emptyList()),
        privacyConsent,
        ConsentSettingsFactory()
    )
    // The lifecycle supplies the session and activity trackers to the manager; the sync controller
    // gets the same session tracker.
    val lifecycle = Lifecycle.getInstance()
    // UNKNOWN is the stored easy consent's default; while it holds, resolveConsentScreen returns
    // SHOW_EASY_CONSENT.
    val easyConsent = EnumPreference(
        ConvertedEnumPreference(ConsentPrefs(context, "easy"), EasyConsentState.UNKNOWN, EnumConverter()),
        clock
    )
    // The manager's init subscribes to all its streams during construction, before the also block
    // below assigns consentController and vendorListSource.
    return ConsentManager(
        ConsentSettings(ConsentPrefs(context, "consent")),
        RegionConfigHolder(
            RegionSettings(),
            RegionDetectionProperty(regionProvider),
            LimitAdProperty(tf.AdIdSource(adIdentity))
        ),
        adIdentity,
        easyConsent,
        GdprConsentManager(gdprSettings, clock),
        AdIdSource(CodedConsentSettings(ConsentPrefs(context, "ccpa"), CcpaConsent.values()), clock),
        privacyConsent,
        agapConsent,
        regionProvider,
        AppliesManager(regionProvider),
        lifecycle.sessionTracker,
        lifecycle.activityTracker,
        Consent.getInstance(),
        ConnectionManager.getInstance(context),
        RegulationConsent(CodedConsentSettings(ConsentPrefs(context, "lgpd"), RegulationConsentState.values()), clock),
        RegulationConsent(CodedConsentSettings(ConsentPrefs(context, "gpp"), RegulationConsentState.values()), clock)
    ).also { manager ->
        // The consent sync: the easy consent is the one part that the sync follows through its
        // store; the others it reads from the manager.
        ConsentSyncController(
            SyncSettings(ConsentPrefs(context, "sync")),
            gdprSettings,
            easyConsent,
            regionProvider,
            manager,
            lifecycle.sessionTracker,
            DeviceInfo2(context),
            AppInfoProvider(adIdentity.firebaseId),
            SyncDependencies(context, ConnectionManager.getInstance(context), gson),
            EaidProvider(context)
        )
        // The ad preferences' consent on the GDPR consent, and its state filled from the vendor
        // list, the stored record and the partner lists once the list loads.
        val vendorListSource = RemoteVendorListSource(ConnectionManager.getInstance(context), gson)
        // The GDPR manager, the vendor source and a prefs store under the consent prefix form the
        // config shared by the controller, the migration and the vendor-list callback.
        val config = app.consent2.ConsentConfig(manager.gdprInfoSource, vendorListSource, ConsentPrefs(context, "consent"), gson)
        manager.vendorListSource = vendorListSource
        // The controller gets the manager's consentEvents, so both work on one step stream.
        manager.consentController = ConsentController(config, manager.consentEvents)
        // The consent migration: its subscriptions (made as it is built) move the stored consent
        // onto each vendor list and mend the GDPR and e-privacy consent stored without their parts.
        app.consent2.ConsentManager(manager.consentController, config, agapConsent, privacyConsent)
        // The vendor list is loaded on the io scheduler and handled on the main thread's executor.
        vendorListSource.loadVendorList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
            .subscribe({ vendorList ->
                val none = ConsentBits()
                // Uses the stored vendor-list state if any, else a new one at the loaded list's
                // specification version and version with four empty ConsentBits; with no stored
                // partner-list state it uses an empty AdsPartnerFilter.
                val record = ConsentRecord(
                    config.getVendorListStateInfo()
                        ?: TcfConsentInfo(vendorList.specificationVersion, vendorList.version, none, none, none, none),
                    config.getAdsPartnerListStateInfo() ?: AdsPartnerFilter(emptyMap())
                )
                // No file gives the IAB-to-AGAP vendor mapping; leg-int is preselected while nothing is stored.
                MelraNoCacheInitJob(
                    manager.consentController.melraNoState, emptyList(), vendorList, record, config.partners,
                    emptyList(), agapConsent.fetch(), AnalyticsData.analyticsList,
                    EPrivacyConsentStateInfo(privacyConsent.analyticsListState),
                    config.getVendorListStateInfo() == null, ResourceProvider(context)
                ).execute()
            }, { error ->
                val log = ConsentLog.instance
                // A load failure is only logged, and then no record or init job is built.
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "[ConsentManager] vendor list not loaded: ${error.message}")
                }
            })
    }
}
