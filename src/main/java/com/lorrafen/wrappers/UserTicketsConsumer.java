package com.lorrafen.wrappers;

import zendesk.configurations.Configuration;

/**
 * Opens the user's ticket list on ZendeskUtils' stored activity.
 */
public final class UserTicketsConsumer implements uu.e<Configuration> {
	public final void accept(Configuration configuration) {
		ZendeskUtils.openUserTickets(configuration);
	}
}
