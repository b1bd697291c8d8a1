package logging;

/** Names the log a component writes to. */
public final class LogKey {
}
