package com.lorrafen.unity;

/**
 * Takes a message from the Java side to the game: the game's method name and its one string
 * parameter. The game hands in its own handler (UnityMessenger.messageHandler).
 */
public interface JavaMessageHandler {
    void onMessage(String methodName, String param);
}
