package app.adcallback

import app.logging.LoggerBase

/**
 * The log of the ads' callback states.
 */
object CallbackLog : LoggerBase("Callback", "app.adcallback")
