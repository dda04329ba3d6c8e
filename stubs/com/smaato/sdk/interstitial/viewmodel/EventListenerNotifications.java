// Stand-in for Smaato's com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications: the static
// step (a) that merged runnables of the project call. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.interstitial.viewmodel;

public class EventListenerNotifications {
    public static void a(EventListenerNotifications notifications, com.smaato.sdk.interstitial.InterstitialRequestError error) {
    }
}
