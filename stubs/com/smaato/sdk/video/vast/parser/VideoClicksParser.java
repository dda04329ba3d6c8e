// Stand-in for the Smaato SDK's VAST VideoClicksParser: the static step (recordParseError) that a merged
// consumer of the project calls with an error list and an exception. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.video.vast.parser;

import java.util.ArrayList;

public class VideoClicksParser {
    public static void recordParseError(ArrayList errors, Exception exception) {
    }
}
