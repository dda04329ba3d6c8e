// Stand-in for Firebase's executors registrar (com.google.firebase.concurrent.ExecutorsRegistrar): the
// shrunk executor field (c) that a merged callback of the project reads. No Firebase is here: the
// executor is empty.
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.ScheduledExecutorService;

public class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> c = new Lazy<>();
}
