/*
 * Maps each mediator to the SDK name string that identifies it.
 */
package com.lorrafen.ads

internal fun getSdkName(mediator: Mediator) = when (mediator) {
    Mediator.Applovin -> "applovin_max_sdk"
    Mediator.IronSource -> "ironsource_sdk"
}
