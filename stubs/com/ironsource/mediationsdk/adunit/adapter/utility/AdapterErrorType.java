// Stand-in for the ironSource LevelPlay SDK's AdapterErrorType: the kind of a custom adapter's
// load failure.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public enum AdapterErrorType {
    ADAPTER_ERROR_TYPE_NO_FILL,
    ADAPTER_ERROR_TYPE_INTERNAL
}
