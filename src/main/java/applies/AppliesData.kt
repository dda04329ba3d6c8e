package applies

/**
 * Whether consent rules apply, as the server answered: the answer, its version, and whether it
 * changed from the one stored.
 */
data class AppliesData(val applies: Boolean?, val version: Int?, val changed: Boolean)
