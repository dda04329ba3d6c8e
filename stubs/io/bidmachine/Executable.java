// Stand-in for BidMachine's io.bidmachine.Executable: a step run with one value, which a merged
// callback of the project implements.
package io.bidmachine;

public interface Executable<T> {
    void execute(T value);
}
