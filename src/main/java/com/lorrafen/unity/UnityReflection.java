package com.lorrafen.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends messages to Unity objects, and reads the current Unity activity.
 */
public final class UnityReflection
{
    static void sendMessage(final String objectName, final String methodName, final String message) throws ClassNotFoundException, NoClassDefFoundError {
        // With useWorkerThread set, the send runs on the computation scheduler and any failure is
        // logged as a warning and dropped; otherwise it runs on the calling thread and exceptions
        // reach the caller.
        if (UnityPlugin.useWorkerThread) {
            Completable.fromAction(() -> sendMessageInternal(objectName, methodName, message))
                    .subscribeOn(Schedulers.computation())
                    .doOnError(throwable -> UnityLog.w("message not send: " + throwable.getMessage()))
                    .onErrorComplete()
                    .subscribe();
        } else {
            sendMessageInternal(objectName, methodName, message);
        }
    }

    private static void sendMessageInternal(final String objectName, final String methodName, final String message) throws ClassNotFoundException, NoClassDefFoundError {
        UnityPlayer.UnitySendMessage(objectName, methodName, message);
    }

    public static Activity getUnityActivity()
    {
        // Returns null instead of throwing when the Unity player classes cannot be loaded, since
        // Error is caught as well as Exception.
        try
        {
            return UnityPlayer.currentActivity;
        }
        catch (Error | Exception e)
        {
            return null;
        }
    }
}
