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
class RateDialogHandlerTest {

    @Test
    fun theGameHearsTheRateDialogsState() {
        RateDialogHandler(2).invoke("rated")
        assertEquals(
            "NativeEvents.ERDialogStateChanged({\"state\":\"rated\"})",
            ShadowLog.getLogsForTag("UnityPlayer").single().msg
        )
    }
}
