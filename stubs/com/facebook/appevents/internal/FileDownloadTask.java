// Stand-in for Facebook app events' file download task (com.facebook.appevents.internal.FileDownloadTask):
// only the callback type that a merged callback of the project implements. No Facebook SDK is here,
// so nothing is downloaded.
package com.facebook.appevents.internal;

import java.io.File;

public class FileDownloadTask {
    public interface Callback {
        void onComplete(File file);
    }
}
