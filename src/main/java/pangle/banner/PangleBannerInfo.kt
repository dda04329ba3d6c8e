package pangle.banner

import adinfo.AdInfo
import bannerinfo.BaseBannerInfo
import infosettings.InfoSettings

/** Provides the Pangle banner [AdInfo] from the given settings. */
public class PangleBannerInfo(settings: InfoSettings) : BaseBannerInfo(settings) {

    /**
     * Recomputed from settings on every read, not cached.
     */
    override val info: AdInfo
        get() {
            return settings.info().adInfo()
        }
}
