/*
 * Generic event type with no fields; toString() returns the same fixed text for every instance.
 */
package app.events;

public final class TypedEvent<T> {
    @Override
    public final String toString() {
        return "Event{type: null, payload: null}";
    }
}
