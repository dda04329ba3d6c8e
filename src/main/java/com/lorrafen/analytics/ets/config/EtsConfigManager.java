package com.lorrafen.analytics.ets.config;

import io.reactivex.Observable;

/**
 * Current ETS config and its changes.
 */
public interface EtsConfigManager {

    EtsConfig getConfig();

    Observable<EtsConfig> asConfigObservable();

    Observable<Boolean> asConfigEnabledObservable();
}
