/*
 * Consumer that opens the new-request screen with each Configuration it receives, through
 * ZendeskUtils.
 */
package com.lorrafen.wrappers;

import zendesk.configurations.Configuration;

public final class NewRequestConsumer implements io.reactivex.functions.Consumer<Configuration> {
	public final void accept(Configuration configuration) {
		ZendeskUtils.openNewRequest(configuration);
	}
}
