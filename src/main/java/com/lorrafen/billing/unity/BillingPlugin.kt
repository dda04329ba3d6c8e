package com.lorrafen.billing.unity

import com.lorrafen.billing.event.BillingPurchaseEvent

/**
 * The game's billing messages made from billing events.
 */
object BillingPlugin {

    /**
     * A message named as [event], with the event's parameters.
     */
    fun createMessage(event: BillingPurchaseEvent): BillingUnityMessage {
        val message = BillingUnityMessage(event.name)
        event.params.forEach { (key, value) -> message.put(key, value) }
        return message
    }
}
