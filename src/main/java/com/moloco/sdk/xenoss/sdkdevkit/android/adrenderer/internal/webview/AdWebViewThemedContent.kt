/*
 * Wraps the web view ad's composable rendering in the ad theme and keeps the caller's visibility
 * holder in step with a local Compose state. On first composition a remembered mutable state is
 * seeded from visibleState's current value. A launched effect then copies every later change of
 * that state back into visibleState. The remembered state, the content factory and the remaining
 * constructor values are handed to RenderAdWebViewContent, so any write it makes to the state
 * reaches visibleState through that effect.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.AdEventService
import tv.x_2
import vw.i1_2

/**
 * Renders the ad web view content inside the ad theme and mirrors the local
 * visibility state into [visibleState].
 */
internal class AdWebViewThemedContent(
    private val webView: WebView,
    private val flags: Int,
    private val onClick: (AdEventService.Interaction.Click) -> Unit,
    private val onDismiss: () -> Unit,
    private val timeMillis: Long,
    private val content: @Composable () -> @Composable BoxScope.(Boolean, Boolean, () -> Unit, (AdEventService.Interaction.Click) -> Unit, Boolean, x_2, x_2) -> Unit,
    private val config: AdRendererOptions,
    private val alpha: Float,
    private val visible: Boolean,
    private val visibleState: i1_2<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        AdTheme(false) {
            // Seeded only once while this composition lives, so later outside changes to
            // visibleState are not read back into the local state.
            val state = remember {
                mutableStateOf(visibleState.value)
            }

            // Keyed on Unit, the collector starts once, survives recompositions and is cancelled
            // when the content leaves composition; snapshotFlow emits the current value first and
            // then only changed values, so a flip from false to true and back writes true, then
            // false.
            LaunchedEffect(Unit) {
                snapshotFlow { state.value }.collect { newValue ->
                    visibleState.value = newValue
                }
            }

            // Runs on every recomposition because content is itself composable.
            val contentFactory = content.invoke()

            RenderAdWebViewContent(
                webView = webView,
                flags = flags,
                visibleState =  state,
                onClick = this@AdWebViewThemedContent.onClick,
                onDismiss = onDismiss,
                timeMillis = timeMillis,
                contentFactory = contentFactory,
                config = config,
                alpha = alpha,
                visible = visible
            )
        }
    }
}
