package corecamera;

/** Plain stand-in for the camera hardware a processed stream comes from; only its identity is used. */
public final class CameraHandle {
}
