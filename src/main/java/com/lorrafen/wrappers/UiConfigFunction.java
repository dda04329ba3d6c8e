/*
 * One value class serves as an RxJava mapping function and as an event for two ListenerSet types.
 * It holds a kind code and two untyped values whose real types depend on the role. apply() turns a
 * user id into a support configuration, while invoke() casts the stored values and passes them on
 * with the listener.
 */
package com.lorrafen.wrappers;

import android.content.Context;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.media3.common.MediaMetadata;

import java.util.List;

import zendesk.support.CustomField;

// Shared function and listener; kind selects which call invoke() forwards to.
public final class UiConfigFunction implements io.reactivex.functions.Function<Object, Object>,
		ListenerSet.Event,
		io.bidmachine.media3.common.util.ListenerSet.Event {

	/**
	 * Read only by invoke(): 1 picks the first branch and every other value the second;
	 * getUiConfig passes 0.
	 */
	public final int kind;
	public final Object context;
	public final Object payload;

	public UiConfigFunction(int kind, Object context, Object payload) {
		this.kind = kind;
		this.context = context;
		this.payload = payload;
	}
	@Override
	public Object apply(Object item) {
		// apply() ignores kind. context must be a Context and item a String, or a cast throws
		// ClassCastException.
		String limitAdId = (String) item;
		return ZendeskUtils.buildConfiguration((Context)this.context, (List<CustomField>)this.payload, limitAdId);
	}
	@Override
	public void invoke(Object listener) {
		switch (this.kind) {
			case 1: {
				AnalyticsListener listener2 = (AnalyticsListener) listener;
				DefaultAnalyticsCollector.p((AnalyticsListener.EventTime) this.context, (DecoderCounters) this.payload, listener2);
				break;
			}
			default: {
				io.bidmachine.media3.exoplayer.analytics.AnalyticsListener bidListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener;
				io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.t(
						(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.context,
						(MediaMetadata) this.payload,
						bidListener);
			}
		}
	}
}
