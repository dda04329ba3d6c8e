package ads.amazon.bid

import com.amazon.device.ads.DTBAdResponse

/**
 * A bid request's answer: the SDK's response, or the error.
 */
sealed class BidResult {

    class Success(val response: DTBAdResponse) : BidResult()

    class Failure(val error: Throwable) : BidResult()
}
