// Stand-in for Firebase Crashlytics' native component (shrunk to in.a_2 in the project), which a
// merged callback of the project stores once it is available. No Crashlytics SDK is here.
package in;

public interface a_2 {
}
