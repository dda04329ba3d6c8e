// Stand-in for Facebook's Bidding Kit BidWithNotification: a bid, its price and payload, and the
// win or loss notice that goes back to the bidder.
package com.facebook.biddingkit.gen;

public interface BidWithNotification {

    /** The bid's price, as a CPM. */
    double getPrice();

    String getPayload();

    void notifyWin();

    void notifyLoss();
}
