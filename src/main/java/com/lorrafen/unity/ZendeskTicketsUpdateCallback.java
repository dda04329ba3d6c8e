package com.lorrafen.unity;

/**
 * Receives the number of ticket updates, or why it could not be had.
 */
public interface ZendeskTicketsUpdateCallback {
    void OnSuccess(int count);

    void OnError(String msg);
}
