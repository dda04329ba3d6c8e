package eventsconfig

/**
 * Settings of the events module. No file shows them, so it holds nothing yet.
 */
class EventsConfig
