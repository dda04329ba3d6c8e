// Stand-in for the BidMachine SDK's PriceFloorParams: the price floors of a request.
package io.bidmachine;

import java.util.ArrayList;
import java.util.List;

public final class PriceFloorParams {

    private final List<Double> priceFloors = new ArrayList<>();

    public PriceFloorParams addPriceFloor(double priceFloor) {
        priceFloors.add(priceFloor);
        return this;
    }

    /** The highest floor, or 0 without floors. */
    double highest() {
        double highest = 0;
        for (double floor : priceFloors) {
            highest = Math.max(highest, floor);
        }
        return highest;
    }
}
