// Stand-in for Facebook app events' on-device model manager (com.facebook.appevents.ml.ModelManager):
// the shrunk static steps (b, c, a) that merged runnables of the project call. No Facebook SDK or model
// is here, so nothing is loaded.
package com.facebook.appevents.ml;

public final class ModelManager {
    private ModelManager() {
    }

    public static void b() {
    }

    public static void c() {
    }

    public static final class TaskHandler {
        public static final class Companion {
            public static void a(TaskHandler handler, Model model, java.io.File file) {
            }
        }
    }
}
