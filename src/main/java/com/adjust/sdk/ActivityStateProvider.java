package com.adjust.sdk;

/**
 * Gives the current Adjust activity state (time spent, session count).
 */
public interface ActivityStateProvider {

    ActivityStateProxy getState();
}
