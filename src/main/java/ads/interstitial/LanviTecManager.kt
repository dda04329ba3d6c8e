/*
 * Decides whether a LanviTec interstitial may be shown by passing the current CrossPromoConfig
 * through a fixed chain of checks. The first check that fails returns false and writes a FINE log.
 * The checks read the session id from SessionTracker and stored counters and timestamps from
 * AppStateStorage; nothing in this class updates those counters. config can be replaced at any
 * time, so canShow() copies it to a local first and one call sees a single config.
 */
package ads.interstitial

import ads.crosspromo.CrossPromoConfig
import ads.storage.AppStateStorage
import app.ads.interstitial.InterstitialLog
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import session.SessionTracker

internal class LanviTecManager(
    initialConfig: CrossPromoConfig,
    private val runtime: LanviTecDependencies,
    private val sessionTracker: SessionTracker,
    private val userStats: AppStateStorage
) {
    var config: CrossPromoConfig = initialConfig

    /**
     * A null placement skips the placement-list check; any other value must appear in the config's
     * placements.
     */
    fun canShow(placement: String?): Boolean {
        val config = config
        val log = InterstitialLog.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[LanviTecManager] CONFIG: $config")
        }

        if (!config.isEnabled()) {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: disabled in config")
            }
            return false
        }

        if (placement != null && !config.getPlacements().contains(placement)) {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: placement is not declared in the config")
            }
            return false
        }

        // Session ids below getSessionCount() block. For example, with a count of 3, ids 1 and 2
        // are refused and 3 passes.
        if (sessionTracker.getSession().id < config.getSessionCount()) {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: session count is not reached")
            }
            return false
        }

        // The global impression minimum and the delay timer below apply only when
        // getImpressionEveryN() is 0. A positive every-N value replaces both with the counter
        // check at the end.
        if (config.getImpressionEveryN() == 0 && userStats.getInterstitialImpressionCount2() < config.getImpressionCount()) {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: impression count is not reached")
            }
            return false
        }

        // Inclusive comparison: a count equal to the cap blocks, as does any count above it.
        if (userStats.getInterstitialLanviTecImpressionCount2() >= config.getUserCap()) {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: user cap was reached")
            }
            return false
        }

        // Impression delay timer
        if (config.getImpressionEveryN() == 0 && config.getImpressionDelay() > 0) {
            // delta is whole seconds since the last LanviTec impression. A delta equal to the
            // delay still blocks: with a delay of 30, a delta of 30 fails and 31 passes.
            val delta = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - userStats.interstitialLanviTecLastImpression)
            if (delta <= config.getImpressionDelay()) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[LanviTecManager]: Can't show LanviTec because impression delay timeout has not yet expired. (Config delay: ${config.getImpressionDelay()}, Elapsed time: $delta)")
                }
                return false
            }
        }

        // Show every "N" impressions
        if (config.getImpressionEveryN() > 0) {
            // counter is the stored count plus one, the impression that would happen now. Example
            // with N = 3: a stored 1 gives 2, below N, so it is refused. A stored 5 gives 6, a
            // multiple, so it is allowed. A stored 3 gives 4, which is refused when strict and
            // allowed when not.
            val counter = userStats.getImpressionNCounter2() + 1
            val conditionMet = counter >= config.getImpressionEveryN()
            val counterMultiple = counter % config.getImpressionEveryN() == 0 || !config.isStrictEveryN()
            if (!conditionMet) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: Impression Every N gap condition is not met: counter: $counter, impressionEveryN: ${config.getImpressionEveryN()}")
                }
                return false
            }

            if (!counterMultiple) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[LanviTecManager] can't show LanviTec: LanviTec ad not shown because the impression count (${userStats.getImpressionNCounter2()}) is not a multiple of impression_every_n param (${config.getImpressionEveryN()}).")
                }
                return false
            }
        }

        return true
    }
}
