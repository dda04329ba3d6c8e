/*
 * Identifier of an impression that can write itself into events.
 */
package ads.impression

import events.EventSource

public interface ImpressionId : EventSource {
    public val id: String
}
