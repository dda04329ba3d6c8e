package region

import android.content.Context
import android.telephony.TelephonyManager
import geo.DetectionSource
import pf.RegionDetectionResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale

/**
 * The user's region, from the country of the SIM card, else of the network, else of the locale:
 * the EU and EEA countries and the UK are [Region.EU]; the US is [Region.US_CA], as the country
 * alone can't tell a state apart.
 */
class RegionProvider(private val context: Context) {

    private val subject = BehaviorSubject.createDefault(detect(context))

    /** The region is read from the device. */
    val detectionSource: DetectionSource get() = DetectionSource.DEVICE

    /** No consent server tells the region here. */
    fun getDetection(): RegionDetectionResult =
        if (detectionSource == DetectionSource.SERVER) RegionDetectionResult.DETECTED else RegionDetectionResult.NO_RESPONSE

    val region: Region get() = subject.value ?: Region.UNKNOWN

    /** The current region, then each change. */
    val regionObservable: Observable<Region> = subject.distinctUntilChanged()

    /** Reads the region again (the SIM card or network may have changed) and publishes it. */
    fun requestRegion(): Single<Region> = Single.fromCallable { detect(context).also(subject::onNext) }

    companion object {
        private val EU_COUNTRIES = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB"
        )

        fun regionOf(country: String): Region = when (country.uppercase(Locale.ROOT)) {
            "" -> Region.UNKNOWN
            in EU_COUNTRIES -> Region.EU
            "US" -> Region.US_CA
            else -> Region.OTHER
        }

        private fun detect(context: Context): Region {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val country = telephony?.simCountryIso.takeUnless { it.isNullOrEmpty() }
                ?: telephony?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
                ?: Locale.getDefault().country
            return regionOf(country)
        }
    }
}
