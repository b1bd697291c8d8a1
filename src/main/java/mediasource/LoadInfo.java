package mediasource;

/** Describes one load. Event forwarding passes it on unchanged. */
public final class LoadInfo {
}
