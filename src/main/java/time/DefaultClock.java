/*
 * Reads wall-clock milliseconds since the epoch; the value jumps when the system time is changed.
 */
package time;

/** The system clock. */
public final class DefaultClock {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
