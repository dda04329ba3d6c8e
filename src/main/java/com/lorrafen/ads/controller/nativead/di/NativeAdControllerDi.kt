/*
 * Controller dependencies: a toggle and the starting config, plus every load-cycle member, which
 * is forwarded to loadCycleDi by delegation.
 */
package com.lorrafen.ads.controller.nativead.di

import com.lorrafen.ads.controller.nativead.config.NativeAdConfig
import com.lorrafen.ads.controller.utils.AdControllerToggle

internal class NativeAdControllerDi(
    val toggle: AdControllerToggle,
    val initialConfig: NativeAdConfig,
    val loadCycleDi: NativeAdLoadCycleDi
) : NativeAdLoadCycleDi by loadCycleDi
