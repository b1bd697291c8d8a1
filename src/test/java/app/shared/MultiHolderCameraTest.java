/*
 * Tests MultiHolder in four roles, each chosen by a different constructor. As an action mode
 * callback wrapper it adapts support modes and menus for a framework callback. As a zoom
 * controller it turns a ratio into a sensor crop region and completes a future once a capture
 * result confirms it. As a surface processor node it links camera input and output surfaces to a
 * FrameProcessor, and as a recording encoder callback it muxes encoded data into a file. Static
 * helpers build Robolectric camera characteristics, capture results, surface links and encoded
 * chunks for these tests.
 */
package app.shared;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.hardware.camera2.*;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.media.*;
import android.os.Looper;
import android.util.Size;
import android.view.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import camerachar.CharacteristicsCompat;
import corecamera.*;
import encoding.*;
import events.RecordingEventSink;
import futures.FutureCompleter;
import imaging.OperationCanceledException;
import menus.MenuModel;
import outputs.OutConfig;
import processing.SurfaceOutputHolder;
import recording.*;
import requests.RequestOptionsBuilder;
import surfaceproc.*;

@RunWith(RobolectricTestRunner.class)
public class MultiHolderCameraTest {

    @Test
    public void actionModeCallback() {
        // Records every argument the framework callback receives, so wrapper identity and call
        // order can be checked.
        List<Object> seen = new ArrayList<>();
        ActionMode.Callback framework = new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(0, 7, 0, "Copy");
                // Calling prepare from create means the first two recorded entries are the mode
                // wrapper and the menu wrapper.
                return onPrepareActionMode(mode, menu);
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return seen.add(mode) && seen.add(menu);
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                seen.add(mode);
                mode.finish();
                return seen.add(item.getTitle());
            }

            public void onDestroyActionMode(ActionMode mode) { seen.add(mode); }
        };
        MultiHolder holder = new MultiHolder(RuntimeEnvironment.getApplication(), framework);
        MenuModel model = new MenuModel();
        SupportActionMode mode = new SupportActionMode(holder, model);
        assertTrue(holder.onCreateActionMode(mode, model));
        // Invalidating the support mode runs prepare again, which adds the same two wrappers a
        // second time.
        mode.invalidate();
        // Clicking records the wrapper, and finish runs destroy before the item title is added,
        // which is why the wrapper appears twice before "Copy".
        assertTrue(holder.onActionItemClicked(mode, model.items.get(0)));
        ActionModeWrapper wrapper = (ActionModeWrapper) seen.get(0);
        assertSame(mode, wrapper.wrappedMode);
        // One wrapper per mode and one menu wrapper per model, reused by every callback.
        assertEquals(Arrays.asList(wrapper, seen.get(1), wrapper, seen.get(1), wrapper, wrapper, "Copy"), seen);
        holder.onDestroyActionMode(new SupportActionMode(holder, model));
        // A different support mode receives a new wrapper, so wrappers are tied to one mode
        // object.
        assertNotSame(wrapper, seen.get(7));
    }

    static CharacteristicsCompat camera(Float maxZoom) {
        // Builds characteristics with a 4000x3000 active array; the max digital zoom is set only
        // when it is given, so null tests the missing-key case.
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(chars);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        if (maxZoom != null) shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, maxZoom);
        return new CharacteristicsCompat(chars);
    }

    static TotalCaptureResult captured(Rect crop) {
        CaptureRequest.Builder request = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, "0", null);
        request.set(CaptureRequest.SCALER_CROP_REGION, crop);
        TotalCaptureResult result = ShadowTotalCaptureResult.newTotalCaptureResult();
        // The shadow factory returns a result without a request, so the request holding the crop
        // region is set through reflection.
        ReflectionHelpers.setField(result, "mRequest", request.build());
        return result;
    }

    @Test
    public void zoomControl() throws Exception {
        MultiHolder zoom = new MultiHolder(camera(8f));
        assertEquals(1f, zoom.getMinZoom(), 0);
        assertEquals(8f, zoom.getMaxZoom(), 0);
        assertEquals(new Rect(0, 0, 4000, 3000), zoom.getCropSensorRegion());
        FutureCompleter done = new FutureCompleter();
        zoom.setZoomRatio(2f, done);
        // At ratio 2 the crop keeps the center and halves each side: 4000/2 = 2000 wide and 3000/2
        // = 1500 high, placed at left (4000-2000)/2 = 1000 and top (3000-1500)/2 = 750.
        Rect crop = new Rect(1000, 750, 3000, 2250);
        assertEquals(crop, zoom.getCropSensorRegion());
        RequestOptionsBuilder request = new RequestOptionsBuilder();
        zoom.addRequestOption(request);
        assertEquals(crop, request.options.get(CaptureRequest.SCALER_CROP_REGION));
        // A result still showing the full frame does not complete the future; only a result whose
        // crop matches the requested one does.
        zoom.onCaptureCompleted(captured(new Rect(0, 0, 4000, 3000)));
        assertFalse(done.future.isDone());
        zoom.onCaptureCompleted(captured(crop));
        assertNull(done.future.get());
    }

    @Test
    public void zoomRules_rangeAndPendingCompleter() {
        // A missing max zoom, or one below 1 such as 0.5, is reported as 1.
        assertEquals(1f, new MultiHolder(camera(null)).getMaxZoom(), 0);
        assertEquals(1f, new MultiHolder(camera(0.5f)).getMaxZoom(), 0);
        MultiHolder zoom = new MultiHolder(camera(8f));
        FutureCompleter first = new FutureCompleter();
        FutureCompleter second = new FutureCompleter();
        zoom.setZoomRatio(2f, first);
        // Setting a new ratio cancels the still-pending completer of the previous one.
        zoom.setZoomRatio(4f, second);
        assertCanceled(first, "There is a new zoomRatio being set");
        // Resetting cancels the pending completer with "Camera is not active." and clears the
        // crop, so no request option is added afterwards.
        zoom.resetZoom();
        assertCanceled(second, "Camera is not active.");
        RequestOptionsBuilder request = new RequestOptionsBuilder();
        zoom.addRequestOption(request);
        assertTrue(request.options.isEmpty());
    }

    static void assertCanceled(FutureCompleter completer, String message) {
        Throwable cause = assertThrows(ExecutionException.class, completer.future::get).getCause();
        assertTrue(cause instanceof OperationCanceledException);
        assertEquals(message, cause.getMessage());
    }

    /**
     * Records the input request, every output surface delivered, and whether release was called.
     */
    static final class Processor implements FrameProcessor {
        DeferredSurface input;
        final List<SurfaceOutputHolder> outputs = new ArrayList<>();
        boolean released;

        public void onInputSurface(DeferredSurface request) { input = request; }

        public void onOutputSurface(SurfaceOutputHolder output) { outputs.add(output); }

        public void release() { released = true; }
    }

    static SurfaceLink input(boolean cameraTransform, Rect crop) {
        // Builds a 1920x1080 input link with an identity matrix, rotation 90 and the given
        // camera-transform flag and crop.
        return new SurfaceLink(1, 34, new StreamSpec(new Size(1920, 1080)), new Matrix(), cameraTransform, crop, 90, -1, false);
    }

    static OutputLinkMap bind(MultiHolder node, SurfaceLink input, OutConfig config) {
        return node.bindOutputs(new ProcessorInput(input, List.of(config)));
    }

    @Test
    public void surfaceProcessor() {
        Processor processor = new Processor();
        CameraHandle camera = new CameraHandle();
        MultiHolder node = new MultiHolder(camera, processor);
        SurfaceLink input = input(true, new Rect(0, 0, 1920, 1080));
        OutConfig config = new OutConfig(1, 34, new Rect(0, 0, 1920, 1080), new Size(720, 1280), 90, true, false);
        // The node applies the 90 degree rotation itself: the output link reports rotation 0 and
        // mirroring, and its crop covers the whole 720x1280 buffer.
        OutputLinkMap links = bind(node, input, config);
        SurfaceLink output = links.get(config);
        assertEquals(0, output.rotationDegrees);
        assertTrue(output.mirroring);
        assertEquals(new Rect(0, 0, 720, 1280), output.cropRect);
        float[] corners = {0, 0, 1920, 1080};
        output.sensorToBufferTransform.mapPoints(corners);
        // The sensor-to-buffer transform maps the input corners (0,0) and (1920,1080) onto the
        // buffer corners (0,0) and (720,1280).
        assertArrayEquals(new float[] {0, 0, 720, 1280}, corners, 0.01f);
        Surface in = new Surface(new SurfaceTexture(1));
        // Completing the processor's input request supplies the surface that the camera-side input
        // link returns.
        processor.input.getSurfaceFuture().complete(in);
        assertSame(in, input.settableSurface.getSurfaceFuture().join());
        Surface out = new Surface(new SurfaceTexture(2));
        // Completing the output link's surface delivers a SurfaceOutputHolder to the processor,
        // carrying the camera handle and rotation 90.
        output.settableSurface.getSurfaceFuture().complete(out);
        SurfaceOutputHolder sent = processor.outputs.get(0);
        assertSame(out, sent.surface);
        assertSame(camera, sent.info.camera);
        assertEquals(90, sent.info.rotationDegrees);
        // Invalidating the input invalidates each output, whose consumer is linked again.
        input.invalidate();
        output.settableSurface.getSurfaceFuture().complete(out);
        assertEquals(2, processor.outputs.size());
        // The processor is released at once, but the links are cleared and closed only after the
        // main looper runs.
        node.releaseAndClear();
        assertTrue(processor.released);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(links.isEmpty());
        assertThrows(IllegalStateException.class, output::checkNotClosed);
    }

    @Test
    public void surfaceRules_aspectCropLinkOnceMainThread() throws Exception {
        MultiHolder node = new MultiHolder(new CameraHandle(), new Processor());
        Rect full = new Rect(0, 0, 1920, 1080);
        // At rotation 90 a 1280x720 output does not match the 1920x1080 crop's aspect ratio, so
        // binding is rejected.
        assertThrows(IllegalArgumentException.class, () -> bind(node, input(false, full), new OutConfig(1, 34, full, new Size(1280, 720), 90, false, false)));
        // One pixel of rounding is allowed.
        assertEquals(1, bind(node, input(false, full), new OutConfig(1, 34, full, new Size(721, 1280), 90, false, false)).size());
        SurfaceLink input = input(false, new Rect(480, 270, 1440, 810));
        OutConfig half = new OutConfig(1, 34, full, new Size(960, 540), 0, false, true);
        OutputLinkMap links = bind(node, input, half);
        // The 960x540 output is half the 1920x1080 full size, so the input crop scales by one
        // half: (480,270,1440,810) becomes (240,135,720,405).
        assertEquals(new Rect(240, 135, 720, 405), links.get(half).cropRect);
        // Binding this same input with an output crop of (600,300,1400,750) is rejected with a
        // message that starts with "Output crop rect".
        Exception outside = assertThrows(IllegalArgumentException.class,
                () -> bind(node, input, new OutConfig(1, 34, new Rect(600, 300, 1400, 750), new Size(800, 450), 0, false, true)));
        assertTrue(outside.getMessage().startsWith("Output crop rect"));
        // Completing with a null surface still delivers an output to the processor, and here its
        // info has no camera.
        links.get(half).settableSurface.getSurfaceFuture().complete(null);
        assertNull(((Processor) node.first).outputs.get(0).info.camera);
        // A consumer that is already linked cannot be linked a second time.
        assertThrows(IllegalStateException.class, () -> node.linkConsumer(input, links.entrySet().iterator().next()));
        // Binding must run on the main thread; from an executor thread it throws with that
        // message.
        Exception offMain = Executors.newSingleThreadExecutor().submit(() -> assertThrows(IllegalStateException.class,
                () -> bind(node, input, half))).get();
        assertEquals("Not in application's main thread", offMain.getMessage());
    }

    static EncodedChunk chunk(int size) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The chunk's buffer has exactly size bytes, described with offset 0, presentation time 0
        // and no flags.
        info.set(0, size, 0, 0);
        return new EncodedChunk(ByteBuffer.allocate(size), info);
    }

    @Test
    public void recordingEncoderCallback() throws Exception {
        RecordingController recorder = new RecordingController();
        FutureCompleter stopped = new FutureCompleter();
        File file = File.createTempFile("recording", ".mp4");
        RecordingSession session = new RecordingSession(file.getPath());
        MultiHolder callback = new MultiHolder(recorder, stopped, new RecordingEventSink(recorder), session);
        OutputConfig audio = new OutputConfig(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1));
        callback.onOutputConfigUpdate(audio);
        // A second config update with an empty MediaFormat leaves the first audio config in place.
        callback.onOutputConfigUpdate(new OutputConfig(new MediaFormat()));
        assertSame(audio, recorder.audioOutputConfig);
        EncodedChunk early = chunk(10);
        // Before any video config exists, audio data is copied into the pending queue and the
        // incoming chunk is closed.
        callback.onEncodedData(early);
        assertTrue(early.closed);
        assertEquals(1, recorder.pendingAudioData.size());
        recorder.videoOutputConfig = new OutputConfig(MediaFormat.createVideoFormat("video/avc", 1920, 1080));
        recorder.cachedVideoKeyframe = chunk(100);
        // Once video config and keyframe exist, the next audio chunk flushes everything: keyframe
        // 100 + pending 10 + new 20 = 130 bytes.
        callback.onEncodedData(chunk(20));
        assertTrue(recorder.pendingAudioData.isEmpty());
        assertEquals(130, file.length());
        // Later chunks are written directly: 130 + 5 = 135.
        callback.onEncodedData(chunk(5));
        assertEquals(135, file.length());
        callback.onEncodeStop();
        assertTrue(stopped.future.isDone());
    }

    @Test
    public void recordingRules_stoppingAndDisabledAudio() {
        RecordingController recorder = new RecordingController();
        MultiHolder callback = new MultiHolder(recorder, new FutureCompleter(), new RecordingEventSink(recorder), new RecordingSession("unused"));
        // While stopping, incoming data is closed and dropped rather than queued.
        recorder.stopping = true;
        EncodedChunk dropped = chunk(4);
        callback.onEncodedData(dropped);
        assertTrue(dropped.closed && recorder.pendingAudioData.isEmpty());
        // With audioState 3, data raises an AssertionError, yet the chunk is still closed.
        recorder.audioState = 3;
        EncodedChunk unexpected = chunk(4);
        assertThrows(AssertionError.class, () -> callback.onEncodedData(unexpected));
        assertTrue(unexpected.closed);
    }
}
