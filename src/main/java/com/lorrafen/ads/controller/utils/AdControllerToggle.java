package com.lorrafen.ads.controller.utils;

import io.reactivex.Observable;

/**
 * An ad controller's on/off state: enabled only while both the client (the game) and the server
 * (the ads config) enable it. Declared as getters and setters, which Kotlin callers read and set
 * as properties.
 */
public interface AdControllerToggle {

    boolean isClientEnabled();

    void setClientEnabled(boolean enabled);

    boolean isServerEnabled();

    void setServerEnabled(boolean enabled);

    boolean isEnabled();

    Observable<Boolean> getStateObservable();
}
