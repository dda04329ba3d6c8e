/*
 * Callback type that receives a TypedEvent carrying the same type parameter as the listener.
 */
package app.events;

public interface EventListener2<T> {

    void onEvent(TypedEvent<T> event);
}
