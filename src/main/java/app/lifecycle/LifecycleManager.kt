package app.lifecycle

import app.device.MediationInfo
import java.util.Locale

/**
 * The SDK's lifecycle in this process: the tracker of the SDK's session, made on first use.
 */
class LifecycleManager private constructor() {

    private val sessionTracker = SdkSessionTracker()

    fun getSessionTracker(): SdkSessionTracker = sessionTracker

    companion object holder {
        private val manager by lazy { LifecycleManager() }

        fun getInstance(): LifecycleManager = manager
    }
}

/**
 * The SDK's session: it starts with the tracker and keeps the mediation info taken then.
 */
class SdkSessionTracker {

    private val startedAt = System.currentTimeMillis()

    private val mediation = MediationInfo(Locale.getDefault())

    fun info(): SdkSessionInfo = SdkSessionInfo((System.currentTimeMillis() - startedAt) / 1000)

    fun getMediation(): MediationInfo = mediation
}

/**
 * How long the SDK's session has run, in whole seconds.
 */
class SdkSessionInfo(val sdkSessionDurationSeconds: Long)
