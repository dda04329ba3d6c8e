package com.lorrafen.billing.log

import com.lorrafen.log.BaseLog

/**
 * Log of the Billing module.
 */
object BillingLog : BaseLog("Billing", "com.lorrafen.billing")
