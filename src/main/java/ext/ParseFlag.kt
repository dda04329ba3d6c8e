package ext

/**
 * A config flag: "1" or "true" is on, "0" or "false" off; anything else gives [default].
 */
fun parseFlag(default: Boolean, value: String?): Boolean = when (value?.trim()?.lowercase()) {
    "1", "true" -> true
    "0", "false" -> false
    else -> default
}
