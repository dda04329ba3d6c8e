/*
 * Subtype of EventRegistrar that adds no members; RevenueTracker extends it.
 */
package app.analytics2

interface EventTarget : EventRegistrar
