package media;

/** The playback device and its volume range. */
public final class DeviceInfo {
}
