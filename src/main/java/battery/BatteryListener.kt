package battery

/** Follows the device's charging; [chargingState] holds the last state reported, null when unknown. */
class BatteryListener {
    val chargingState = ChargingState()

    class ChargingState {
        var isCharging: Boolean? = null
            private set

        fun update(isCharging: Boolean?) {
            this.isCharging = isCharging
        }
    }
}
