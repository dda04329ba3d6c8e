/*
 * Holds the string constants shared by the Unity lifecycle bridge: method names called on Unity
 * objects, keys for Unity object payloads, state values passed to callbacks, and the names of
 * native events.
 */
package com.lorrafen.lifecycle.unity;

final class Constants {
    private Constants() {
    }

    /**
     * Unity methods.
     */
    static final String FOREGROUND = "foreground";
    static final String BACKGROUND = "background";

    /**
     * Unity objects keys.
     */
    static final String UNITY_OBJECT = "unityObject";
    static final String ID = "id";

    /**
     * Unity callback arguments.
     */
    static final String STATE = "state";
    /**
     * Values sent under the STATE key to describe lifecycle progress.
     */
    static final String STARTED = "started";
    static final String STOPPED = "stopped";
    static final String MAY_STOP = "may_stop";
    static final String LOGS = "logs";
    static final String MERGED = "merged";

    /**
     * Native event names.
     */
    static final String ELApplicationStateChanged = "ELApplicationStateChanged";
    static final String ELSessionStateChanged = "ELSessionStateChanged";
}
