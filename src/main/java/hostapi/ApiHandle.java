package hostapi;

/** An API of the Dart side that the host calls; its replies carry nothing back. */
public interface ApiHandle {
}
