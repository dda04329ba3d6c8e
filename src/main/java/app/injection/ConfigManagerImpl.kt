/*
 * Owns the current ConfigState and starts filling it as soon as it is built, by launching a
 * ConfigCollector in the application scope.
 */
package app.injection

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import limits.RangeHolder
import mapper.ConfigMapper
import model.CampaignSection
import model.ConfigState
import model.ListSection
import model.Strategies
import model.StrategySection
import range.RangeValue
import scopes.AppScopes
import app.config.ConfigSource

class ConfigManagerImpl(
    source: ConfigSource
) {
    /**
     * Starts with every section disabled and empty and both limits inactive at 0, so readers have
     * a value before any config is parsed.
     */
    val state: MutableStateFlow<ConfigState> = MutableStateFlow(
        ConfigState(
            CampaignSection(
                false,
                emptyList()
            ),
            ListSection(
                false,
                Strategies.initial,
                emptyList()
            ),
            StrategySection(
                false,
                Strategies.initial,
                emptyList()
            ),
            RangeHolder(
                RangeValue(false, 0),
                RangeValue(false, 0)
            )
        )
    )

    val readOnlyState: StateFlow<ConfigState> = state.asStateFlow()

    /**
     * Runs after state is initialized, because property initializers and init blocks run in source
     * order and the collector writes to state.
     */
    init {
        AppScopes.appScope
            .launch {
                ConfigCollector(source, ConfigMapper, this@ConfigManagerImpl).collect()
            }
    }
}
