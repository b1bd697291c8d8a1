package proxy;

/** A proxy API of the Dart side that the host calls; its replies carry nothing back. */
public interface ProxyHandle {
}
