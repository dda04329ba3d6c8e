// Stand-in for an InMobi SDK internal (shrunk name h6_2), a type that merged runnables of the project
// only cast to and pass on. No InMobi SDK is here.
package com.inmobi.media;

public class h6_2 {
}
