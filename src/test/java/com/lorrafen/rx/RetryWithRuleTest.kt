package com.lorrafen.rx

import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Test

class RetryWithRuleTest {

    private val scheduler = TestScheduler()
    private var attempts = 0

    init {
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun failingTimes(failures: Int) = Single.fromCallable {
        if (attempts++ < failures) throw IOException("attempt $attempts") else "ok"
    }

    @Test
    fun retriesAfterEachDelayOfTheRule() {
        val result = failingTimes(2).retryWhen(RetryWithRule(intArrayOf(3, 7))).test()

        scheduler.advanceTimeBy(9, TimeUnit.SECONDS)
        result.assertNoValues()
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        result.assertValue("ok")
    }

    @Test
    fun failsOnceTheRuleRunsOutUnlessTheLastDelayRepeats() {
        val once = failingTimes(2).retryWhen(RetryWithRule(intArrayOf(1))).test()
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        once.assertError(IOException::class.java)

        attempts = 0
        val repeating = failingTimes(2).retryWhen(RetryWithRule(intArrayOf(1), shouldRetryLast = true)).test()
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS)
        repeating.assertValue("ok")
    }
}
