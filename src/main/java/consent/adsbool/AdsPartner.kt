package consent.adsbool

import androidx.annotation.StringRes

/**
 * An ads partner that takes a plain yes or no consent, known by its name ([id]); the screens show
 * the label [nameResId]. Its consent may also be stored under one of its [aliases], and follows
 * its AGAP vendor's ([vendorId]) where none is stored.
 */
data class AdsPartner(
    val name: String,
    @StringRes val nameResId: Int,
    val aliases: Set<String> = emptySet(),
    val vendorId: Int? = null,
) {
    val id: String get() = name
}
