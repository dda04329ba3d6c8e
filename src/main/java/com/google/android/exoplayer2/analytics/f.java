/*
 * Stores a target and an extra object and adapts them to three callback interfaces. As a lazy
 * value it calls BidMachineAd.a with an ad and a String. As a listener event it passes an
 * EventTime and AudioAttributes to collector method z. On task completion it finishes an Intent on
 * an IntentTaskHandler. Each role casts a and b to its own types.
 */
package com.google.android.exoplayer2.analytics;

import android.content.Intent;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.bidmachine.BidMachineAd;
import io.bidmachine.utils.lazy.LazyValue;

public final class f implements ListenerSet.Event, LazyValue, OnCompleteListener {
    public final Object a;
    public final Object b;

    public f(Object target, Object extra) {
        a = target;
        b = extra;
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        return BidMachineAd.a((BidMachineAd) a, (String) b);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        DefaultAnalyticsCollector.z((AnalyticsListener.EventTime) a, (AudioAttributes) b, analyticsListener);
    }

    /**
     * The Task argument is never read, so any outcome, success or failure, finishes the Intent
     * held in b on the handler held in a.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        int flags = service.IntentTaskHandler.flags;
        ((service.IntentTaskHandler) a).finishTask((Intent) b);
    }
}
