package consent.adsbool

import androidx.annotation.StringRes

/**
 * An ads partner that takes a plain yes or no consent, known by its name; the screens show the
 * label [nameResId].
 */
data class AdsPartner(val name: String, @StringRes val nameResId: Int)
