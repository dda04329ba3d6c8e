/*
 * Pairs a captured target with the value given to accept and runs one of four actions by kind.
 * These are a ProcessLifecycleOwner handler call, reporting an MRAID current position from a Rect,
 * recording an advertiser parse failure, or setting a creative's sequence. Kinds 3 and above all
 * set the sequence.
 */
package com.smaato.sdk.core.lifecycle;

import android.graphics.Rect;
import android.os.Handler;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.ArrayList;

// One consumer class serving several callbacks; kind selects which one runs.
public final class SwitchedParseConsumer implements Consumer {
    public final int kind;
    /**
     * Type depends on kind: a ProcessLifecycleOwner, a Rect, a list collecting ParseError entries,
     * or a Creative.Builder.
     */
    public final Object target;

    public SwitchedParseConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ProcessLifecycleOwner.cancelOnHandler((ProcessLifecycleOwner) this.target, (Handler) obj);
                return;
            case 1:
                MraidInteractor.notifyCurrentPosition((Rect) this.target, (MraidInteractor.Callback) obj);
                return;
            case 2:
                final Exception ex = (Exception) obj;
                // The incoming exception is wrapped with a fixed message and tagged with the
                // Advertiser element name, keeping the original as the cause.
                final ParseError buildFrom = ParseError.buildFrom("Advertiser", new Exception("Unable to parse Advertiser name value", ex));
                ((ArrayList)this.target).add(buildFrom);
                return;
            default:
                ((Creative.Builder) this.target).setSequence((Integer) obj);
                return;
        }
    }
}
