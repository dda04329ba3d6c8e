package t8

/** True when all are true, false when all are false, null when they differ or there are none. */
fun List<Boolean>.toBooleanState(): Boolean? = when {
    isEmpty() -> null
    all { it } -> true
    none { it } -> false
    else -> null
}
