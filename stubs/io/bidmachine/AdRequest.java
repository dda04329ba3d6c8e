// Stand-in for the BidMachine SDK's AdRequest. No auction server is reached: before
// initialization a request fails (not initialized); a request with a price floor wins at its
// highest floor with a placeholder ad (in test mode too); one without a floor gets no fill.
// The listener hears the answer on the main thread.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import java.util.UUID;

public abstract class AdRequest<SelfType extends AdRequest<SelfType>> {

    private final PriceFloorParams priceFloorParams;
    private final AdRequestListener<SelfType> listener;
    private AuctionResult auctionResult;

    protected AdRequest(Builder<?, SelfType> builder) {
        this.priceFloorParams = builder.priceFloorParams;
        this.listener = builder.listener;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    /** No auction server to tell: the stand-in's auction result stays as it is. */
    public void notifyMediationWin() {
    }

    public void notifyMediationLoss() {
    }

    public void request(Context context) {
        answer((result, error) -> {
            if (listener == null) {
                return;
            }
            if (result != null) {
                listener.onRequestSuccess(self(), result);
            } else {
                listener.onRequestFailed(self(), error);
            }
        });
    }

    /** Runs the stand-in's auction and hands its result (or its error) to the answer on the main thread. */
    void answer(Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            double floor = priceFloorParams != null ? priceFloorParams.highest() : 0;
            if (!BidMachine.isInitialized()) {
                answer.onAnswer(null, BMError.NotInitialized);
            } else if (floor > 0) {
                auctionResult = new AuctionResult(UUID.randomUUID().toString(), floor);
                BidMachine.log((BidMachine.isTestMode() ? "Test ad at " : "Ad at ") + floor);
                answer.onAnswer(auctionResult, null);
            } else {
                answer.onAnswer(null, BMError.NoContent);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private SelfType self() {
        return (SelfType) this;
    }

    interface Answer {
        void onAnswer(AuctionResult result, BMError error);
    }

    public interface AdRequestListener<AdRequestType extends AdRequest<AdRequestType>> {

        void onRequestSuccess(AdRequestType request, AuctionResult auctionResult);

        void onRequestFailed(AdRequestType request, BMError error);

        void onRequestExpired(AdRequestType request);
    }

    public abstract static class Builder<SelfBuilder extends Builder<SelfBuilder, R>, R extends AdRequest<R>> {

        PriceFloorParams priceFloorParams;
        AdRequestListener<R> listener;

        public SelfBuilder setPriceFloorParams(PriceFloorParams priceFloorParams) {
            this.priceFloorParams = priceFloorParams;
            return self();
        }

        public SelfBuilder setListener(AdRequestListener<R> listener) {
            this.listener = listener;
            return self();
        }

        public abstract R build();

        @SuppressWarnings("unchecked")
        private SelfBuilder self() {
            return (SelfBuilder) this;
        }
    }
}
