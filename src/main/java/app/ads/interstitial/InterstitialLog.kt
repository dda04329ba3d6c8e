/*
 * Provides a shared LoggerBase instance with a fixed tag and logger name for this package.
 */
package app.ads.interstitial

import app.logging.LoggerBase

class InterstitialLog(name: String, loggerName: String) :
	LoggerBase(
		tag = name,
		name = loggerName
	) {

	companion object {

		val instance = InterstitialLog("AdsInter", "com.example.ads.interstitial")
	}
}
