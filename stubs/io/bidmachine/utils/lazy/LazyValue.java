// Stand-in for BidMachine's io.bidmachine.utils.lazy.LazyValue, a value made when first read, which
// merged callbacks of the project implement.
package io.bidmachine.utils.lazy;

public interface LazyValue<T> {
    T get();
}
