package consent.sync

import android.annotation.SuppressLint
import appinfo.AppInfoProvider
import common.RxUtils
import consent.manager.ConsentManager
import app.device.DeviceInfo2
import dv.f0
import dv.u_2
import eaid.EaidProvider
import gdpr.GdprConsentSettings
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import pu.n_2
import region.RegionProvider
import session.SessionTracker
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
    private val predicate: SyncSettings,
    private val gdprConsentSettings: GdprConsentSettings,
    private val consentStore: ConsentStore,
    private val config: RegionProvider,
    private val appInfo: ConsentManager,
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
        val installationUpdates = u_2(
            dv.g(f0(appInfo.observeInstallation()).j(), { }, wu.a_2.d, wu.a_2.c),
            { Unit },
        )

        // Only positive session values pass, so a session value of zero never triggers a sync.
        val sessionUpdates = zw.j.b(
            vw.c1_2(
                { _: Int -> },
                sessionTracker.observeSession().filter { it > 0 },
            ).map { Unit },
        )

        val regionUpdates = dv.g(config.regionChanges, { }, wu.a_2.d, wu.a_2.c)

        // Null store changes are dropped and cause no sync.
        val consentStoreUpdates = u_2(
            dv.g(dv.j(f0(consentStore.changes), { it != null }).j(), { }, wu.a_2.d, wu.a_2.c),
            { Unit },
        )

        val regionInUpdates = u_2(
            dv.g(f0(config.regionInChanges).j(), { }, wu.a_2.d, wu.a_2.c),
            { Unit },
        )

        // each consent section re-reads its state whenever it reports a change
        val consentStateUpdates = u_2(
            dv.g(
                f0(u_2(appInfo.consentState.changes.p(Unit), { appInfo.consentState.state }).j()),
                { },
                wu.a_2.d,
                wu.a_2.c,
            ),
            { Unit },
        )

        // Unlike the general consent state above, a null GDPR state is filtered out. The CCPA,
        // LGPD and GPP sections below apply the same null check.
        val gdprStateUpdates = u_2(
            dv.g(
                dv.j(
                    f0(u_2(appInfo.gdprState.changes.p(Unit), { appInfo.gdprState.state }).j()),
                    { it != null },
                ),
                { },
                wu.a_2.d,
                wu.a_2.c,
            ),
            { Unit },
        )

        val ccpaStateUpdates = u_2(
            dv.g(
                dv.j(
                    f0(u_2(appInfo.ccpaState.changes.p(Unit), { appInfo.ccpaState.state }).j()),
                    { it != null },
                ),
                { },
                wu.a_2.d,
                wu.a_2.c,
            ),
            { Unit },
        )

        val lgpdStateUpdates = u_2(
            dv.g(
                dv.j(
                    f0(u_2(appInfo.lgpdState.changes.p(Unit), { appInfo.lgpdState.state }).j()),
                    { it != null },
                ),
                { },
                wu.a_2.d,
                wu.a_2.c,
            ),
            { Unit },
        )

        val gppStateUpdates = u_2(
            dv.g(
                dv.j(
                    f0(u_2(appInfo.gppState.changes.p(Unit), { appInfo.gppState.state }).j()),
                    { it != null },
                ),
                { },
                wu.a_2.d,
                wu.a_2.c,
            ),
            { Unit },
        )

        // The eight state sources are joined into one stream before it is combined with the
        // installation and session triggers.
        val stateUpdates = n_2.m(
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
        ).k(wu.a_2.a, Int.MAX_VALUE)

        // The 1000 ms value applies to the joined triggers, so it spans installation, session and
        // state changes together rather than each source separately.
        val syncTriggers = n_2.l(
            installationUpdates,
            sessionUpdates,
            dv.g(stateUpdates, { }, wu.a_2.d, wu.a_2.c),
        ).k(wu.a_2.a, 3).i(1000L, TimeUnit.MILLISECONDS)

        // Each trigger builds a new request stamped with the current time. Consecutive requests
        // are compared with SyncRequestDto equality, so what toSyncRequest puts in the DTO decides
        // whether a repeat counts as equal.
        dv.m_2(
            RxUtils.wrap(
                dv.f(
                    u_2(syncTriggers, { appInfo.toSyncRequest(System.currentTimeMillis().formatIsoTimestamp()) }),
                    { previous, current -> previous == current },
                ),
            ),
            { syncRequestDto ->
                ev.c_2(
                    ConsentApplyRequest(
                        deps,
                        appInfoProvider.installationId,
                        dataSource.advertisingId.orEmpty(),
                        eaidProvider.getEaid(),
                        sessionTracker.sessionCount,
                        syncRequestDto,
                        gdprConsentSettings.gppSID.version?.toString().orEmpty(),
                    ),
                )
            },
        ).q()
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
