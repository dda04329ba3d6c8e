package com.lorrafen.rate.config

/**
 * Texts of the rate dialog: its title, message and the two buttons.
 */
data class RateDataConfig(
    val title: String,
    val message: String,
    val ok: String,
    val cancel: String
)
