// Stand-in for Firebase Crashlytics' controller, which the shrunk code names
// reporting.ReportingController: only the context and the user metadata's custom keys that a merged
// runnable of the project reads and sets. No Crashlytics SDK is here, so a key set there is dropped.
package reporting;

import android.content.Context;

public class ReportingController {
    public Context context;
    public final Metadata metadata = new Metadata();

    public static class Metadata {
        public final CustomKeys customKeys = new CustomKeys();
    }

    public static class CustomKeys {
        public void setKey(String key, String value) {
        }
    }
}
