package app.partner

import initialization.InitFailureCallback

/**
 * Told when a partner SDK's initialization has failed.
 */
interface PartnerListener : InitFailureCallback
