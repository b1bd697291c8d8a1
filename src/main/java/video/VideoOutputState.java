package video;

import camera.TransformationInfo;

public final class VideoOutputState {

    /** The latest transformation of the video output. */
    public TransformationInfo transformationInfo;
}
