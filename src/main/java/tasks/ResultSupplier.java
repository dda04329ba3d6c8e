package tasks;

/**
 * Supplies the result that a task is completed with; an exception it throws fails the task instead
 * (see {@code PairArgRunnable}'s default case).
 */
public interface ResultSupplier {
    Object get() throws Exception;
}
