package com.lorrafen.web

import android.app.Application
import android.net.ConnectivityManager
import android.os.LocaleList
import com.lorrafen.web.request.SimpleRequest
import java.io.IOException
import java.util.Locale
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebRequestTest {

    private val server = MockWebServer()
    private val manager = ConnectionManager.getInstance(RuntimeEnvironment.getApplication())
    private val locales = LocaleList.getDefault()

    @After
    fun tearDown() {
        server.shutdown()
        LocaleList.setDefault(locales)
    }

    @Test
    fun simpleRequestSendsAgentAndLanguagesAndGivesTheResponse() {
        LocaleList.setDefault(LocaleList(Locale.ENGLISH, Locale.GERMANY, Locale.FRENCH))
        server.enqueue(MockResponse().setBody("pong"))

        val body = SimpleRequest(manager.client, server.url("/ping").toString()).exec()
            .map { it.body!!.string() }
            .blockingGet()

        val request = server.takeRequest()
        assertEquals("pong", body)
        assertEquals("/ping", request.path)
        assertEquals("com.lorrafen.find.the.difference/android/1.0", request.getHeader("User-Agent"))
        assertEquals("en, de;q=0.9, fr;q=0.8", request.getHeader("Accept-Language"))
    }

    @Test
    fun unreachableServerFailsTheRequest() {
        val url = server.url("/ping").toString()
        server.shutdown()

        SimpleRequest(manager.client, url).exec().test().assertError(IOException::class.java)
    }

    @Test
    fun offlineCheckFailsBeforeAnyRequest() {
        val connectivity = ConnectionManager::class.java.getDeclaredField("connectivityManager")
            .apply { isAccessible = true }.get(manager) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        try {
            val requests = object : BaseRequestManager(RuntimeEnvironment.getApplication(), manager) {
                fun check() = isConnected()
            }
            requests.check().test().assertErrorMessage("No Internet connection")
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online)
        }
    }
}
