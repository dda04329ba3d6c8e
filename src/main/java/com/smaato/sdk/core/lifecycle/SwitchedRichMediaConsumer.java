/*
 * Binds a captured target to the value given to accept and runs one of six actions selected by
 * kind. These are a ProcessLifecycleOwner handler dispatch, rendering native ad content, reporting
 * an MRAID default position, attaching an MRAID content view, setting a creative's ad id, and
 * recording video click parse errors. Each branch casts target and argument to fixed types, so a
 * mismatched pairing fails with ClassCastException inside accept. Kinds 5 and above all reach the
 * parse error branch.
 */
package com.smaato.sdk.core.lifecycle;

import android.graphics.Rect;
import android.os.Handler;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import java.util.ArrayList;

// One consumer class serving several callbacks; kind selects which one runs.
public final class SwitchedRichMediaConsumer implements Consumer {
    public final int kind;
    /**
     * Type varies by kind: a ProcessLifecycleOwner, NativeAdRendererImpl, Rect,
     * MraidPresenterImpl, Creative.Builder, or an ArrayList of errors.
     */
    public final Object target;

    public SwitchedRichMediaConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ProcessLifecycleOwner.dispatchOnHandler((ProcessLifecycleOwner) this.target, (Handler) obj);
                return;
            case 1:
                NativeAdRendererImpl.renderContentView((NativeAdRendererImpl) this.target, (RichMediaAdContentView) obj);
                return;
            case 2:
                // Like kind 1 of SwitchedParseConsumer, this takes a Rect target and an MRAID
                // callback, but it calls the default-position method instead of the
                // current-position one.
                MraidInteractor.notifyDefaultPosition((Rect) this.target, (MraidInteractor.Callback) obj);
                return;
            case 3:
                MraidPresenterImpl.attachContentView((MraidPresenterImpl) this.target, (RichMediaAdContentView) obj);
                return;
            case 4:
                ((Creative.Builder) this.target).setAdId((String) obj);
                return;
            default:
                // The same list object is passed on every call, so repeated failures reported
                // through this consumer collect in one list.
                VideoClicksParser.recordParseError((ArrayList) this.target, (Exception) obj);
                return;
        }
    }
}
