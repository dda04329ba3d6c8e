/*
 * Forwards a ticket count to Unity as a decimal string, calling callbackName on the object
 * listenerName, both of which must be set before OnSuccess; errors are ignored.
 */
package com.lorrafen.unity;

import com.unity3d.player.UnityPlayer;

public class ZendeskTicketsUpdateFromUnity implements ZendeskTicketsUpdateCallback {
    public String listenerName;
    public String callbackName;

    @Override
    public void OnSuccess(int count) {
        UnityPlayer.UnitySendMessage(listenerName, callbackName, Integer.toString(count));
    }

    @Override
    public void OnError(String msg)
    {

    }
}
