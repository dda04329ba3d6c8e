// Stand-in for the BidMachine SDK's AuctionResult: the price an auction was won at.
package io.bidmachine.models;

public final class AuctionResult {

    private final String id;
    private final double price;

    public AuctionResult(String id, double price) {
        this.id = id;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    /** The placeholder ad has no creative: null. */
    public String getCreativeId() {
        return null;
    }
}
