/*
 * Turns an elapsed time into a string rounded to a TimeStep. The two-timestamp getTimeDelta checks
 * and subtracts its inputs, then the duration overload picks a one-decimal or a whole-number form
 * based on isFractional. The private helpers divide by stepMs and round to the nearest whole step.
 */
package com.lorrafen.analytics.param

import java.util.Locale
import kotlin.math.roundToLong

private fun getLongQuantizedTime(timeInMillis: Long, timeStep: TimeStep): Long {
    // The rounded step count is scaled by 5 for STEP_5S and by 30 for STEP_30S. Every other step
    // keeps the bare count.
    return (timeInMillis / timeStep.stepMs.toFloat()).roundToLong() *
            when(timeStep) {
                TimeStep.STEP_5S -> 5
                TimeStep.STEP_30S -> 30
                else -> 1
            }
}

private fun getFloatQuantizedTime(timeInMillis: Long, timeStep: TimeStep): Float {
    return (timeInMillis / timeStep.stepMs.toFloat()).roundToLong() *
            when(timeStep) {
                TimeStep.STEP_01S -> 0.1f
                TimeStep.STEP_05S -> 0.5f
                else -> 1f
            }
}

fun getTimeDelta(startTimeMs: Long, endTimeMs: Long, timeStep: TimeStep): String {
    // A negative start, or an end that is not after the start, yields the zero delta.
    return if (startTimeMs >= 0 && endTimeMs > startTimeMs) {
        getTimeDelta(endTimeMs - startTimeMs, timeStep)
    } else {
        getTimeDelta(0, timeStep)
    }
}

fun getTimeDelta(totalTime: Long, timeStep: TimeStep): String {
    return if (timeStep.isFractional) {
        // Locale.US keeps the decimal separator a dot, whatever the device locale.
        String.format(Locale.US, "%.1f", getFloatQuantizedTime(totalTime, timeStep))
    } else {
        getLongQuantizedTime(totalTime, timeStep).toString()
    }
}
