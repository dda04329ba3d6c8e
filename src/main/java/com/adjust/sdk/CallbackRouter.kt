/*
 * Routes a one-argument callback to one of several unrelated behaviours chosen by kind, with
 * target and argument cast to the types that behaviour expects. Each branch casts target and p1
 * eagerly, so a kind paired with the wrong target or argument type fails with a ClassCastException
 * instead of falling through. Branches 0 and 4 return a Boolean and a Set, which are the types
 * FunctionRouter's test and apply cast to. The final branch returns Unit explicitly.
 */
package com.adjust.sdk

import com.lorrafen.ads.fragmentation.VungleFragment
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventEnvelope
import com.lorrafen.analytics.event.RevenueEvent
import com.renlarix.sdk.AdController
import com.renlarix.sdk.exception.BaseError
import app.analytics2.AnalyticsDispatcher
import app.analytics2.ConsentKey
import app.analytics3.AnalyticsManager
import app.analytics4.AnalyticsModule
import app.billing2.BillingItem
import app.billing2.BillingSettings
import app.config.request.ConfigRequestManager
import app.config.request.ConfigRequestResult
import app.functions.AdResponse2
import app.regex.MatchGroup
import app.regex.RegexMatchHolder
import app.util.EntryTransformer
import consent.manager.ConsentUpdate
import java.util.logging.Level
import kotlin.concurrent.withLock

/**
 * callback to function router.
 */
internal class CallbackRouter(private val target: Any, private val kind: Int) : AdResponse2 {
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            // Reports whether the reflected Adjust handler exists and already holds an activity
            // state, the same test the provider's polling filter applies; ValueRouter kind 0
            // asserts the handler is non-null, so it needs this to be true first.
            0 -> {
                val instance = target as ActivityStateProviderImpl
                instance.activityHandler?.activityState != null
            }
            1 -> AdController.a(target as AdController, p1 as BaseError)
            2 -> {
                val event = p1 as EventEnvelope
                val logger = AnalyticsModule.logger
                val instance = target as AnalyticsDispatcher
                if (logger.enabled) {
                    logger.logger.log(Level.FINE, "Sending event ${event.event.name} to ${instance.name}")
                }
                // Revenue events take their own send path; every other event goes through
                // sendEvent with the same params.
                if (event.event is RevenueEvent) {
                    instance.sendRevenueEvent(event.event as RevenueEvent, event.params)
                } else {
                    instance.sendEvent(event.event, event.params)
                }
            }
            3 -> {
                val consent = p1 as ConsentUpdate
                val instance = target as AnalyticsManager
                // Holding the manager's lock keeps the consent flag update and the adapter update
                // together; the ETS flag is true only when the map holds exactly true for that
                // key, so a missing key counts as no consent.
                instance.lock.withLock {
                    val logger = AnalyticsModule.logger
                    if (logger.enabled) {
                        logger.logger.log(Level.CONFIG, "Analytics consent acquired: $consent")
                    }
                    instance.userRepository.updateEtsConsent(consent.consents[ConsentKey.ETS] == true)
                    instance.updateAdapters(consent)
                }
            }
            4 -> {
                val history: List<BillingItem?> = p1 as List<BillingItem?>
                val purchasesToUpdate = LinkedHashSet<BillingItem>()
                // Merges new history into the current set: an item equal to one already held
                // replaces it, moves to the end and inherits a reconnected flag of true. Example:
                // held [A(reconnected), B] and history [null, A'] with A' equal to A give [B, A'],
                // and A'.isReconnected becomes true.
                purchasesToUpdate.addAll((target as BillingSettings).historySubject.value)
                for (consumed: BillingItem in history.filterNotNull()) {
                    val indexOf = purchasesToUpdate.indexOf(consumed)
                    if (indexOf >= 0) {
                        val reconnectedIap: BillingItem = purchasesToUpdate.elementAt(indexOf)
                        if (reconnectedIap.isReconnected) consumed.isReconnected = true
                        purchasesToUpdate.remove(reconnectedIap)
                    }
                    purchasesToUpdate.add(consumed)
                }
                purchasesToUpdate
            }
            5 -> {
                val index = p1 as Int
                val matchResult = (target as RegexMatchHolder).matchResult
                // A group that took no part in the match reports start -1, so the range begins
                // below zero and null is returned instead of a MatchGroup.
                val matcher = matchResult.matcher
                (matcher.start(index) until matcher.end(index))
                    .let { range ->
                        if (range.first >= 0) MatchGroup(
                            value = matchResult.matcher.group(index),
                            range = range
                        )
                        else null
                    }
            }
            6 -> VungleFragment.handleResult(target as VungleFragment, p1 as Boolean)
            7 -> EntryTransformer.transform(target as EntryTransformer, p1 as Map.Entry<String, Any>)
            else -> {
                val failure = p1 as ConfigRequestResult.Failure
                val instance = target as ConfigRequestManager
                // A failed config load becomes an analytics event carrying the failure description
                // as a parameter, and the branch returns Unit.
                val issue = ConfigRequestManager.describeFailure(instance, failure)
                val reporter = instance.reporter
                val builder = AnalyticsEvent.Builder("ad_lanvitec_config_load_failed")
                builder.addParam(issue, "issue")
                AnalyticsEvent.send(builder.build(), reporter.analytics)
                Unit
            }
        }
    }
}
