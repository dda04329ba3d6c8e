package logging

import java.util.logging.Logger

/**
 * The log of the ad networks' consent hooks; its logger's level decides what is printed.
 */
object FragmentLogs {
    val base: Logger = Logger.getLogger("ads.fragment")
}
