package com.lorrafen.ads.safety.adtracker

import com.lorrafen.ads.safety.SafetyControllerExt

/**
 * Wraps the ad activities and gives them the trackers that the current config enables.
 */
internal interface AdTrackerController : SafetyControllerExt
