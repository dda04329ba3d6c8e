/*
 * Gates a visibility callback on a state flow: each invocation reads the flow's current value and
 * calls onVisible only if it is true, otherwise doing nothing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.OnVisibleCallback
import kotlinx.coroutines.flow.StateFlow

/**
 * Invokes [onVisible] only while [visibleState] is set.
 */
internal class VisibilityAction(
    private val visibleState: StateFlow<Boolean>,
    private val onVisible: OnVisibleCallback,
) : () -> Unit {

    override fun invoke() {

        if (visibleState.value) {
            onVisible.invoke()
        }
    }
}
