package com.lorrafen.ads.safety.adtracker.brokenrender

/**
 * Tells analytics of a render of one colour in the showing ad.
 */
internal interface BrokenRenderLogger {

    fun logBrokenRender()
}
