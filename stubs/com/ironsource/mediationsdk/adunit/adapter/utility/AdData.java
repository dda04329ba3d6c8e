// Stand-in for the ironSource LevelPlay SDK's AdData: the server data of one ad instance (e.g. the
// network's placement id) that LevelPlay hands to a custom adapter.
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.HashMap;
import java.util.Map;

public class AdData {

    private final Map<String, Object> configuration;

    public AdData(Map<String, Object> configuration) {
        this.configuration = new HashMap<>(configuration);
    }

    public String getString(String key) {
        Object value = configuration.get(key);
        return value instanceof String ? (String) value : null;
    }
}
