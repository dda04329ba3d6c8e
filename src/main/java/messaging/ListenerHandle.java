package messaging;

/**
 * What {@link app.events.EventSource} takes to remove a listener: a handle, not the listener itself.
 */
public interface ListenerHandle {
}
