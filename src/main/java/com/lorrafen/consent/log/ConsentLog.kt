package com.lorrafen.consent.log

import com.lorrafen.log.BaseLog

/**
 * Log of the Consent module.
 */
object ConsentLog : BaseLog("Consent", "com.lorrafen.consent")
