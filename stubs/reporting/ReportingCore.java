// Stand-in for Firebase Crashlytics' core, which the shrunk code names reporting.ReportingCore (the
// merged runnable that reads it logs under the tag FirebaseCrashlytics): only the controller field
// that runnable reads. No Crashlytics SDK is here.
package reporting;

public class ReportingCore {
    public ReportingController controller;
}
