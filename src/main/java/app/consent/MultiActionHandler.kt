/*
 * Bundles six single-argument callbacks, chosen by owner, and each one casts the captured argument
 * to its own receiver. They cover consent migration for an already accepted GDPR state, stopping
 * batch event sending, logging cleanup failures, handing ads consent to a fragment, and toggling
 * event sending. Branches 0 and 4 return their delegate's result, and all other branches return
 * Unit.
 */
package app.consent

import com.lorrafen.analytics.ets.controller.BatchSendEventControllerImpl
import com.lorrafen.analytics.ets.controller.CleanUpOutdatedEventControllerImpl
import app.analytics.sending.EventSendingController
import consentlog.ConsentLog
import consent.ConsentAds
import app.consent.vendors.VendorListData as VendorList
import app.consent2.ConsentManager
import gdpr.GdprConsentState as ConsentStatus
import result.Result as Outcome
import result.Success as SuccessOutcome
import com.lorrafen.ads.fragmentation.IronSourceFragment
import com.ogury.ad.internal.l_2
import com.ogury.ad.internal.x_2
import java.util.logging.Level

class MultiActionHandler(
    private val argument: Any,
    private val owner: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (owner) {
            0 -> return x_2.a(
                argument as x_2,
                p1 as l_2,
            )
            1 -> {
                val vendorData = p1 as Outcome<*>?
                val manager = argument as ConsentManager
                if (manager.config.currentState() == ConsentStatus.ACCEPTED) {
                    // When the state is ACCEPTED, a null outcome makes this !! throw
                    // NullPointerException. Any other state skips the block, so null is accepted
                    // there.
                    vendorData!!
                    val log = ConsentLog.log
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.CONFIG,
                            "[ConsentMigrate] gdpr accepted detected with has vendorListData=${vendorData is SuccessOutcome<*>}",
                        )
                    }

                    // A non-success outcome leaves both the vendor data and the derived consent
                    // data null, and update still runs with those nulls.
                    val migrateVendorData = (vendorData as? SuccessOutcome<*>)?.value as VendorList?
                    val migrateConsentData = ((vendorData as? SuccessOutcome<*>)?.value as VendorList?)
                        ?.let { manager.consentState.create(it, true, true, true, true) }
                    // Every ads partner the config knows at the moment of the update is granted.
                    val config = manager.config
                    config.update(
                        ConsentStatus.ACCEPTED,
                        migrateVendorData,
                        migrateConsentData,
                        manager.lifecycle.create(config.partners, true),
                    )
                }

                return Unit
            }
            2 -> {
                // Only false stops the controller, and true is ignored.
                if (!(p1 as Boolean)) {
                    // The batch controller's stop (BatchSendEventControllerImpl; its second copy,
                    // analytics.events.BatchEventManager, is out of the build).
                    (argument as BatchSendEventControllerImpl).stop()
                }

                return Unit
            }
            3 -> {
                val error = p1 as Throwable
                val log = (argument as CleanUpOutdatedEventControllerImpl).logger
                // The throwable is passed along with its message, so the logger receives the stack
                // trace as well.
                log.e("[CLEAN] Outdated events clean up error: ${error.message}", error)

                return Unit
            }
            4 -> return (argument as IronSourceFragment).iabConsentConsumer(p1 as ConsentAds)
            else -> {
                // The flag is inverted: receiving true sets sendingEnabled to false, and receiving
                // false enables sending.
                val boolean = p1 as Boolean
                (argument as EventSendingController).apply {
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "sendingEnabled = ${!boolean}")
                    }

                    sendingEnabled.set(!boolean)
                }

                return Unit
            }
        }
    }
}
