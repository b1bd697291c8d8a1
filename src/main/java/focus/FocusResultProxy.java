package focus;

/** The proxy through which the Dart side reads focus results. */
public final class FocusResultProxy {
}
