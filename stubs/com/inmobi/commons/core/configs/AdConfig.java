// Stand-in for the InMobi SDK's com.inmobi.commons.core.configs.AdConfig, a type that merged runnables
// of the project only cast to and pass on. No InMobi SDK is here.
package com.inmobi.commons.core.configs;

public class AdConfig {
}
