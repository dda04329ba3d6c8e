package com.lorrafen.ads.mediator.config

/**
 * Whether the mediator serves one ad type.
 */
data class AdTypeMediatorConfig(val isEnabled: Boolean)
