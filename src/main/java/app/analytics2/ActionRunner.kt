/*
 * Runs one of four fixed actions as a no-argument function, chosen by kind, with target cast to
 * the type that action needs. The actions are disabling a queue player service and signalling its
 * completion, building a TagProvider from the remote config's tag manager, launching a campaign
 * show, or finishing a consent flow. Any kind other than 0, 1 or 2 takes the consent branch, and
 * only kind 1 returns something other than Unit.
 */
package app.analytics2

import analyticslog.InternalLogger
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfigManager
import campaign.CampaignViewModel
import campaignlog.CampaignLog
import consent.manager.ConsentFlow
import java.util.logging.Level
import kotlinx.coroutines.launch
import tagging.TagProvider

class Action(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                target as QueuePlayerManager
                if (InternalLogger.isEnabled) {
                    InternalLogger.logger.log(Level.INFO, "${target.debugName} service disabled.")
                }
                target.enabled = false
                target.completion.onComplete()
                Unit
            }

            1 -> TagProvider((target as RemoteConfigManager).tagManager)

            2 -> {
                target as CampaignViewModel
                if (CampaignLog.isEnabled) {
                    CampaignLog.logger.log(
                        Level.FINE,
                        "[Show] Ready to show. Show campaign: ${target.campaign}"
                    )
                }
                // The show runs in a coroutine in the view model's scope, so invoke returns before
                // it completes.
                target.viewModelScope.launch { target.showCampaign() }
                Unit
            }

            else -> {
                (target as ConsentFlow).finish()
                Unit
            }
        }
    }
}
