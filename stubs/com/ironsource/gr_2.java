// Stand-in for an ironSource SDK internal (shrunk name gr_2), a type that merged runnables of the
// project only cast to and pass on. No ironSource SDK is here.
package com.ironsource;

public class gr_2 {
}
