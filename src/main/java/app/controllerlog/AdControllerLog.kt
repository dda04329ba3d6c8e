package app.controllerlog

import app.logging.LoggerBase

/**
 * The newer generation's ad controller log.
 */
object AdControllerLog : LoggerBase("AdController", "app.controllerlog")
