package app.revenue

import app.metrics.ConsentMap
import vw.i
import vw.j
import vw.x1_2

class ImpressionCountFlow(
    val source: x1_2<ConsentMap<Int>>,
) : i<Int> {

    override suspend fun collect(collector: j<Int>) {
        source.collect(ImpressionCountFlowCollector(collector))
    }

    class ImpressionCountFlowCollector(
        val collector: j<Int>,
    ) : j<ConsentMap<Int>> {

        /**
         * Only the wrapped value is forwarded, so downstream sees plain counts.
         */
        override suspend fun emit(value: ConsentMap<Int>) {
            collector.emit(value.value)
        }
    }
}
