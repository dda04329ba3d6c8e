package app.config.utils

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/** A config server on this machine: config requests get the queued answers, cross-promo requests a 404. */
class ConfigServer {
    val server = MockWebServer()
    private val answers = LinkedBlockingQueue<MockResponse>()
    private val requests = LinkedBlockingQueue<RecordedRequest>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path != "/api/v1/init") return MockResponse().setResponseCode(404)
                requests.add(request)
                return answers.poll() ?: MockResponse().setResponseCode(503)
            }
        }
    }

    fun answer(response: MockResponse) = answers.add(response)

    /** The next config request, running the main looper (its clock too) meanwhile; fails after twenty seconds. */
    fun takeRequest(): RecordedRequest {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            requests.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no config request")
    }
}
