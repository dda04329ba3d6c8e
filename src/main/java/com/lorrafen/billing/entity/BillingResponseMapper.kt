package com.lorrafen.billing.entity

import billing.BillingException

/**
 * The message of a billing response code, as [BillingException.fromCode] words it.
 */
object BillingResponseMapper {

    @JvmStatic
    fun getMessage(code: Int): String? = BillingException.fromCode(code).message
}
