// Stand-in for Firebase Crashlytics' deferred native component proxy (shrunk to in.c_2 in the
// project): the reference (b) that a merged callback of the project sets to the available component.
package in;

import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
