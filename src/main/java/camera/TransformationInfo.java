package camera;

/** How a camera output is rotated and cropped; handed on as a whole. */
public final class TransformationInfo {
}
