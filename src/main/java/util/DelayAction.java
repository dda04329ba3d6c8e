package util;

import io.reactivex.functions.Action;

/**
 * Holds the thread it runs on for the given number of seconds.
 */
public final class DelayAction implements Action {
  private final int seconds;

  public DelayAction(int seconds) {
    this.seconds = seconds;
  }

  @Override
  public void run() throws InterruptedException {
    Thread.sleep(seconds * 1000L);
  }
}
