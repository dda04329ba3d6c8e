// Stand-in for Facebook's com.facebook.appevents.codeless.CodelessMatcher: the static step (a) that
// merged runnables of the project call. No Facebook SDK is here, so the step ends there.
package com.facebook.appevents.codeless;

public class CodelessMatcher {
    public static void a(CodelessMatcher matcher) {
    }
}
