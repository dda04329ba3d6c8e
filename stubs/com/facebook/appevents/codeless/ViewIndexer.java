// Stand-in for Facebook's com.facebook.appevents.codeless.ViewIndexer: only the members that merged
// runnables of the project use. No Facebook SDK is here, so nothing happens and nothing is read.
package com.facebook.appevents.codeless;

public class ViewIndexer {
    public static void a(String value, ViewIndexer indexer) {
    }

    public static void b(ViewIndexer indexer, ViewIndexer$schedule$indexingTask$1 task) {
    }
}
