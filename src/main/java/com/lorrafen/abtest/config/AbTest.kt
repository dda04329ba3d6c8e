package com.lorrafen.abtest.config

/**
 * One A/B test of the remote config: its name, the group the server puts the user in and the
 * server events that go with that group.
 */
internal interface AbTest {
    var name: String
    var group: String
    var events: List<ServerEvent>
}
