// Stand-in for the Adjust SDK's AdjustEvent: an event token with callback parameters. A token is
// valid when it is six letters or digits, the form of Adjust event tokens.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {

    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            callbackParameters.put(key, value);
        }
    }

    public boolean isValid() {
        return eventToken != null && eventToken.matches("[A-Za-z0-9]{6}");
    }

    String getEventToken() {
        return eventToken;
    }

    Map<String, String> getCallbackParameters() {
        return callbackParameters;
    }
}
