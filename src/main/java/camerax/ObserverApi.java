package camerax;

import hostapi.ApiHandle;

/** The Dart side's observer API (a plain stand-in for the Dart host). */
public final class ObserverApi implements ApiHandle {
}
