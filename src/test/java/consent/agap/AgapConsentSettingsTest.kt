package consent.agap

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.ConsentPrefs
import prefs.TypedPrefs

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgapConsentSettingsTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val iabPrefs = context.getSharedPreferences("iab", Context.MODE_PRIVATE)

    private fun settings() = AgapConsentSettingsImpl(ConsentPrefs(context, "agap"), TypedPrefs(iabPrefs), Gson())

    @Test
    fun theAgapConsentIsKeptAcrossStartsAndTheAdditionalConsentUnderTheIabKey() {
        val settings = settings()
        assertEquals(AgapConsentState.UNKNOWN, settings.state.get())
        assertFalse(settings.getPartnerConsent().isSet())

        settings.state.set(AgapConsentState.PARTIAL)
        settings.getPartnerConsent().set(mapOf(70 to true, 89 to false))
        settings.getAddtlConsent().set("2~70~dv.89")
        settings.getVersion().set(3)

        val restored = settings()
        assertEquals(AgapConsentState.PARTIAL, restored.state.get())
        assertEquals(mapOf(70 to true, 89 to false), restored.getPartnerConsent().get())
        assertEquals(3, restored.getVersion().get())
        assertEquals("2~70~dv.89", iabPrefs.getString("IABTCF_AddtlConsent", null))
    }

    @Test
    fun aStoredStateOfUnknownCodeReadsAsUnknown() {
        context.getSharedPreferences("com.lorrafen.consent.prefs", Context.MODE_PRIVATE).edit()
            .putString(settings().state.key, "9").commit()

        assertEquals(AgapConsentState.UNKNOWN, settings().state.get())
    }
}
