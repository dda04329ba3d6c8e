/*
 * Builds billing errors that carry an integer code, with a message looked up from that code unless
 * one is given, and turns any throwable into one.
 */
package com.lorrafen.billing.exception

import com.lorrafen.billing.entity.BillingResponseMapper

/**
 * Exception for billing
 *
 * @param message error message
 */
class BillingException private constructor(val errorCode: Int,
                       message: String? = BillingResponseMapper.getMessage(errorCode)) : Exception(message) {

    override fun toString(): String = "BillingException{code=$errorCode}"

    companion object {

        @JvmStatic
        fun fromCode(code: Int) = BillingException(code)

        @JvmStatic
        fun fromThrowable(throwable: Throwable) = when (throwable) {
            is BillingException -> throwable
            else -> BillingException(5, throwable.message)
        }

    }

}
