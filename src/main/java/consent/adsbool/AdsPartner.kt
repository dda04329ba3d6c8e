package consent.adsbool

import androidx.annotation.StringRes

/**
 * An ads partner that takes a plain yes or no consent, known by its name ([id]); the screens show
 * the label [nameResId]. Its consent may also be stored under one of its [aliases], and follows
 * its AGAP vendor's ([vendorId]) where none is stored. [policyUrl] is its privacy policy, which
 * its row in the partners list links to; no file gives one, so none by default.
 */
data class AdsPartner(
    val name: String,
    @StringRes val nameResId: Int,
    val aliases: Set<String> = emptySet(),
    val vendorId: Int? = null,
    val policyUrl: String = "",
) {
    val id: String get() = name
}
