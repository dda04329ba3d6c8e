package consent.analytics

/**
 * Full set of purpose ids.
 */
internal val allPurposeIds: Set<Int> = setOf(1, 2, 7, 8, 9, 10)

/**
 * Purpose ids from [allPurposeIds] without ids 1 and 2.
 */
internal val extendedPurposeIds: Set<Int> = setOf(7, 8, 9, 10)
