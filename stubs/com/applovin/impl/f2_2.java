// Stand-in for an AppLovin SDK internal (shrunk name f2_2), a type that merged runnables of the
// project only cast to and pass on. No AppLovin SDK is here.
package com.applovin.impl;

public class f2_2 {
}
