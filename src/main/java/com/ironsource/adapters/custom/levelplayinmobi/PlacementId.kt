package com.ironsource.adapters.custom.levelplayinmobi

/** An InMobi placement id from LevelPlay's server data; null when it is missing or not a number. */
internal fun parseToLong(value: String?): Long? = value?.toLongOrNull()
