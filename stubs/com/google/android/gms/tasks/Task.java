// Stand-in for Google Play services' com.google.android.gms.tasks.Task: an asynchronous result
// that a TaskCompletionSource completes once; listeners run on the main thread, also when they are
// added after completion.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    synchronized boolean complete(TResult result, Exception exception) {
        if (complete) {
            return false;
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable runnable : pending) {
            mainHandler.post(runnable);
        }
        pending.clear();
        return true;
    }

    private synchronized void enqueue(Runnable runnable) {
        if (complete) {
            mainHandler.post(runnable);
        } else {
            pending.add(runnable);
        }
    }
}
