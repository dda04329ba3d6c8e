// Stand-in for Facebook's com.facebook.internal.FetchedAppSettings, named by a merged runnable of the
// project; the project uses none of its members.
package com.facebook.internal;

public class FetchedAppSettings {
}
