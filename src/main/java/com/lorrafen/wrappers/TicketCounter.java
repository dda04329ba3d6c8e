package com.lorrafen.wrappers;

/**
 * One ticket check of ZendeskUtils.CheckTickets; its update callback holds it as its owner.
 */
public final class TicketCounter {
}
