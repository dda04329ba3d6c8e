/*
 * Carries the HTTP status code and message of an unsuccessful reply.
 */
package com.lorrafen.config.web

data class ConfigRequestException(val code: Int, override val message: String) :
    Exception()
