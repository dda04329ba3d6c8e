// Stand-in for the AppLovin SDK's com.applovin.impl.communicator.MessagingServiceImpl with the static
// step (d) that merged runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static void d(CommunicatorMessageImpl message) {
    }
}
