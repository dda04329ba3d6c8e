/*
 * Mutable AbTest record of test name, group and server events, empty by default.
 */
package com.lorrafen.abtest.config

internal data class AbTestImpl(
        override var name: String = "",
        override var group: String = "",
        override var events: List<ServerEvent> = listOf()
) : AbTest
