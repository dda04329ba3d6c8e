/*
 * Value type with three long accessors; AutoValue generates its implementation.
 */
package ads;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TimeWindow {
    public abstract long start();

    public abstract long end();

    public abstract long duration();
}
