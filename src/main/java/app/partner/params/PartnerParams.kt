package app.partner.params

import android.content.Context

/**
 * What a partner SDK's initializer is built with.
 */
class PartnerParams(val context: Context)
