/*
 * Sends a named method call with one string argument toward Unity by wrapping both in a
 * ParamPairTask and posting it to mainHandler.
 */
package com.lorrafen.wrappers;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch.ParamPairTask;

import com.lorrafen.unity.JavaMessageHandler;

public final class UnityMessenger {
    @Nullable
    public static Handler mainHandler;
    @Nullable
    public static JavaMessageHandler messageHandler;
    public static void sendMessage(@NonNull String methodName, @NonNull String param) {
        Runnable myRunnable = new ParamPairTask(methodName, param);
        // While no handler is assigned, the message is dropped silently.
        if (mainHandler != null) {
            mainHandler.post(myRunnable);
        }
    }
}
