/*
 * Interstitial ad built entirely on the base ad class, which receives the config, splash holder,
 * flow config and controller; the only thing this class adds is its INTERSTITIAL type.
 */
package lanvitec.interstitial

import app.splash.SplashFlowHolder
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.ad.BaseLanviTecAd
import lanvitec.ad.LanviTecAd
import lanvitec.ad.LanviTecAdType
import lanvitec.config.LanviTecConfig
import flow.FlowConfig

internal class InterstitialLanviTecAd(
    config: LanviTecConfig,
    splashFlowHolder: SplashFlowHolder,
    flowConfig: FlowConfig,
    controller: LanviTecControllerImpl
) : BaseLanviTecAd<Any>(config, splashFlowHolder, flowConfig, controller),
    LanviTecAd {

    override val type: LanviTecAdType = LanviTecAdType.INTERSTITIAL

}
