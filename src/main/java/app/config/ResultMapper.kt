/*
 * Single-method interface that maps a possibly null BatteryConfigInput to a caller-chosen result.
 */
package app.config

import model.BatteryConfigInput

fun interface ResultMapper<T> {
    fun map(payload: BatteryConfigInput?): T
}
