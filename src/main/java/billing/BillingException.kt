/*
 * Billing failure carrying a numeric code; fromCode attaches a fixed description to each known
 * code, and fromThrowable wraps any other Throwable so callers always get a BillingException.
 */
package billing

class BillingException(
    val code: Int,
    message: String?
) : Exception(message) {

    companion object {
        const val DEFAULT_CODE = 0

        fun fromCode(code: Int): BillingException {
            // Codes outside the table, such as 9 or 13, get the message unknown.
            val message: String = when (code) {
                -3 -> "The request has reached the maximum timeout before Google Play responds"
                -2 -> "Requested feature is not supported by Play Store on the current device"
                -1 -> "Play Store service is not connected now - potentially transient state"
                0 -> "Success"
                1 -> "User pressed back or canceled a dialog"
                2 -> "Network connection is down"
                3 -> "Billing API version is not supported for the type requested"
                4 -> "Requested product is not available for purchase"
                5 -> "Developer error"
                6 -> "Fatal error during the API action"
                7 -> "Failure to purchase since item is already owned"
                8 -> "Failure to consume since item is not owned"
                12 -> "A network error occurred during the operation"
                else -> "unknown"
            }

            return BillingException(code, message)
        }

        /**
         * An existing BillingException is returned as is; anything else gets code 5, which
         * fromCode describes as a developer error, and keeps the original message.
         */
        fun fromThrowable(throwable: Throwable): BillingException = if (throwable is BillingException) {
            throwable
        } else {
            BillingException(5, throwable.message)
        }
    }

    /**
     * Only the code is printed; the message is left out.
     */
    override fun toString(): String {
        return "BillingException{" +
                "code=" + code +
                '}'
    }

}
