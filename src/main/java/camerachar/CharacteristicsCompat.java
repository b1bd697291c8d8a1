/*
 * Wraps platform camera characteristics; get forwards each key to them unchanged, so an absent key
 * yields null, as the platform returns it.
 */
package camerachar;

import android.hardware.camera2.CameraCharacteristics;

/** Reads a camera's characteristics. */
public final class CharacteristicsCompat {

    final CameraCharacteristics characteristics;

    public CharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
