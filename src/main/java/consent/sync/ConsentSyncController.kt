package consent.sync

import android.annotation.SuppressLint
import appinfo.AppInfoProvider
import common.RxUtils
import consent.manager.ConsentManager
import app.device.DeviceInfo2
import eaid.EaidProvider
import gdpr.GdprConsentSettings
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asObservable
import region.RegionProvider
import com.lorrafen.lifecycle.session.SessionTracker
import consent.store.ConsentStore

/**
 * Tracks consent status and updates the consent API backend.
 *
 * @property predicate Sync settings.
 * @property gdprConsentSettings Gdpr consent settings.
 * @property consentStore Consent store.
 * @property config Region provider.
 * @property appInfo Consent manager.
 * @property sessionTracker Session tracker.
 * @param dataSource AAID repository.
 * @property appInfoProvider App info.
 * @property deps Dependencies.
 * @property eaidProvider Eaid provider.
 */
internal class ConsentSyncController(
    internal val predicate: SyncSettings,
    private val gdprConsentSettings: GdprConsentSettings,
    private val consentStore: ConsentStore<*>,
    private val config: RegionProvider,
    internal val appInfo: ConsentManager,
    private val sessionTracker: SessionTracker,
    dataSource: DeviceInfo2,
    private val appInfoProvider: AppInfoProvider,
    private val deps: SyncDependencies,
    private val eaidProvider: EaidProvider,
) {

    /**
     * All wiring happens here. Apart from the timestamp helper the class has no other members, so
     * nothing shown starts or stops it later.
     */
    init {
        val installationUpdates = appInfo.observeInstallation().distinctUntilChanged().share().map { }

        // Only positive session ids (they count the sessions) pass, so a session id of zero never
        // triggers a sync.
        val sessionUpdates = sessionTracker.asObservable().asFlow().map { it.id }.filter { it > 0 }.map { }.asObservable()

        val regionUpdates = config.regionObservable

        // Null store changes are dropped and cause no sync.
        val consentStoreUpdates = consentStore.updates.asObservable().distinctUntilChanged().filter { it != null }.share().map { }

        val regionInUpdates = config.regionObservable.distinctUntilChanged().share().map { }

        // each consent section re-reads its state whenever it reports a change
        val consentStateUpdates = appInfo.getPrivacyConsent().updates.asObservable().startWithItem(Unit)
            .map { appInfo.getPrivacyConsent().state }.share().distinctUntilChanged().map { }

        // Unlike the general consent state above, a null GDPR state is filtered out. The CCPA,
        // LGPD and GPP sections below apply the same null check.
        val gdprStateUpdates = appInfo.gdprInfoSource.stateChanges.startWithItem(Unit)
            .map { appInfo.gdprInfoSource.state }.share().distinctUntilChanged().filter { it != null }.map { }

        val ccpaStateUpdates = appInfo.adIdSource.stateChanges.startWithItem(Unit)
            .map { appInfo.adIdSource.state }.share().distinctUntilChanged().filter { it != null }.map { }

        val lgpdStateUpdates = appInfo.lgpdState.changes.startWithItem(Unit)
            .map { appInfo.lgpdState.state }.share().distinctUntilChanged().filter { it != null }.map { }

        val gppStateUpdates = appInfo.gppState.changes.startWithItem(Unit)
            .map { appInfo.gppState.state }.share().distinctUntilChanged().filter { it != null }.map { }

        // The eight state sources are joined into one stream before it is combined with the
        // installation and session triggers.
        val stateUpdates = Observable.merge(
            listOf(
                regionUpdates,
                consentStoreUpdates,
                regionInUpdates,
                consentStateUpdates,
                gdprStateUpdates,
                ccpaStateUpdates,
                lgpdStateUpdates,
                gppStateUpdates,
            ),
        )

        // The 1000 ms value applies to the joined triggers, so it spans installation, session and
        // state changes together rather than each source separately.
        val syncTriggers = Observable.merge(installationUpdates, sessionUpdates, stateUpdates)
            .debounce(1000L, TimeUnit.MILLISECONDS)

        // Each trigger builds a new request stamped with the current time. Consecutive requests
        // are compared with SyncRequestDto equality, so what toSyncRequest puts in the DTO decides
        // whether a repeat counts as equal.
        RxUtils.wrap(
            syncTriggers
                .map { appInfo.toSyncRequest(System.currentTimeMillis().formatIsoTimestamp()) }
                .distinctUntilChanged { previous, current -> previous == current },
        ).flatMapMaybe { syncRequestDto ->
            // A failed request ends only itself, so the next trigger sends the state again.
            Single.create(
                ConsentApplyRequest(
                    deps,
                    appInfoProvider.installationId,
                    dataSource.advertisingId.orEmpty(),
                    eaidProvider.getEaid(),
                    sessionTracker.session.id,
                    syncRequestDto,
                    gdprConsentSettings.gppSID.version?.toString().orEmpty(),
                ),
            ).toMaybe().onErrorComplete()
        }.subscribe { response -> response.close() }
    }

    /**
     * A new formatter is made on every call, so no SimpleDateFormat, which is not thread-safe, is
     * shared. Locale.US keeps ASCII digits, the default time zone applies, and Z writes the offset
     * without a colon, e.g. +0530.
     */
    @SuppressLint("SimpleDateFormat")
    private fun Long.formatIsoTimestamp(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            .format(this)
}
