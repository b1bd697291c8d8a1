package camerax;

import proxy.ProxyHandle;

/** The Dart side's image analyzer API (a plain stand-in for the Dart host). */
public final class AnalyzerApi implements ProxyHandle {
}
