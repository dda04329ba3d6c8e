package app.analytics3

import android.content.Context
import android.os.Bundle
import app.analytics2.AdapterKey
import app.analytics2.EventAdapter

/**
 * The ETS adapter in the form the newer analytics manager builds it: the supplier gives the extra
 * parameters set for ETS (read when called, not at construction). app.analytics.ets.EtsAdapter,
 * the one that sends events to the ETS tracker, takes an event handler instead and stays out.
 */
class EtsAdapter(val context: Context, val extras: () -> Bundle?) : EventAdapter(AdapterKey.ETS)
