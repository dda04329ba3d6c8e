package com.lorrafen.billing.event

import com.lorrafen.billing.entity.BillingResponseMapper
import com.lorrafen.billing.exception.BillingException

/**
 * For internal use only! An event of a failed billing request, with its response code and
 * message.
 */
abstract class BillingErrorEvent private constructor(
    name: String,
    val errorCode: Int,
    errorMessage: String?
) : BillingEvent(name) {

    constructor(name: String, code: Int) : this(name, code, BillingResponseMapper.getMessage(code))

    constructor(name: String, error: BillingException) : this(name, error.errorCode, error.message)

    init {
        params["errorCode"] = errorCode.toString()
        errorMessage?.let { params["errorMessage"] = it }
    }
}
