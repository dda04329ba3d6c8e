package com.lorrafen.ads.controller.banner.controller

/**
 * Serial numbers of the first and second ad cycle. They must differ so the log tags tell the
 * cycles apart.
 */
private const val FIRST_AD_CYCLE_SERIAL_NUMBER = 1
private const val SECOND_AD_CYCLE_SERIAL_NUMBER = 2

private const val BANNER_NEEDED_TAG = "[BannerNeeded]"
