package consent.plugin

import org.junit.Assert.assertEquals
import org.junit.Test
import region.Region

class ConsentEventHandlerTest {

    @Test
    fun consentAppliesInTheEuNeverElsewhereAndAsToldInTheUsOrAnUnknownRegion() {
        val applies = ConsentEventHandler(1)
        assertEquals(true, applies(Region.EU to false))
        assertEquals(false, applies(Region.OTHER to true))
        assertEquals(true, applies(Region.US_CA to true))
        assertEquals(false, applies(Region.UNKNOWN to false))
    }
}
