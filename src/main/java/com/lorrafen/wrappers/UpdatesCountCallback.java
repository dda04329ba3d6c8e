/*
 * Reports the outcome of a request-updates lookup to Unity as an ETicketsCountUpdated message: the
 * total update count as a decimal string on success, or "-1" on error.
 */
package com.lorrafen.wrappers;

import zendesk.support.RequestUpdates;

public final class UpdatesCountCallback extends vs.e<RequestUpdates> {
	public final TicketCounter owner;
	public UpdatesCountCallback(TicketCounter ticketCounter) {
		owner = ticketCounter;
	}

	@Override
	public final void onSuccess(RequestUpdates result) {
		result.getRequestUpdates().keySet();
		UnityMessenger.sendMessage("ETicketsCountUpdated", Integer.toString(result.totalUpdates()));
	}

	@Override
	public final void onError(vs.a_2 errorResponse) {
		errorResponse.getReason();
		UnityMessenger.sendMessage("ETicketsCountUpdated", "-1");
	}
}
