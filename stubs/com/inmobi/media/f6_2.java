// Stand-in for an InMobi SDK internal (shrunk name f6_2), a type that merged runnables of the project
// only cast to and pass on. No InMobi SDK is here.
package com.inmobi.media;

public class f6_2 {
}
