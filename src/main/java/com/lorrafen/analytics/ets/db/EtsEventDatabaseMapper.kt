package com.lorrafen.analytics.ets.db

import com.lorrafen.analytics.ets.db.entity.EventDbo
import com.lorrafen.analytics.ets.domain.EtsEvent

/**
 * Turns a domain event into its database row.
 */
interface EtsEventDatabaseMapper {

    fun map(event: EtsEvent): EventDbo
}
