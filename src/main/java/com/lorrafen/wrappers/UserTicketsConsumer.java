/*
 * Consumer that opens the request list screen with each received Configuration, through
 * ZendeskUtils.
 */
package com.lorrafen.wrappers;

import zendesk.configurations.Configuration;

public final class UserTicketsConsumer implements io.reactivex.functions.Consumer<Configuration> {
	public final void accept(Configuration configuration) {
		ZendeskUtils.openUserTickets(configuration);
	}
}
