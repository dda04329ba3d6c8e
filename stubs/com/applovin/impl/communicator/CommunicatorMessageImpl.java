// Stand-in for the AppLovin SDK's com.applovin.impl.communicator.CommunicatorMessageImpl, a type that
// merged runnables of the project only cast to and pass on. No AppLovin SDK is here.
package com.applovin.impl.communicator;

public class CommunicatorMessageImpl {
}
