package com.lorrafen.analytics.param

/**
 * Step that a time param is rounded to; the fractional steps are sent with one decimal.
 *
 * @param stepMs Step length in milliseconds.
 */
enum class TimeStep(val stepMs: Long, val isFractional: Boolean) {
    STEP_01S(100, true),
    STEP_05S(500, true),
    STEP_1S(1000, false),
    STEP_5S(5000, false),
    STEP_30S(30000, false)
}
