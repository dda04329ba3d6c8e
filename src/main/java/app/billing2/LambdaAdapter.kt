/*
 * Factories for small lambdas used by billing and sync code: filtering history, forwarding a test
 * flag, detecting a blocked activity and logging consent changes.
 */
package app.billing2

import app.consent.ConsentStatus
import app.lifecycle.ActivityBlocked
import app.lifecycle.LifecycleState
import app.sync.SyncLog
import com.lorrafen.ads.fragmentation.MolocoFragment
import com.lorrafen.billing.entity.PurchaseInfo
import java.util.logging.Level

/**
 * The result keeps the set's iteration order; an empty set or one where everything is consumed
 * gives an empty list.
 */
internal inline fun byExclusions(): (Set<PurchaseInfo>) -> List<PurchaseInfo> = { source ->
    source.filter { item -> !item.isConsumed }
}

internal inline fun byTestMode() = { isTest: Boolean? ->
    MolocoFragment.applyTestMode(isTest)
}

internal inline fun mapLifecycleActivityBlocked(): (LifecycleState) -> Boolean = { source ->
    source is ActivityBlocked
}

/**
 * The returned lambda only logs the state and has no other effect.
 */
internal fun mapLifecycleRootBlocked(): (ConsentStatus) -> Unit = { state ->
    val log = SyncLog.log
    val level = Level.CONFIG
    if (log.isEnabled) {
        log.logger.log(level, "[Sync] ccpa consent change detected, state=$state")
    }
}
