/*
 * A callback that takes each new TransformationInfo whole and returns nothing.
 */
package camera;

/** Receives each new transformation of a camera output. */
public interface TransformationInfoListener {

    void onTransformationInfoUpdate(TransformationInfo info);
}
