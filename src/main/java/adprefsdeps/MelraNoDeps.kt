package adprefsdeps

import app.consent.vendors.VendorListSource
import com.lorrafen.analytics.AnalyticsEventConsumer
import consentsdk.ConsentController
import lat.LatProvider
import reporting.AdPrefsReporter
import util.ResourceProvider

/**
 * What the ad preferences screen's view model is built from (`app.consent2.ConsentCallback` case 1,
 * the screen's consent callback): the consent module's controller, strings and limit-ad-tracking
 * flag, the vendor list's source, the screen's reporter and the analytics events' consumer.
 */
class MelraNoDeps(
    val repository: Repository,
    val reporter: AdPrefsReporter,
    val analyticsModule: AnalyticsEventConsumer,
) {

    class Repository(
        val module: Module,
        val vendorDataSource: VendorListSource,
    )

    class Module(
        val consentController: ConsentController,
        val resources: ResourceProvider,
        val latProvider: LatProvider,
    )
}
