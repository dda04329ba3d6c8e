// Stand-in for Facebook app events' AccessTokenAppIdPair (an app id with its access token), named
// by a merged runnable of the project; the project reads none of its members.
package com.facebook.appevents;

public class AccessTokenAppIdPair {
}
