/*
 * Tests MultiHolder in further roles: script scopes and evaluation, cryptographic key parameter
 * builders, a serialization parser registry, Flutter platform channels and an image-plane proxy.
 * The channel tests share one FlutterJNI and a DartChannelHost over it. The host delivers messages
 * as if they came from Dart, and the JNI object records responses by reply id, outgoing platform
 * messages and semantics actions for the assertions. The answer and fails helpers shorten the
 * channel round trip and the GeneralSecurityException message checks.
 */
package app.shared;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.h_2;
import com.google.android.gms.internal.measurement.n5;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.q_2;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.e_2;

import aead.CtrHmacParameters;
import aead.CtrHmacVariant;
import channels.DefaultMessageCodec;
import dart.DartChannelHost;
import imaging.ImageFrame;
import imaging.ImagePlane;
import mac.HashType;
import pigeonapi.InstanceRegistry;
import registry.ParameterParser;
import registry.RegistrySnapshot;
import secret.SecretBytes;
import support.ModuleRegistry;
import telemetry.TaskQueue;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiHolderChannelTest {

    private final FlutterJNI jni = new FlutterJNI();
    private final DartChannelHost host = new DartChannelHost(jni);
    private static final DefaultMessageCodec CODEC = DefaultMessageCodec.INSTANCE;

    /**
     * Unwraps a result by casting to g_2 and reading its value; any other runtime type fails the
     * cast.
     */
    private static double num(n_2 value) {
        return ((g_2) value).value;
    }

    private static void fails(String message, ThrowingRunnable build) {
        // Asserts that the build throws GeneralSecurityException with exactly this message.
        assertEquals(message, assertThrows(GeneralSecurityException.class, build).getMessage());
    }

    private Object answer(String channel, int replyId, Object... call) {
        // Encodes the call list with the standard codec, delivers it under replyId, then decodes
        // whatever response the JNI stored for that id.
        host.handleMessageFromDart(channel, CODEC.encode(Arrays.asList(call)), replyId);
        return CODEC.decode(jni.responses.get(replyId));
    }

    @Test
    public void scriptScopes() {
        MultiHolder engine = new MultiHolder(14);
        MultiHolder scope = (MultiHolder) engine.second;
        // evaluateAll returns the last statement's value: x starts at 1 and is set to x + 2,
        // giving 3.
        n_2 sum = engine.evaluateAll(scope, new a5_2("var", new a5_2("x"), new a5_2(1)),
                new a5_2("set", new a5_2("x"), new a5_2("add", new a5_2("x"), new a5_2(2))));
        assertEquals(3.0, num(sum), 0);
        // After these statements the third holder's runtime.counter reads 2, and x never appears
        // there.
        assertEquals(2.0, num(((MultiHolder) engine.third).getVariable("runtime.counter")), 0);
        assertFalse(((MultiHolder) engine.third).hasVariable("x"));
        // Requiring internal.platform returns the very module object registered under that name in
        // the fourth holder.
        n_2 platform = engine.evaluateAll(scope, new a5_2("call", new a5_2("require"), new a5_2("quote", new a5_2("internal.platform"))));
        assertSame(((ModuleRegistry) engine.fourth).modules.get("internal.platform"), platform);
    }

    @Test
    public void scopeChainRules() {
        MultiHolder root = new MultiHolder(null, new n5(26));
        MultiHolder child = root.createChildScope();
        root.putVariable("a", new g_2(1));
        // Putting a name the parent already has updates the parent's binding, so root reads 2.
        child.putVariable("a", new g_2(2));
        assertEquals(2.0, num(root.getVariable("a")), 0);
        child.putVariable("b", new g_2(3));
        assertFalse(root.hasVariable("b"));
        // A name first created in the child stays out of the root, and putting null removes it.
        child.putVariable("b", null);
        assertFalse(child.hasVariable("b"));
        // A local put shadows the parent's value in the child only.
        child.putLocalVariable("a", new g_2(5));
        assertEquals(5.0, num(child.getVariable("a")), 0);
        assertEquals(2.0, num(root.getVariable("a")), 0);
        child.evaluate(new q_2("const", new o_2("c"), new g_2(7)));
        // A name declared const keeps 7 even after a later put of 8.
        child.putVariable("c", new g_2(8));
        assertEquals(7.0, num(child.getVariable("c")), 0);
        assertEquals("zz is not defined", assertThrows(IllegalArgumentException.class, () -> child.getVariable("zz")).getMessage());
        // The var y stays inside the block, and return ends the block before the set of a runs.
        // The block yields 4, and a keeps its value of 5.
        n_2 block = child.evaluate(new q_2("block", new q_2("var", new o_2("y"), new g_2(4)),
                new q_2("return", new o_2("y")), new q_2("set", new o_2("a"), new g_2(9))));
        assertEquals(4.0, num(((h_2) block).value), 0);
        assertFalse(child.hasVariable("y"));
        assertEquals(5.0, num(child.getVariable("a")), 0);
    }

    @Test
    public void keyParameters() throws Exception {
        MultiHolder hmac = new MultiHolder(22);
        // Key size 32, tag size 16 and SHA256; the variant comes from the constructor argument.
        hmac.first = 32;
        hmac.second = 16;
        hmac.third = HashType.SHA256;
        assertEquals(16, hmac.buildHmacParams().tagSize);
        MultiHolder gcm = new MultiHolder(new Object());
        // Key size 16, IV size 12 and tag size 16.
        gcm.first = 16;
        gcm.second = 12;
        gcm.third = 16;
        assertEquals(12, gcm.buildAesGcmKeyParams().ivSize);
        MultiHolder xchacha = new MultiHolder(20);
        xchacha.first = 32;
        xchacha.second = 24;
        xchacha.third = 16;
        assertEquals(24, xchacha.buildXChaChaParams().ivSize);
        // The TINK variant needs an id requirement, supplied here as 258, together with a 16-byte
        // AES key and a 32-byte HMAC key.
        MultiHolder key = new MultiHolder(new CtrHmacParameters(16, 32, CtrHmacVariant.TINK), new SecretBytes(new byte[16]), new SecretBytes(new byte[32]), 258, 18);
        assertNotNull(key.buildAesCtrHmacKey());
    }

    @Test
    public void parameterChecks() {
        // Without a constructor argument no variant is set, so the build fails before the sizes
        // are checked.
        MultiHolder hmac = new MultiHolder();
        hmac.first = 32;
        hmac.second = 16;
        hmac.third = HashType.SHA1;
        fails("variant is not set", hmac::buildHmacParams);
        hmac = new MultiHolder(22);
        hmac.first = 15;
        hmac.second = 16;
        hmac.third = HashType.SHA1;
        fails("Invalid key size in bytes 15; must be at least 16 bytes", hmac::buildHmacParams);
        hmac.first = 16;
        hmac.second = 9;
        fails("Invalid tag size in bytes 9; must be at least 10 bytes", hmac::buildHmacParams);
        // A tag of 21 passes the minimum of 10 but exceeds SHA1's limit of 20.
        hmac.second = 21;
        fails("Invalid tag size in bytes 21; can be at most 20 bytes for SHA1", hmac::buildHmacParams);
        MultiHolder gcm = new MultiHolder(19);
        gcm.first = 16;
        fails("IV size is not set", gcm::buildAesGcmKeyParams);
        fails("Key size is not set", new MultiHolder(20)::buildXChaChaParams);
        SecretBytes aes = new SecretBytes(new byte[16]);
        MultiHolder key = new MultiHolder(new CtrHmacParameters(32, 32, CtrHmacVariant.NO_PREFIX), aes, aes, null, 18);
        // The parameters ask for a 32-byte AES key but the given one has 16 bytes.
        fails("AES key size mismatch", key::buildAesCtrHmacKey);
        key.first = new CtrHmacParameters(16, 16, CtrHmacVariant.NO_PREFIX);
        key.fourth = 1;
        // The id requirement must be present exactly when the variant needs one: NO_PREFIX rejects
        // an id and CRUNCHY requires one.
        fails("Cannot create key with ID requirement with parameters without ID requirement", key::buildAesCtrHmacKey);
        key.first = new CtrHmacParameters(16, 16, CtrHmacVariant.CRUNCHY);
        key.fourth = null;
        fails("Cannot create key without ID requirement with parameters with ID requirement", key::buildAesCtrHmacKey);
    }

    @Test
    public void serializationRegistry() throws Exception {
        RegistrySnapshot snapshot = new RegistrySnapshot(Map.of(), Map.of(), Map.of(), Map.of());
        MultiHolder registry = new MultiHolder(snapshot);
        ParameterParser parser = new ParameterParser(String.class, "t");
        registry.registerParser(parser);
        // Registering the same parser instance twice is accepted; a separately created parser with
        // the same type and id is rejected as non-equal.
        registry.registerParser(parser);
        fails("Attempt to register non-equal parser for already existing object of type: ParserKey[serializationType=class java.lang.String, typeId=t]",
                () -> registry.registerParser(new ParameterParser(String.class, "t")));
        // Registrations are kept apart from the snapshot, whose parser map stays empty.
        assertTrue(snapshot.parameterParsers.isEmpty());
    }

    @Test
    public void accessibilityChannel() {
        MultiHolder accessibility = new MultiHolder(host, jni);
        // The announce message gets a null reply, which is still recorded under reply id 3.
        assertNull(answer("flutter/accessibility", 3, "announce"));
        assertTrue(jni.responses.containsKey(3));
        // Only a registered channel reads the message with its codec; an unset one answers null.
        assertThrows(IllegalArgumentException.class,
                () -> host.handleMessageFromDart("flutter/accessibility", ByteBuffer.wrap(new byte[] {99}), 4));
        // Actions without arguments are recorded with null as the third element.
        accessibility.dispatchAction(7, e_2.TAP);
        accessibility.dispatchActionWithArgs(8, e_2.SET_TEXT, "hi");
        assertArrayEquals(new Object[] {7, e_2.TAP, null}, jni.semanticsActions.get(0));
        assertArrayEquals(new Object[] {8, e_2.SET_TEXT, "hi"}, jni.semanticsActions.get(1));
    }

    @Test
    public void deferredComponentsChannel() {
        new MultiHolder(host);
        // With no deferred component manager, the call answers with an error list: code, message
        // and null details.
        assertEquals(Arrays.asList("error", "No deferred component manager for installDeferredComponent", null),
                answer("flutter/deferredcomponent", 1, "installDeferredComponent", null));
    }

    @Test
    public void processTextChannel() {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example";
        info.activityInfo.name = "com.example.Translate";
        info.nonLocalizedLabel = "Translate";
        // Makes one activity resolvable for ACTION_PROCESS_TEXT with plain text, so the query has
        // a single result.
        shadowOf(manager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        new MultiHolder(host, manager);
        // The query answers with a map from activity name to label.
        assertEquals(Collections.singletonList(Map.of("com.example.Translate", "Translate")),
                answer("flutter/processtext", 1, "ProcessText.queryTextActions", null));
    }

    @Test
    public void messageChannel() {
        MultiHolder channel = new MultiHolder(host, "c", CODEC);
        List<Object> replies = new ArrayList<>();
        // Sending records the channel name, the encoded message and a reply id; the response to
        // that id is decoded and passed to the callback.
        channel.send(Arrays.asList(1L, "x"), replies::add);
        Object[] sent = jni.platformMessages.get(0);
        assertEquals("c", sent[0]);
        assertEquals(Arrays.asList(1L, "x"), CODEC.decode((ByteBuffer) sent[1]));
        host.handlePlatformMessageResponse((Integer) sent[2], CODEC.encode("ok"));
        assertEquals(List.of("ok"), replies);
        channel.setMessageHandler((message, reply) -> reply.reply(message + "!"));
        host.handleMessageFromDart("c", CODEC.encode("hi"), 4);
        assertEquals("hi!", CODEC.decode(jni.responses.get(4)));
        List<Runnable> queued = new ArrayList<>();
        // Messages on a channel with a task queue are handed to the queue, so the handler runs
        // only when the queued task runs.
        MultiHolder queuedChannel = new MultiHolder(host, "q", CODEC, new TaskQueue(queued::add), 28);
        queuedChannel.setMessageHandler((message, reply) -> reply.reply(message));
        host.handleMessageFromDart("q", CODEC.encode(5), 5);
        // Nothing is answered until the queued runnable is run.
        assertFalse(jni.responses.containsKey(5));
        queued.get(0).run();
        assertEquals(5, CODEC.decode(jni.responses.get(5)));
    }

    @Test
    public void imagePlanes() {
        InstanceRegistry registry = new InstanceRegistry();
        ImagePlane y = new ImagePlane(ByteBuffer.wrap(new byte[] {1, 2, 3, 4}), 2, 1);
        ImagePlane uv = new ImagePlane(ByteBuffer.wrap(new byte[] {5, 6}), 2, 2);
        Long frameId = registry.addHostInstance(new ImageFrame(y, uv));
        MultiHolder planes = new MultiHolder(host, registry);
        List<Long> ids = Arrays.asList(frameId + 1, frameId + 2);
        // Reading the planes registers them after the frame, as ids frameId + 1 and frameId + 2,
        // and sends one create message per plane to Dart.
        assertEquals(ids, planes.readPlanes(frameId));
        assertEquals(2, jni.platformMessages.size());
        Object[] sent = jni.platformMessages.get(1);
        assertEquals("dev.flutter.pigeon.PlaneProxyFlutterApi.create", sent[0]);
        List<?> args = (List<?>) CODEC.decode((ByteBuffer) sent[1]);
        // Each create message carries the plane id, its bytes, and two values that equal the 2 and
        // 2 given to the uv plane's constructor.
        assertEquals(Arrays.asList(frameId + 2, 2L, 2L), Arrays.asList(args.get(0), args.get(2), args.get(3)));
        assertArrayEquals(new byte[] {5, 6}, (byte[]) args.get(1));
        host.handlePlatformMessageResponse((Integer) sent[2], null);
        // Reading again returns the same ids and sends no further create messages.
        assertEquals(ids, planes.readPlanes(frameId));
        assertEquals(2, jni.platformMessages.size());
    }
}
