/*
 * Keeps one map of repeating-session settings and three inner controls that act on the same device
 * through the enclosing instance. Torch changes edit that map and send it again. The focus and
 * capture controls send one-off trigger maps straight to the device and leave the map untouched.
 */
package app.dispatch3;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import camera.CameraDevice;
import futures.FutureCompleter;

/** Controls one camera: its repeating session settings and its focus, torch and capture parts. */
public final class CameraControlImpl {

    public final Executor executor;

    public final CameraDevice device;

    /** The settings of the repeating session request. */
    public final Map<String, Object> sessionConfig = new HashMap<>();

    public final FocusControl focusControl = new FocusControl();

    public final TorchControl torchControl = new TorchControl();

    public final CaptureControl captureControl = new CaptureControl();

    public CameraControlImpl(Executor executor, CameraDevice device) {
        this.executor = executor;
        this.device = device;
    }

    /** Sends the session settings to the device again and returns its capture result. */
    public Map<String, Object> updateSessionConfig() {
        return device.capture(sessionConfig);
    }

    public void enableTorchInternal(boolean on) {
        // The setting stays in sessionConfig, so every later updateSessionConfig sends torch or
        // off again until it is changed.
        sessionConfig.put("flashMode", on ? "torch" : "off");
        updateSessionConfig();
    }

    public final class FocusControl {

        /** Asks the device for an auto-exposure precapture; completes with the capture result. */
        public void triggerAePrecapture(FutureCompleter completer) {
            // Map.of builds a separate immutable one-entry request, so the trigger is sent once
            // and is not repeated by later session updates.
            completer.set(device.capture(Map.of("aePrecaptureTrigger", "start")));
        }
    }

    public final class TorchControl {

        public void enableTorch(FutureCompleter completer, boolean on) {
            enableTorchInternal(on);
            completer.set(null);
        }
    }

    public final class CaptureControl {

        /** Ends a still capture: a precapture that is still running is cancelled. */
        public void onPostCapture() {
            // The cancel trigger is sent every time, whether or not a precapture ran.
            device.capture(Map.of("aePrecaptureTrigger", "cancel"));
        }
    }
}
