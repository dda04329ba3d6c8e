package com.lorrafen.lanvitec.cache.error

/**
 * A failed download of a campaign's file: an HTTP code, a WebView error code or -8 for a timeout.
 */
class CacheException(val errorCode: Int) : Exception("Cache error, code: $errorCode")
