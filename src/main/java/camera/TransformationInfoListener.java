package camera;

public interface TransformationInfoListener {

    void onTransformationInfoUpdate(TransformationInfo info);
}
