package com.lorrafen.analytics.param

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeUtilsTest {

    @Test
    fun deltasAreRoundedToTheirStepInSeconds() {
        assertEquals("3", getTimeDelta(1000L, 3500L, TimeStep.STEP_1S))
        assertEquals("10", getTimeDelta(0L, 7500L, TimeStep.STEP_5S))
        assertEquals("30", getTimeDelta(44_000L, TimeStep.STEP_30S))
        assertEquals("1.5", getTimeDelta(1250L, TimeStep.STEP_05S))
        assertEquals("0.3", getTimeDelta(260L, TimeStep.STEP_01S))
    }

    @Test
    fun anEndNotAfterTheStartOrANegativeStartGivesZero() {
        assertEquals("0", getTimeDelta(5000L, 4000L, TimeStep.STEP_1S))
        assertEquals("0.0", getTimeDelta(-1L, 4000L, TimeStep.STEP_05S))
    }
}
