package app.callbacks

/**
 * The newer rewarded ads controller, as the merged callbacks reach it: each mediator init runs
 * [initialize]. The controller itself comes with the newer ads.
 */
interface RewardedController {
    fun initialize()
}
