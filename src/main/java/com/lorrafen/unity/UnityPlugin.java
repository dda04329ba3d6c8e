package com.lorrafen.unity;

/**
 * Settings of the bridge to the game.
 */
public final class UnityPlugin {
    /**
     * Whether messages to the game are sent from a worker thread; off, they go from the caller's.
     */
    public static volatile boolean useWorkerThread;

    private UnityPlugin() {
    }
}
