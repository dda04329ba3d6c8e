/*
 * Contract for registering a listener paired with an Executor, and for removing it later through a
 * ListenerHandle.
 */
package app.events;

import java.util.concurrent.Executor;

import messaging.ListenerHandle;

public interface EventSource {

    void addListener(Executor executor, EventListener2 listener);

    void removeListener(ListenerHandle handle);
}
