// Stand-in for an AppLovin SDK internal (shrunk name u4_2), a type that merged runnables of the
// project only cast to and pass on. No AppLovin SDK is here.
package com.applovin.impl;

public class u4_2 {
}
