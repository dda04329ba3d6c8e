package app.partner

import initialization.InitSuccessCallback

/**
 * Told when a partner SDK has been initialized.
 */
interface PartnerLoader : InitSuccessCallback
