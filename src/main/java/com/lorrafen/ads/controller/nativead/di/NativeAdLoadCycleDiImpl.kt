/*
 * Implements NativeAdLoadCycleDi with constructor values. NativeAdComponent fills it and
 * NativeAdControllerDi forwards these members to it, so a new member must be added here and in the
 * interface.
 */
package com.lorrafen.ads.controller.nativead.di

import com.lorrafen.ads.controller.nativead.analytics.NativeAdControllerLogger
import com.lorrafen.ads.mediator.MediatorNativeAdManager
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.web.ConnectionManager

internal class NativeAdLoadCycleDiImpl(
    override val connectionManager: ConnectionManager,
    override val applicationTracker: ApplicationTracker,
    override val mediatorNativeAdManager: MediatorNativeAdManager,
    override val logger: NativeAdControllerLogger
) : NativeAdLoadCycleDi
