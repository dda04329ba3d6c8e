/*
 * Holds one bid attempt's analytics values as an immutable data class built through a fluent
 * Builder whose setters each store one field and return the same builder. The duration is derived,
 * not set: setEndTimestamp subtracts the start already stored, so setStartTimestamp must come
 * first. build() then checks the issue and the duration before creating the instance.
 */
package com.lorrafen.ads.bid.analytics

import com.lorrafen.ads.bid.log.BidManagerLog

internal data class BidAttemptDataImpl(
    override val adGroupName: String,
    override val adUnitName: String,
    override val cpm: Float,
    override val startTimestamp: Long,
    override val attemptDurationMillis: Long,
    override val isSuccessful: Boolean,
    override val issue: String?
) : BidAttemptData {

    class Builder {

        private var adGroupName: String = ""
        private var adUnitName: String = ""
        private var cpm: Float = 0f
        private var startTimestamp: Long = 0L
        private var attemptDurationMillis: Long = 0L
        var isSuccessful: Boolean = false
            private set
        var issue: String? = null
            private set

        fun setAdGroupName(value: String): Builder {
            adGroupName = value
            return this
        }

        fun setAdUnitName(value: String): Builder {
            adUnitName = value
            return this
        }

        fun setCpm(value: Float): Builder {
            cpm = value
            return this
        }

        fun setStartTimestamp(value: Long): Builder {
            startTimestamp = value
            return this
        }

        /** Sets end timestamp and calculates request duration based on [startTimestamp] **/
        fun setEndTimestamp(value: Long): Builder {
            // Uses the start stored at call time: start 1000 and end 1250 give 250, but calling
            // this before setStartTimestamp subtracts 0 and stores the end value itself.
            attemptDurationMillis = value - startTimestamp
            return this
        }

        fun setSuccessful(value: Boolean): Builder {
            isSuccessful = value
            return this
        }

        fun setIssue(value: String): Builder {
            issue = value
            return this
        }

        fun build(): BidAttemptData {
            // Only warns; the empty string still reaches the result, where hasIssue() returns
            // true.
            if (issue == "") {
                BidManagerLog.w("BidAttemptData issue is empty (if there is no issue, should be null)")
            }
            // An end before the start, such as start 2000 and end 1500, gives -500, which is
            // stored on the builder as 0.
            if (attemptDurationMillis < 0L) {
                attemptDurationMillis = 0L
            }

            return BidAttemptDataImpl(
                adGroupName,
                adUnitName,
                cpm,
                startTimestamp,
                attemptDurationMillis,
                isSuccessful,
                issue
            )
        }
    }
}
