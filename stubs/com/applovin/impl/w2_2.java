// Stand-in for an AppLovin SDK internal (shrunk name w2_2), named by a merged runnable of the project;
// the project uses none of its members.
package com.applovin.impl;

public class w2_2 {
}
