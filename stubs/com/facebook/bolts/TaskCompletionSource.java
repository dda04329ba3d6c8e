// Stand-in for Facebook's com.facebook.bolts.TaskCompletionSource, named by a merged runnable of the
// project; the project uses none of its members.
package com.facebook.bolts;

public class TaskCompletionSource {
}
