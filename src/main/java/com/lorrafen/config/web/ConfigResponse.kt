/*
 * Holds the policy and terms versions and the raw config text of one reply; hasGdprVersion is true
 * only when both versions are non-empty.
 */
package com.lorrafen.config.web

class ConfigResponse(
    val privacyPolicyVersion: String = "",
    val termsVersion: String = "",
    val config: String = ""
) {
    val hasGdprVersion: Boolean
        get() = privacyPolicyVersion.isNotEmpty() && termsVersion.isNotEmpty()

    override fun toString(): String {
        return "ConfigResponse(privacyPolicyVersion=$privacyPolicyVersion, termsVersion=$termsVersion, config='$config')"
    }

}
