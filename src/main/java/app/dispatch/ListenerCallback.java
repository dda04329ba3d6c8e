/*
 * One object with two untyped fields serves as a purchase listener, a player event, a component
 * factory or a parse-result consumer, and each role reads the fields as different types. The
 * instance must be built with the field types of the single role it will be used in; calling a
 * method of another role fails on the casts. Each method combines its own argument with the two
 * fields and hands them on to one call.
 */
package app.dispatch;

import android.content.Context;

import billing.PurchaseListener;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.inmobi.media.W9;
import com.inmobi.media.Y9;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import components.ComponentContainer;
import components.ComponentFactory;

import details.Extras;
import details.ResultInfo;

import java.util.List;

public final class ListenerCallback implements PurchaseListener, ListenerSet.Event, ComponentFactory, NonNullConsumer {
    public final Object first;
    public final Object second;

    public ListenerCallback(Object object, Object object2) {
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // The Context comes from the container at create time; the Resolver held in second turns
        // it into a String, which is paired with first in a new ResultInfo.
        Context context = componentContainer.get(Context.class);
        String resolved = ((Extras.Resolver)this.second).resolve(context);
        return new ResultInfo((String)this.first, resolved);
    }

    @Override
    public final void invoke(Object object) {
        AnalyticsListener listener = (AnalyticsListener)object;
        DefaultAnalyticsCollector.D((AnalyticsListener.EventTime)this.first, (Player.Commands)this.second, listener);
    }

    @Override
    public final void accept(Object object) {
        ParseResult parseResult = (ParseResult)object;
        ExtensionParser.c((Extension.Builder)this.first, (List)this.second, parseResult);
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.a_2 result, List list) {
        Y9.a((Y9)this.first, (W9)this.second, result, list);
    }
}
