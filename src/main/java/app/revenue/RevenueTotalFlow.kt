package app.revenue

import app.metrics.ConsentMap
import vw.i
import vw.j
import vw.x1_2

class RevenueTotalFlow(
    val source: x1_2<ConsentMap<Int>>,
) : i<Int> {

    override suspend fun collect(collector: j<Int>) {
        source.collect(RevenueTotalFlowCollector(collector))
    }

    class RevenueTotalFlowCollector(
        val collector: j<Int>,
    ) : j<ConsentMap<Int>> {

        /**
         * The inner Int passes through unchanged, so the combine can sum it with the other
         * counters.
         */
        override suspend fun emit(value: ConsentMap<Int>) {
            collector.emit(value.value)
        }
    }
}
