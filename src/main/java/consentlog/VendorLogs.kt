package consentlog

import app.logging.LoggerBase

/**
 * Log of the consent vendor list.
 */
object VendorLogs : LoggerBase("VendorList", "vendorlist")
