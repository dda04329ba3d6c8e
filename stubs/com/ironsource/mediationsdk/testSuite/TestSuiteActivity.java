// Stand-in for ironSource's com.ironsource.mediationsdk.testSuite.TestSuiteActivity, named by a merged
// runnable of the project; the project uses none of its members.
package com.ironsource.mediationsdk.testSuite;

public class TestSuiteActivity {
}
