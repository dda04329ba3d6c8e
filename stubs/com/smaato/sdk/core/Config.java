// Stand-in for the Smaato SDK's Config: logging and https-only settings.
package com.smaato.sdk.core;

import com.smaato.sdk.core.log.LogLevel;

public final class Config {

    final boolean loggingEnabled;
    final LogLevel logLevel;
    final boolean httpsOnly;

    private Config(ConfigBuilder builder) {
        loggingEnabled = builder.loggingEnabled;
        logLevel = builder.logLevel;
        httpsOnly = builder.httpsOnly;
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    public static final class ConfigBuilder {

        private boolean loggingEnabled;
        private LogLevel logLevel = LogLevel.INFO;
        private boolean httpsOnly;

        public ConfigBuilder enableLogging(boolean enabled) {
            loggingEnabled = enabled;
            return this;
        }

        public ConfigBuilder setLogLevel(LogLevel level) {
            logLevel = level;
            return this;
        }

        public ConfigBuilder setHttpsOnly(boolean httpsOnly) {
            this.httpsOnly = httpsOnly;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
