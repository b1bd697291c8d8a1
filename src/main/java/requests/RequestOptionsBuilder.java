package requests;

import android.hardware.camera2.CaptureRequest;

import java.util.HashMap;
import java.util.Map;

/** Collects the options of a capture request; a later value for a key replaces the earlier one. */
public final class RequestOptionsBuilder {

    public final Map<CaptureRequest.Key<?>, Object> options = new HashMap<>();

    public <T> void setOption(CaptureRequest.Key<T> key, T value) {
        options.put(key, value);
    }
}
