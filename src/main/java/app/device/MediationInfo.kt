package app.device

import java.util.Locale

/**
 * The mediation part of the device info: the locale it was taken in, and whether the SDK's internal
 * api made it (once the SDK session has run longer than 30 seconds).
 */
class MediationInfo(val locale: Locale, val internalApi: Boolean = false)
