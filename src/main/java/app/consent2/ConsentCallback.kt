/*
 * Runs one of nine callbacks, picked by caseId, against a single target. Each case casts target
 * and p1 to its own types, so a caseId paired with the wrong target or argument throws
 * ClassCastException. Most cases store a value or fire a side effect and return Unit. Case 1
 * returns a new MelraNoViewModel, case 5 the parsed response, and case 7 whatever the fragment's
 * consumer returns.
 */
package app.consent2

import adimpression.ImpressionHandler
import purposes.MelraNoFragment
import melrano.MelraNoViewModel
import adprefsdeps.MelraNoDeps
import app.coroutines2.AppScopes
import ads.storage.AppStateStorage
import com.lorrafen.ads.fragmentation.FacebookFragment
import consentlog.ConsentLog
import consent.ConsentAds
import app.device.DeviceInfo2
import holder.ConsentHolder
import ads.impression.AdImpression
import impressionmapping.ImpressionConverter
import kotlinx.coroutines.launch
import lat.LatProvider
import app.util.LoggerFactoryHelpers
import okhttp3.Response
import openmode.AdPrefsOpenMode
import remote.ResponseParser
import result.Result
import result.Success
import tracking.Tracker
import vendorfeatures.VendorFeaturesImpl
import java.util.logging.Level

class ConsentCallback(val target: Any, val caseId: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            p1 as Unit
            (target as ConsentManager).run {
                // Logging is gated on isEnabled, so the message is built only when the log is on;
                // acceptAll runs either way.
                val log = ConsentLog.log
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[ConsentMigrate] privacy accepted detected")
                }
                consentStore.acceptAll()
                Unit
            }
        }
        1 -> {
            val fragment = p1 as MelraNoFragment
            val deps = target as MelraNoDeps
            val repo = deps.repository
            val module = repo.module
            val consentController = module.consentController
            val vendorFeatures = VendorFeaturesImpl(repo.vendorDataSource)
            val resources = repo.module.resources
            val loggerFactory = LoggerFactoryHelpers()
            // requireArguments throws IllegalStateException when the fragment has no arguments. A
            // missing key reads as 0, which then goes through the same lookup below.
            val openModeKey = fragment.requireArguments().getInt("KEY_OPEN_MODE")
            // Unknown keys fall back to the default open mode
            val openMode = AdPrefsOpenMode.values().firstOrNull { it.key == openModeKey }
                ?: AdPrefsOpenMode.DEFAULT
            MelraNoViewModel(
                fragment,
                consentController,
                module.latProvider,
                vendorFeatures,
                resources,
                loggerFactory,
                deps.reporter,
                deps.analyticsModule,
                openMode,
            )
        }
        2 -> {
            val consentResult = p1 as ConsentAds
            (target as ConsentHolder).consentResult = consentResult
            Unit
        }
        3 -> {
            val sessionId = p1 as String
            (target as DeviceInfo2).sessionId = sessionId
            Unit
        }
        4 -> {
            // The Long is only cast, never read, so every call runs execute once.
            p1 as Long
            (target as Tracker).execute()
            Unit
        }
        5 -> {
            // use closes the response once parseResponse returns or throws, so the body has to be
            // consumed inside that call.
            val parser = target as ResponseParser
            (p1 as Response).use { response -> parser.parseResponse(response) }
        }
        6 -> {
            val result = p1 as Result<*>
            val handler = target as ImpressionHandler
            // Any Result other than Success goes to onImpressionFailed. A Success whose value is
            // not an AdImpression throws instead.
            if (result is Success<*>) {
                handler.actionListener.onAdImpression(
                    ImpressionConverter.convert(result.value as AdImpression)
                )
            } else {
                handler.actionListener.onImpressionFailed()
            }
            Unit
        }
        // The fragment's IAB consent step (its iabConsentConsumer, named onIabConsent here).
        7 -> (target as FacebookFragment).iabConsentConsumer(p1 as ConsentAds)
        8 -> {
            val isEnabled = p1 as Boolean
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "[LatProvider] LAT updated, isEnabled=$isEnabled")
            }
            val latProvider = target as LatProvider
            // The emit runs later in the app's scope, so isLatEnabled and isUpdating may already be
            // set below before collectors see the new value.
            AppScopes.defaultScope.launch {
                latProvider.latUpdates.emit(isEnabled)
            }
            // isUpdating is cleared only after isLatEnabled holds the new value, while the emitted
            // update may still be pending.
            latProvider.isLatEnabled.set(isEnabled)
            latProvider.isUpdating.set(false)
            Unit
        }
        else -> {
            // Every caseId outside 0 to 8 ends here. The Int argument is only cast, and each call
            // adds one to the counter.
            p1 as Int
            (target as AppStateStorage).impressionNCounter++
            Unit
        }
    }
}
