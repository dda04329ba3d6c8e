// Stand-in for a Vungle SDK internal (shrunk name BaseAdLoader$assetDownloadListener$1) with the
// static step (a) that merged runnables of the project call. No Vungle SDK is here, so the step ends
// there.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.DownloadRequest;
import java.io.File;

public class BaseAdLoader$assetDownloadListener$1 {
    public static void a(File file, BaseAdLoader$assetDownloadListener$1 listener, DownloadRequest request, BaseAdLoader loader) {
    }
}
