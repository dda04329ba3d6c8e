package app.unity.events

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingErrorHandlerTest {

    @Test
    fun anErrorInThePurchaseFlowTellsTheGameThatTheBuyFailed() {
        ShadowLog.clear()

        BillingErrorHandler(0).invoke(IllegalStateException("flow failed"))

        assertEquals(
            listOf("BillingPlugin.ESBuyFailed({})"),
            ShadowLog.getLogsForTag("UnityPlayer").map { it.msg }
        )
    }
}
