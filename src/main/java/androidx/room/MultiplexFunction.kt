/*
 * Routes one argument to an action on the receiver, chosen by arity. Arity 1 does the most work:
 * from a loaded vendor list, it rebuilds the stored TCF consent info for the new list and derives
 * a new GDPR state. It writes both back through the manager's config, but only when new info was
 * produced. Arity 2 sends analytics events to one of three sinks, depending on whether the event
 * is GDPR-typed and whether terms are accepted, and handles GDPR events under the manager's lock.
 * The other arities bind a query, consume ad consent, chain a billing action, parse a consent_ads
 * JSON response, pass an intent to listeners, or compute a consent-required flag.
 */
package androidx.room

import app.analytics.logging.AnalyticsLog
import androidx.sqlite.SQLiteStatement
import com.lorrafen.billing.BillingManager
import com.lorrafen.billing.action.BillingAction
import com.lorrafen.ads.fragmentation.MolocoFragment
import com.lorrafen.analytics.event.AnalyticsEvent
import consentlog.ConsentLog
import android.content.Intent
import events.IntentDispatcher
import app.consent2.ConsentManager
import gdpr.GdprConsentState as ConsentStatus
import okhttp3.Response
import org.json.JSONObject
import consent.manager.ConsentManager as ConsentController
import consent.ConsentAds
import privacy.EPrivacyState
import consent.sync.SyncDependencies
import result.Success
import consent.bits.ConsentBits
import app.analytics3.AnalyticsManager
import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorIdFilters
import app.consent.vendors.VendorListData
import java.util.logging.Level

/**
 * Each branch casts receiver to a different type without a check, so a receiver built for one
 * arity must not be paired with another arity.
 */
class MultiplexFunction(@JvmField val receiver: Any?, @JvmField val arity: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (this.arity) {
            // Wraps the receiver as the binding lambda of a query with empty SQL, then applies
            // that binding to the given statement.
            0 -> return RoomRawQuery("", this.receiver as (SQLiteStatement) -> Unit).getBindingFunction()(p0 as SQLiteStatement)
            1 -> {
                // Migrates stored TCF info onto a new vendor list. The loaded value must be
                // VendorListData or the cast throws.
                val vendorListHolder = p0 as Success<*>
                val vendorListData = vendorListHolder.value as VendorListData
                val manager = this.receiver as ConsentManager
                val configOwner = manager.config
                // currentState is the state before migration. newState starts equal to it and
                // changes only when stored TCF info exists.
                val currentState = configOwner.currentState()
                var newState = currentState
                // A null value sends control to the status-based branch. Otherwise the old bits
                // are remapped onto the new vendor list.
                val oldTcfInfo = configOwner.getVendorListStateInfo()
                val factory = manager.consentState
                val newTcfInfo: TcfConsentInfo?
                if (oldTcfInfo == null) {
                    // Matched by the consent status's name (the shrunk form matched the ordinals
                    // of an order, unknown, accepted, rejected, partial, that GdprConsentState
                    // doesn't have)
                    newTcfInfo = when (currentState) {
                        // With no prior TCF info, ACCEPTED grants every flag and REJECTED denies
                        // every flag. UNKNOWN and PARTIAL leave newTcfInfo null, so the config
                        // update below is skipped and the state is kept.
                        ConsentStatus.UNKNOWN -> null
                        ConsentStatus.ACCEPTED -> factory.create(vendorListData, true, true, true, true)
                        ConsentStatus.REJECTED -> factory.create(vendorListData, false, false, false, false)
                        ConsentStatus.PARTIAL -> null
                    }
                } else {
                    val legIntPurposes = oldTcfInfo.legIntPurposesConsent
                    val purposes = oldTcfInfo.purposesConsent
                    val version = oldTcfInfo.specificationVersion
                    // Derives the post-migration state. A specification version of 3 keeps the
                    // current state. For other versions, ACCEPTED becomes PARTIAL, a record whose
                    // purposes and legIntPurposes both report isEmpty becomes REJECTED, and
                    // anything else becomes PARTIAL. For example, a version 2 record in state
                    // ACCEPTED migrates to PARTIAL.
                    val migratedState =
                        if (version == 3) {
                            currentState
                        } else if (currentState == ConsentStatus.ACCEPTED) {
                            ConsentStatus.PARTIAL
                        } else if (purposes.isEmpty()) {
                            if (legIntPurposes.isEmpty()) {
                                ConsentStatus.REJECTED
                            } else {
                                // Scans for the first granted purpose; the result is not used
                                for (i in 0 until legIntPurposes.length) {
                                    if (legIntPurposes.get(i)) break
                                }
                                ConsentStatus.PARTIAL
                            }
                        } else {
                            // Scans for the first granted purpose; the result is not used
                            for (i in 0 until purposes.length) {
                                if (purposes.get(i)) break
                            }
                            ConsentStatus.PARTIAL
                        }
                    // The new vendor bit sets are sized by the highest vendor id in the new list.
                    // Vendors whose id exceeds the old vendorConsents.length are skipped, so their
                    // new bits are never set.
                    val vendors = vendorListData.vendors
                    val legIntVendorConsents = oldTcfInfo.legIntVendorsConsent
                    val vendorConsents = oldTcfInfo.vendorsConsent
                    val specialPurposesVendorIds = VendorIdFilters.vendorIdsWithSpecialPurposes(vendors)
                    val legIntVendorIds = VendorIdFilters.vendorIdsWithLegIntPurposes(vendors)
                    val maxVendor = VendorIdFilters.maxVendorId(vendors)
                    val newVendorConsents = ConsentBits(maxVendor)
                    val newVendorLegInts = ConsentBits(maxVendor)
                    // A version 3 record keeps its purpose bits as stored, and only its vendor
                    // bits are recomputed.
                    if (version == 3) {
                        // A REJECTED state skips the loop, so no bit in either new vendor set is
                        // set.
                        if (migratedState != ConsentStatus.REJECTED) {
                            for (vendor in vendors) {
                                val id = vendor.id
                                if (id <= vendorConsents.length) {
                                    // A vendor keeps consent only if all of these hold: it is in
                                    // the special-purposes id set, its old consent bit is set, and
                                    // either one of its purposes is granted in the stored bits or
                                    // its id is among the vendors with consent purposes. For
                                    // example, vendor 12 with its old bit set, listed in the
                                    // special set, and with purpose 1 granted, gets true.
                                    val hasPurposeAllowed =
                                        specialPurposesVendorIds.contains(id) && vendorConsents.get(id) &&
                                            (vendor.purposes.any { purposes.get(it.id) } ||
                                                VendorIdFilters.vendorIdsWithConsentPurposes(vendors).contains(id))
                                    newVendorConsents.set(id, hasPurposeAllowed)
                                    // Legitimate-interest consent needs the vendor in the leg-int
                                    // id set, its old leg-int bit set, and at least one of its
                                    // leg-int purposes granted. A vendor with no leg-int purposes
                                    // gets false, because any on an empty list is false.
                                    val hasLegIntPurposeAllowed =
                                        legIntVendorIds.contains(id) && legIntVendorConsents.get(id) &&
                                            vendor.legIntPurposes.any { legIntPurposes.get(it.id) }
                                    newVendorLegInts.set(id, hasLegIntPurposeAllowed)
                                }
                            }
                        }

                        val logger = ConsentLog.instance
                        val logLevel = Level.CONFIG
                        if (logger.isEnabled) {
                            logger.logger.log(
                                logLevel,
                                "[Migrate] vendorList ${oldTcfInfo.globalVendorListVersion} -> ${vendorListData.version}"
                            )
                        }

                        // The result keeps the old specification version and purpose bits, and
                        // carries the new vendor list version and the recomputed vendor bits.
                        newTcfInfo = TcfConsentInfo(
                            oldTcfInfo.specificationVersion,
                            vendorListData.version,
                            oldTcfInfo.purposesConsent,
                            oldTcfInfo.legIntPurposesConsent,
                            newVendorConsents,
                            newVendorLegInts
                        )
                    } else {
                        // Purpose bits are rebuilt at the size of the highest purpose id in the
                        // new list. Only the ids in allPurposeIds and legIntPurposeIds are copied
                        // over.
                        val maxPurpose = VendorIdFilters.maxPurposeId(vendorListData.purposes)
                        val newPurposeConsents = ConsentBits(maxPurpose)
                        val newLegIntConsents = ConsentBits(maxPurpose)
                        // When the version is not 3, migratedState can only be PARTIAL or
                        // REJECTED, so isAccepted is false. Each new bit then equals the stored
                        // bit: purpose 3 is granted only if purposes.get(3) was true.
                        val isAccepted = migratedState == ConsentStatus.ACCEPTED
                        for (purpose in VendorIdFilters.allPurposeIds) {
                            val isNewPurposeAllowed2 = !(!isAccepted && !purposes.get(purpose))
                            newPurposeConsents.set(purpose, isNewPurposeAllowed2)
                        }
                        for (purpose in VendorIdFilters.legIntPurposeIds) {
                            val isNewPurposeAllowed = !(!isAccepted && !legIntPurposes.get(purpose))
                            newLegIntConsents.set(purpose, isNewPurposeAllowed)
                        }

                        // Vendor bits follow the same rules as the version 3 path, but they test
                        // purposes against the rebuilt bits rather than the stored ones.
                        if (migratedState != ConsentStatus.REJECTED) {
                            for (v in vendors) {
                                val vendorId = v.id
                                if (vendorId <= vendorConsents.length) {
                                    val purpAllowed =
                                        specialPurposesVendorIds.contains(vendorId) && vendorConsents.get(vendorId) &&
                                            (v.purposes.any { newPurposeConsents.get(it.id) } ||
                                                VendorIdFilters.vendorIdsWithConsentPurposes(vendors).contains(vendorId))
                                    newVendorConsents.set(vendorId, purpAllowed)
                                    val lpAllowed =
                                        legIntVendorIds.contains(vendorId) && legIntVendorConsents.get(vendorId) &&
                                            v.legIntPurposes.any { newLegIntConsents.get(it.id) }
                                    newVendorLegInts.set(vendorId, lpAllowed)
                                }
                            }
                        }

                        val logger = ConsentLog.instance
                        val logLevel = Level.CONFIG
                        if (logger.isEnabled) {
                            logger.logger.log(
                                logLevel,
                                "[Migrate] specification $version -> ${vendorListData.specificationVersion}"
                            )
                        }
                        if (logger.isEnabled) {
                            logger.logger.log(
                                logLevel,
                                "[Migrate] purposes $purposes -> $newPurposeConsents"
                            )
                        }
                        if (logger.isEnabled) {
                            logger.logger.log(
                                logLevel,
                                "[Migrate] legInt $legIntPurposes -> $newLegIntConsents"
                            )
                        }
                        // Unlike the version 3 path, this record takes the specification version
                        // of the new list, and that version decides which path a later migration
                        // of it follows.
                        newTcfInfo = TcfConsentInfo(
                            vendorListData.specificationVersion,
                            vendorListData.version,
                            newPurposeConsents,
                            newLegIntConsents,
                            newVendorConsents,
                            newVendorLegInts
                        )
                    }
                    // newState is assigned only here. Without stored info it stays equal to
                    // currentState.
                    newState = migratedState
                }

                val logger = ConsentLog.instance
                val logLevel2 = Level.CONFIG
                if (logger.isEnabled) {
                    val hasInfo = oldTcfInfo != null
                    logger.logger.log(
                        logLevel2,
                        "[ConsentMigrate] VendorList change detected, state=${currentState} -> newState=${newState}, has vendorListStateInfo=${hasInfo}"
                    )
                }
                // Without new info nothing is written. Otherwise the state, vendor list and info
                // are written together in one update call.
                if (newTcfInfo != null) {
                    val config = manager.config
                    config.update(newState, vendorListData, newTcfInfo)
                }
                return Unit
            }
            2 -> {
                val event = p0 as AnalyticsEvent
                // GDPR-typed events are checked and forwarded while the manager's lock is held.
                // The finally block releases the lock even if forwarding throws.
                val isGdpr = event.type.isGdpr()
                val manager = this.receiver as AnalyticsManager
                if (isGdpr) {
                    val reentrantLock = manager.lock
                    reentrantLock.lock()
                    try {
                        // When isSdkEnabled returns true, the GDPR event is only logged as
                        // skipped. It reaches eventFlow only when the call returns false.
                        if (manager.isSdkEnabled()) {
                            val loggerModule = AnalyticsLog
                            val level = Level.WARNING
                            if (loggerModule.enabled) {
                                loggerModule.logger.log(
                                    level,
                                    "Processed event gdpr skipped: ${event}.\nWaiting terms accept"
                                )
                            }
                        } else {
                            val logger = AnalyticsLog
                            val logLevel3 = Level.FINE
                            if (logger.enabled) {
                                val skipGdpr = manager.isSdkEnabled()
                                logger.logger.log(
                                    logLevel3,
                                    "Processed event gdpr: ${event}.\nSkip gdpr: ${skipGdpr}"
                                )
                            }
                            manager.eventFlow.onNext(event)
                        }
                    } finally {
                        reentrantLock.unlock()
                    }
                } else {
                    // Non-GDPR events go to pendingEvents until terms are accepted and not
                    // expired, and are dropped if pendingEvents is null. In every other case they
                    // go to eventFlowSource.
                    val cfg2 = manager.initialConsentConfig
                    // An event counts as pre-terms when terms are not accepted or have expired.
                    // For example, accepted but expired terms still route the event to
                    // eventSaveFlow.
                    if (!cfg2.isAccepted() || cfg2.isExpired()) {
                        val logger = AnalyticsLog
                        val logLevel5 = Level.FINE
                        if (logger.enabled) {
                            logger.logger.log(
                                logLevel5,
                                "Processed event pre-terms: ${event}"
                            )
                        }
                        val flow = manager.eventSaveFlow
                        if (flow != null) {
                            flow.onNext(event)
                        }
                    } else {
                        val logger = AnalyticsLog
                        val logLevel4 = Level.FINE
                        if (logger.enabled) {
                            logger.logger.log(
                                logLevel4,
                                "Processed event: ${event}"
                            )
                        }
                        manager.eventFlowSource.onNext(event)
                    }
                }
                return Unit
            }
            // Hands the consent ads value to the receiver fragment's consumer and returns whatever
            // that consumer returns.
            3 -> return (this.receiver as MolocoFragment).iabConsentConsumer(p0 as ConsentAds)
            4 -> {
                val action = p0 as BillingAction<*>
                // Chains the billing action onto the client flowable through flatMap, so the
                // action runs against each client the flowable emits.
                return (this.receiver as BillingManager).clientFlowable.flatMap(action::executeOn)
            }
            5 -> {
                val dependencies = this.receiver as SyncDependencies
                val response = p0 as Response

                // A non-successful HTTP status throws before the body is read. The exception text
                // holds the status code and message.
                if (!response.isSuccessful) {
                    val code = response.code
                    val message = "Response{code=$code, message=${response.message}}"
                    throw Exception(message)
                }
                var bodyString = response.body?.string() ?: ""
                // Any parse failure, including a missing consent_ads object, is rethrown as a new
                // exception carrying the raw body text. The original exception is not attached as
                // its cause.
                try {
                    val json = JSONObject(bodyString)
                    val consentAds = json.getJSONObject("consent_ads")
                    // Each top-level key of consent_ads is copied with its raw JSON value, so
                    // nested objects stay JSONObject instances in the returned map.
                    val result = mutableMapOf<String, Any?>()
                    val keys = consentAds.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        result[key] = consentAds.get(key)
                    }
                    return result
                } catch (e: Exception) {
                    throw Exception("Response (Invalid JSON): $bodyString")
                }
            }
            6 -> {
                val payload = p0 as Intent?
                val eventPayload = payload
                // Every listener receives the same intent. A null argument throws
                // NullPointerException at the first listener, while an empty listener list returns
                // without touching the argument.
                for (listener in (this.receiver as IntentDispatcher).listeners) {
                    listener.onIntentReceived(eventPayload!!)
                }
                return Unit
            }
            else -> {
                // Every arity not matched above lands here, so the receiver must be the consent
                // controller. For example, e-privacy UNKNOWN with isEuRegion false, GDPR UNKNOWN
                // and consentFlag true returns false.
                val con = this.receiver as ConsentController
                val privacy = con.getPrivacyConsent()
                val gdprSource = con.gdprInfoSource
                // True when the e-privacy state is UNKNOWN in the e-privacy region and the GDPR
                // state is UNKNOWN, or when the consent flag equals false.
                return (privacy.state == EPrivacyState.UNKNOWN && privacy.isEuRegion() &&
                    gdprSource.state == ConsentStatus.UNKNOWN) ||
                    con.consentFlag.value == false
            }
        }
    }
}
