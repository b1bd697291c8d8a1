package video;

import camera.TransformationInfo;

/** The state of a video output. */
public final class VideoOutputState {

    /** The latest transformation of the video output. */
    public TransformationInfo transformationInfo;
}
