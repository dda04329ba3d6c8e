// Stand-in for Facebook app events' SessionEventsState (one app's pending events), named by a
// merged runnable of the project; the project reads none of its members.
package com.facebook.appevents;

public class SessionEventsState {
}
