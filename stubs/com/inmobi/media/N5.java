// Stand-in for an InMobi SDK internal (shrunk name N5), a type that merged runnables of the project
// only cast to and pass on. No InMobi SDK is here.
package com.inmobi.media;

public class N5 {
}
