/*
 * Tests TaskWrapper, which is built from an int kind and a target object and then used through
 * many unrelated callback and API methods. Each test drives one such method and checks that the
 * call reaches the target's side effects. Where one method serves several target types, the kind
 * number selects the branch; a mismatched kind and target fails with a ClassCastException. The
 * only shared state is the heard list, which callbacks fill in call order. The send and attach
 * helpers shorten the message-handler and future-completer cases.
 */
package app.dispatch3;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.n5;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import audio.AudioSourceController;
import camera.*;
import camerax.*;
import compat.*;
import drm.DrmEventListener;
import focus.FocusResultProxy;
import futures.FutureCompleter;
import inputcontent.ContentInfoImpl;
import lookup.LookupHostApi;
import media.*;
import mediacodec.CodecInfo;
import observers.ObserverHostApi;
import player.PlaybackInfoHolder;
import plugin.ApiHolder;
import processing.*;
import requests.RequestCompleteListener;
import results.ResultCallback;
import tasks.Task;
import text.CueGroup;
import video.VideoOutputState;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class TaskWrapperTest {

    /**
     * JUnit builds a fresh test instance for every test method, so this list starts empty in each
     * test and holds only that test's callback arguments, in arrival order.
     */
    private final List<Object> heard = new ArrayList<>();

    /**
     * Returns the list the handler replied with: a success reply is a single null element, and an
     * error reply has several elements. If the handler never calls back, the result stays empty.
     */
    private static List<?> send(int kind, Object target, Object... args) {
        List<Object> reply = new ArrayList<>();
        // Arrays.asList accepts null elements, which several calls pass as arguments, and copying
        // into an ArrayList gives the handler a modifiable list.
        new TaskWrapper(kind, target).onMessage(new ArrayList<>(Arrays.asList(args)), v -> reply.addAll((List<?>) v));
        return reply;
    }

    @Test
    public void viewMatcher() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // A TextView is not an ImageView but is a View, so matching succeeds through the second
        // class: any one class in the array is enough.
        assertTrue(new TaskWrapper(0, new Class<?>[]{ImageView.class, View.class}).matches(view));
        assertFalse(new TaskWrapper(0, new Class<?>[]{ImageView.class}).matches(view));
    }

    @Test
    public void emptyClassArrayMatchesNothing() {
        // With no classes there is nothing to match, so even a plain View is rejected.
        assertFalse(new TaskWrapper(0, new Class<?>[0]).matches(new View(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void drmError() {
        Exception error = new IllegalStateException("drm");
        // The wrapper keeps the exception as its target and passes that same instance to
        // onDrmSessionManagerError.
        new TaskWrapper(0, error).accept(new DrmEventListener() {
            @Override
            public void onDrmSessionManagerError(Exception e) {
                heard.add(e);
            }
        });
        assertEquals(List.of(error), heard);
    }

    @Test
    public void replyChecksTargetType() {
        // Each call succeeds only when the target has the type that its kind expects. Kinds 14 and
        // 10 take ObserverApi, 20 takes AnalyzerApi, and 3 takes StateApi, while kind 11 paired
        // with StateApi fails the cast.
        new TaskWrapper(14, new ObserverApi()).reply("x");
        new TaskWrapper(10, new ObserverApi()).reply(null);
        new TaskWrapper(20, new AnalyzerApi()).reply(null);
        new TaskWrapper(3, new StateApi()).reply(null);
        assertThrows(ClassCastException.class, () -> new TaskWrapper(11, new StateApi()).reply(null));
    }

    @Test
    public void playerEvents() {
        // The dynamic proxy records the listener method name and the runtime class of its first
        // argument, so the assertion shows which callback each kind selects and what object it
        // passes.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PlayerListener.class},
                (p, m, a) -> heard.add(m.getName() + ":" + a[0].getClass().getSimpleName()));
        MediaMetadataInfo metadata = new MediaMetadataInfo();
        // The array index plus 16 gives the kind, covering 16 to 24. Index 3, the empty List.of(),
        // gives kind 19 and is reported as onCueListChanged. Kind 20 unwraps the holder's Info and
        // passes its metadata, so onMediaMetadataChanged appears twice.
        Object[] targets = {new TracksInfo(), new AudioAttributesInfo(), metadata, List.of(),
                new PlaybackInfoHolder(new PlaybackInfoHolder.Info(metadata)), new PlaybackParametersInfo(),
                new CueGroup(), new DeviceInfo(), new VideoSizeInfo()};
        for (int i = 0; i < targets.length; i++) new TaskWrapper(16 + i, targets[i]).invoke(listener);
        assertEquals(List.of("onTracksChanged:TracksInfo", "onAudioAttributesChanged:AudioAttributesInfo",
                "onMediaMetadataChanged:MediaMetadataInfo", "onCueListChanged:ListN",
                "onMediaMetadataChanged:MediaMetadataInfo", "onPlaybackParametersChanged:PlaybackParametersInfo",
                "onCueGroupChanged:CueGroup", "onDeviceInfoChanged:DeviceInfo", "onVideoSizeChanged:VideoSizeInfo"), heard);
    }

    @Test
    public void taskComplete() {
        ResultCallback callback = new ResultCallback() {
            public void success(Object result) { heard.add(result); }
            public void error(Exception error) { heard.add(error); }
        };
        Exception error = new Exception();
        // A task with no error reports its result through success.
        new TaskWrapper(0, callback).onComplete(new Task("ok", null));
        // When the task carries an error, error() receives it and the result string is never
        // delivered.
        new TaskWrapper(0, callback).onComplete(new Task("ignored", error));
        assertEquals(List.of("ok", error), heard);
    }

    /**
     * Returns what attachCompleter gives back; in these tests that is a descriptive tag string
     * built from the target.
     */
    private static Object attach(int kind, Object target, FutureCompleter completer) {
        return new TaskWrapper(kind, target).attachCompleter(completer);
    }

    @Test
    public void cameraFutures() throws Exception {
        CameraDevice device = new CameraDevice();
        // Runnable::run executes work on the calling thread, so each effect on the device is
        // already visible when attach returns.
        CameraControlImpl control = new CameraControlImpl(Runnable::run, device);
        FutureCompleter c = new FutureCompleter();
        // Kind 5 turns the torch on at once by writing flashMode torch into the device settings.
        assertEquals("TorchOn", attach(5, new TorchTask(control), c));
        assertEquals("torch", device.settings.get("flashMode"));
        c = new FutureCompleter();
        // Kind 0 completes its future with the session settings map, which still carries the torch
        // mode set just before.
        assertEquals("updateSessionConfigAsync", attach(0, control, c));
        assertEquals("torch", ((Map<?, ?>) c.future.getNow(null)).get("flashMode"));
        AePreCaptureTask ae = new AePreCaptureTask(control);
        c = new FutureCompleter();
        // Kind 1 writes the start trigger into the settings and marks the task state as triggered.
        assertEquals("AePreCapture", attach(1, ae, c));
        assertEquals("start", ((Map<?, ?>) c.future.getNow(null)).get("aePrecaptureTrigger"));
        assertTrue(ae.state.aeTriggered);
        c = new FutureCompleter();
        // Kind 2 completes immediately and writes cancel into the same trigger key.
        assertEquals("invokePostCaptureFuture", attach(2, new PostCaptureTask(control), c));
        assertTrue(c.future.isDone());
        assertEquals("cancel", device.settings.get("aePrecaptureTrigger"));
        control.enableTorchInternal(false);
        c = new FutureCompleter();
        // With the torch off beforehand, kind 4 and a config of true switch it back on before
        // completing.
        assertEquals("EnableTorchInternal", attach(4, new ScreenFlashTask(control, new ScreenFlashTask.Config(true)), c));
        assertTrue(c.future.isDone());
        assertEquals("torch", device.settings.get("flashMode"));
        ThreeAResultWaiter waiter = new ThreeAResultWaiter();
        // Kinds 3, 7, 9 and 10 only store the completer on their target; the same completer is
        // reused so the assertSame checks below prove it was stored.
        assertEquals("waitFor3AResult", attach(3, waiter, c));
        RequestCompleteListener request = new RequestCompleteListener();
        assertEquals("RequestCompleteListener[" + request + "]", attach(7, request, c));
        PendingResult pending = new PendingResult();
        assertEquals("SettableFuture hashCode: " + pending.hashCode(), attach(9, pending, c));
        SurfaceOutputHolder output = new SurfaceOutputHolder();
        assertEquals("SurfaceOutputImpl close future complete", attach(10, output, c));
        assertSame(c, waiter.completer);
        assertSame(c, request.completer);
        assertSame(c, pending.completer);
        assertSame(c, output.closeCompleter);
        // Kinds 6 and 11 both release the audio source: its AudioRecord becomes null and the
        // future completes.
        for (int kind : new int[]{6, 11}) {
            AudioSourceController source = new AudioSourceController(Runnable::run, new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 640));
            c = new FutureCompleter();
            assertEquals("AudioSource-release", attach(kind, source, c));
            assertTrue(source.audioRecord == null && c.future.isDone());
        }
        n5 fetched = new n5(26);
        c = new FutureCompleter();
        // Kind 8 returns a tag that starts with the target's toString followed by " [fetch@". The
        // future completes with the target itself, and get waits up to five seconds for it.
        assertTrue(((String) attach(8, fetched, c)).startsWith(fetched + " [fetch@"));
        assertSame(fetched, c.future.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void permissionsResult() {
        PermissionsResultHandler handler = heard::add;
        // A null code and description deliver a null result to the handler.
        new TaskWrapper(0, handler).onResult(null, null);
        // A code with a description is delivered as PermissionsErrorData carrying both strings.
        new TaskWrapper(0, handler).onResult("denied", "no camera");
        assertNull(heard.get(0));
        PermissionsErrorData data = (PermissionsErrorData) heard.get(1);
        assertEquals("denied", data.errorCode);
        assertEquals("no camera", data.description);
    }

    @Test
    public void descriptionMissingThrows() {
        PermissionsResultHandler handler = heard::add;
        // A code without a description throws before the handler is called, so nothing is
        // recorded.
        assertThrows(IllegalStateException.class, () -> new TaskWrapper(0, handler).onResult("denied", null));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void codecScore() {
        TaskWrapper avc = new TaskWrapper(0, new Format("video/avc", null, 1920, 1080));
        // Same mime type and the format's full 1920x1080 size give a score of 1.
        assertEquals(1, avc.getScore(new CodecInfo("video/avc", 1920, 1080)));
        // A codec size of 1280x720, smaller than the format, scores 0 despite the same mime.
        assertEquals(0, avc.getScore(new CodecInfo("video/avc", 1280, 720)));
        // A different mime type scores 0 even though the codec size is larger.
        assertEquals(0, avc.getScore(new CodecInfo("video/hevc", 4096, 2160)));
    }

    @Test
    public void codecMimeAlternative() {
        TaskWrapper dolby = new TaskWrapper(0, new Format("video/dolby-vision", "dvhe.05.06", 1920, 1080));
        // A dolby-vision format with codec string dvhe.05.06 is also accepted by an hevc codec,
        // but an avc codec is not.
        assertEquals(1, dolby.getScore(new CodecInfo("video/hevc", 1920, 1080)));
        assertEquals(0, dolby.getScore(new CodecInfo("video/avc", 1920, 1080)));
        // An eac3-joc format is likewise accepted by an eac3 codec.
        assertEquals(1, new TaskWrapper(0, new Format("audio/eac3-joc", null, 0, 0)).getScore(new CodecInfo("audio/eac3", 0, 0)));
    }

    @Test
    public void transformationInfo() {
        VideoOutputState state = new VideoOutputState();
        TransformationInfo info = new TransformationInfo();
        // The update stores the very same info object on the state.
        new TaskWrapper(0, state).onTransformationInfoUpdate(info);
        assertSame(info, state.transformationInfo);
    }

    @Test
    public void imeContent() {
        View view = new View(RuntimeEnvironment.getApplication());
        Uri uri = Uri.parse("content://images/1");
        ContentInfoWrapper info = new ContentInfoWrapper(new ContentInfoImpl(new InputContentInfo(uri,
                new ClipDescription("image", new String[]{"image/png"}), Uri.parse("https://example.org/1"))));
        // The first payload is consumed by returning null; any later payload is handed back, which
        // counts as not consumed.
        view.setOnReceiveContentListener(new String[]{"image/*"}, (v, payload) -> {
            heard.add(payload);
            return heard.size() == 1 ? null : payload;
        });
        Bundle opts = new Bundle();
        // Flags 1 with empty options: the content reaches the listener as a ContentInfo, and
        // commitContent reports true because it was consumed.
        assertTrue(new TaskWrapper(0, view).commitContent(1, opts, info));
        ContentInfo payload = (ContentInfo) heard.get(0);
        assertEquals(uri, payload.getClip().getItemAt(0).getUri());
        assertEquals("https://example.org/1", payload.getLinkUri().toString());
        // The ContentInfo extras keep the input content info under the androidx key, and the
        // caller's options bundle gains no entries.
        assertNotNull(payload.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertTrue(opts.isEmpty());
        // The second delivery is returned unconsumed, so commitContent reports false.
        assertFalse(new TaskWrapper(0, view).commitContent(0, null, info));
    }

    @Test
    public void hostApiMessages() {
        InstanceManager m = new InstanceManager();
        HostApiImpl api = new HostApiImpl(m, new FocusResultProxy());
        List<Object> ok = Collections.singletonList(null);
        // Kind 2 creates instance 1; the null argument is stored as 0, giving values [2, 0].
        assertEquals(ok, send(2, api, 1L, 2, null));
        assertEquals(List.of(2, 0), ((HostApiImpl.Created) m.getInstance(1L)).values);
        assertEquals(ok, send(3, api, 2L, List.of(5L), true));
        // Kind 18 resolves ids 1 and 2 to their instances and keeps the null, storing the result
        // on new instance 3.
        assertEquals(ok, send(18, api, 3L, 1L, 2L, null));
        Object first = m.getInstance(1L);
        assertEquals(Arrays.asList(first, m.getInstance(2L), null), ((HostApiImpl.Created) m.getInstance(3L)).values);
        SizeInfo size = new SizeInfo();
        assertEquals(ok, send(17, api, 3L, size));
        assertSame(size, ((HostApiImpl.Created) m.getInstance(3L)).size);
        assertEquals(ok, send(19, api, 4L, size, 1L));
        assertSame(size, ((HostApiImpl.Created) m.getInstance(4L)).size);
        // After a FocusResult is dispatched for id 5, kind 5 replies with its value. For id 6,
        // which received nothing, the reply has three elements, so it is an error reply.
        m.dispatch(5, new FocusResult(true));
        assertEquals(List.of(true), send(5, api, 5L));
        assertEquals(3, send(5, api, 6L).size());
        assertEquals(List.of(m.getInstance(5L)), send(13, new LookupHostApi(m), 5L));
        // Kind 12 removes instance 5, so it no longer resolves.
        assertEquals(ok, send(12, new ObserverHostApi(m), 5L));
        assertNull(m.getInstance(5L));
        // Kind 9 drops only the strong reference to 1; the instance can still be fetched.
        assertEquals(ok, send(9, new InstanceHolder(m), 1L));
        assertFalse(m.strongInstances.containsKey(1L));
        assertSame(first, m.getInstance(1L));
        // After kind 7 through the instance manager API, id 2 no longer resolves.
        assertEquals(ok, send(7, new ApiHolder(new InstanceManagerApi(m)), 1L));
        assertNull(m.getInstance(2L));
        boolean[] hidden = {false};
        assertEquals(ok, send(25, new CustomViewCallbackApi(), (WebChromeClient.CustomViewCallback) () -> hidden[0] = true));
        assertTrue(hidden[0]);
        // The geolocation callback receives origin, allow and retain in that order, and the test
        // records them concatenated.
        assertEquals(ok, send(27, new GeolocationCallbackApi(), (GeolocationPermissions.Callback) (o, a, r) -> heard.add(o + a + r), "https://a", true, false));
        assertEquals(List.of("https://atruefalse"), heard);
        ProxyRegistrar registrar = new ProxyRegistrar(m);
        assertEquals(ok, send(26, new WebViewProxyApiImpl(registrar), 7L));
        assertTrue(m.getInstance(7L) instanceof DispatchCallback);
        // Passing an Integer where a Long id is expected throws the ClassCastException out of send
        // instead of producing an error reply.
        assertThrows(ClassCastException.class, () -> send(26, new WebViewProxyApiImpl(registrar), 7));
        assertEquals(ok, send(40, new StringCallbackApi(registrar), 8L, "channel"));
        assertEquals("channel", ((StringDispatchCallback) m.getInstance(8L)).name);
        // Once the manager is closed, further calls answer with an IllegalStateException error
        // reply.
        m.close();
        List<?> error = send(40, new StringCallbackApi(registrar), 9L, "x");
        assertEquals("IllegalStateException", error.get(0));
        assertEquals("IllegalStateException", send(9, new InstanceHolder(m), 1L).get(1));
    }

    @Test
    public void nullIdGivesErrorReply() {
        // A null id produces an error reply naming NullPointerException, followed by text that
        // begins with the cause and stack trace.
        List<?> error = send(9, new InstanceHolder(new InstanceManager()), (Object) null);
        assertEquals("NullPointerException", error.get(1));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: "));
    }
}
