package com.lorrafen.ads.safety.adtracker

import com.lorrafen.ads.safety.SafetyControllerExt

/**
 * Wraps each full-screen ad's activity in the trackers the config enables for the showing ad.
 */
internal interface AdTrackerController : SafetyControllerExt
