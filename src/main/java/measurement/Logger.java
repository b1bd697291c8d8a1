/*
 * Bundles four log channels built from the android Log priority constants, one field per level, so
 * callers pick a channel by severity.
 */
package measurement;

import analytics.LogChannel;
import android.util.Log;

/** The measurement log (tag FA), one channel per level. */
public final class Logger {
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
}
