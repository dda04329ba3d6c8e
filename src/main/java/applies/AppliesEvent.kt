package applies

/** Events of the applies provider. */
sealed class AppliesEvent {
    data class Updated(val data: AppliesData) : AppliesEvent()
}
