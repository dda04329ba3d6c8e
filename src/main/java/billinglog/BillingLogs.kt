package billinglog

import app.logging.LoggerBase

/**
 * Log of the game's billing bridge.
 */
object BillingLogs : LoggerBase("Billing", "billing")
