package app.device

import app.attribution.AttributionDataProvider
import app.identity.AdIdentifier
import app.referrer.InstallReferrerInfo
import com.google.gson.h

/**
 * Device info together with attribution and identification data.
 */
internal class InitParams(
    val deviceInfo: IdentifiedDeviceInfo,
    val installReferrer: InstallReferrerInfo?,
    val attributionDataProvider: AttributionDataProvider,
    val adIdentifier: AdIdentifier?,
    val jsonExtras: Map<String, h>?
)
