package camerax;

/** A size sent by the Dart side; handed on as a whole. */
public final class SizeInfo {
}
