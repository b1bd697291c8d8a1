package camerax;

import hostapi.ApiHandle;

/** The Dart side's camera state API (a plain stand-in for the Dart host). */
public final class StateApi implements ApiHandle {
}
