/*
 * Builds the interstitial post-bid provider set from one controller per ad network plus a shared
 * PostBidDependencies. Each controller is wrapped together with the dependencies and handed to its
 * own loader, and the eleven loaders are created eagerly when this object is constructed. A
 * post-bid manager such as InterstitialAdLoader can take this object as its PostBidAdProviderSet
 * and draw on the providers field.
 */
package ads.interstitial2

import ads.alpha.AlphaInterstitialController
import ads.alpha.AlphaInterstitialLoader
import ads.alpha.di.AlphaInterstitialProviderDi
import ads.beta.BetaInterstitialController
import ads.beta.BetaInterstitialLoader
import ads.beta.di.BetaInterstitialProviderDi
import ads.delta.DeltaInterstitialController
import ads.delta.DeltaInterstitialLoader
import ads.delta.di.DeltaInterstitialProviderDi
import ads.epsilon.EpsilonInterstitialController
import ads.epsilon.EpsilonInterstitialLoader
import ads.eta.EtaInterstitialController
import ads.eta.EtaInterstitialLoader
import ads.gamma.GammaInterstitialController
import ads.gamma.GammaInterstitialLoader
import ads.gamma.di.GammaInterstitialProviderDi
import ads.iota.IotaInterstitialController
import ads.iota.IotaInterstitialLoader
import ads.kappa.KappaInterstitialController
import ads.kappa.KappaInterstitialLoader
import ads.pangle.PangleInterstitialController
import ads.pangle.PangleInterstitialLoader
import ads.pangle.di.PangleInterstitialProviderDi
import ads.postbid.PostBidAdProviderSet
import ads.postbid.di.PostBidDependencies
import ads.theta.ThetaInterstitialController
import ads.theta.ThetaInterstitialLoader
import ads.theta.di.ThetaInterstitialProviderDi
import ads.wrapper.AdComponents
import ads.zeta.ZetaInterstitialController
import ads.zeta.ZetaInterstitialLoader
import ads.zeta.di.ZetaInterstitialProviderDi
import app.ads.bidder.BidderAdapter
import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import app.coroutines.CoroutineContextProvider
import app.mediation.SdkInstanceProvider
import app.time.AppSessionClock

/**
 * Each controller parameter feeds exactly one loader below, so adding a network means adding both
 * a parameter and a set entry.
 */
internal class InterstitialProviders(
    dependencies: PostBidDependencies,
    alphaController: AlphaInterstitialController,
    betaController: BetaInterstitialController,
    gammaController: GammaInterstitialController,
    deltaController: DeltaInterstitialController,
    epsilonController: EpsilonInterstitialController,
    zetaController: ZetaInterstitialController,
    etaController: EtaInterstitialController,
    iotaController: IotaInterstitialController,
    thetaController: ThetaInterstitialController,
    kappaController: KappaInterstitialController,
    pangleController: PangleInterstitialController,
) : PostBidAdProviderSet<InterstitialAdProvider> {

    /**
     * Read once from dependencies.base at construction, so this keeps the clock instance present
     * at that moment.
     */
    val calendar: AppSessionClock = dependencies.base.calendar

    /**
     * Fixed to the AnalyticsManager object, the same revenue tracker AdDependencies returns.
     */
    val dispatcher: RevenueTracker = AnalyticsManager

    /**
     * Most loaders take a matching ProviderDi wrapper, while Epsilon, Eta, Iota and Kappa take
     * SdkInstanceProvider, AdComponents, BidderAdapter and CoroutineContextProvider, each still
     * built from the controller and dependencies. setOf keeps insertion order, so iteration sees
     * Alpha first and Pangle last.
     */
    override val providers: Set<InterstitialAdProvider> = setOf(
        AlphaInterstitialLoader(AlphaInterstitialProviderDi(alphaController, dependencies)),
        BetaInterstitialLoader(BetaInterstitialProviderDi(betaController, dependencies)),
        GammaInterstitialLoader(GammaInterstitialProviderDi(gammaController, dependencies)),
        DeltaInterstitialLoader(DeltaInterstitialProviderDi(deltaController, dependencies)),
        EpsilonInterstitialLoader(SdkInstanceProvider(epsilonController, dependencies)),
        ZetaInterstitialLoader(ZetaInterstitialProviderDi(zetaController, dependencies)),
        EtaInterstitialLoader(AdComponents(etaController, dependencies)),
        ThetaInterstitialLoader(ThetaInterstitialProviderDi(thetaController, dependencies)),
        IotaInterstitialLoader(BidderAdapter(iotaController, dependencies)),
        KappaInterstitialLoader(CoroutineContextProvider(kappaController, dependencies)),
        PangleInterstitialLoader(PangleInterstitialProviderDi(pangleController, dependencies)),
    )
}
