// Stand-in for a Facebook SDK internal (shrunk name ViewIndexer$schedule$indexingTask$1), a type that
// merged runnables of the project only cast to and pass on. No Facebook SDK is here.
package com.facebook.appevents.codeless;

public class ViewIndexer$schedule$indexingTask$1 {
}
