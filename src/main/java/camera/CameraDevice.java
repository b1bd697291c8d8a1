/*
 * Simulates a capture device: each request is merged into one shared settings map, a later value
 * overwriting an earlier one for the same key, and the result is a copy, so later requests never
 * change it.
 */
package camera;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the camera hardware (a host): it applies the settings of each capture request
 * at once and reports all current settings back as the capture result.
 */
public final class CameraDevice {

    public final Map<String, Object> settings = new HashMap<>();

    public Map<String, Object> capture(Map<String, Object> request) {
        settings.putAll(request);
        return new HashMap<>(settings);
    }
}
