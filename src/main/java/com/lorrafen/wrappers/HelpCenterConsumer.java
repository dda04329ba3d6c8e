/*
 * Consumer that opens the help center screen for each Configuration it receives, via ZendeskUtils.
 */
package com.lorrafen.wrappers;

import zendesk.configurations.Configuration;

public final class HelpCenterConsumer implements io.reactivex.functions.Consumer<Configuration> {
	public final void accept(Configuration configuration) {
		ZendeskUtils.openHelpCenter(configuration);
	}
}
