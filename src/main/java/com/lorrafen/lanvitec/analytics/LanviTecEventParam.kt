package com.lorrafen.lanvitec.analytics

/**
 * Parameter keys for cross promo events; count and errorCount are read from settings by campaign
 * id.
 */
@Suppress("EnumEntryName")
internal enum class LanviTecEventParam {
    id,
    rewarded,
    app,

    /**
     * promo show count
     */
    count,
    statusCode,
    errorCode,

    /**
     * Error count for cache error threshold
     */
    errorCount
}
