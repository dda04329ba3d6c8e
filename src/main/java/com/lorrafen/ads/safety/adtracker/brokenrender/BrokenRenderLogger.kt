package com.lorrafen.ads.safety.adtracker.brokenrender

internal interface BrokenRenderLogger {
    fun logBrokenRender()
}
