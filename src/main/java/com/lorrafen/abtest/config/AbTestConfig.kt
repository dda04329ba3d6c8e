package com.lorrafen.abtest.config

/**
 * The A/B tests of the remote config ("ab_groups"), keyed by test name; empty until read.
 */
internal data class AbTestConfig(
        var abTests: Map<String, AbTest> = mapOf()
)
