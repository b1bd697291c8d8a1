// Stand-in for the Flutter engine's JNI bridge (outside code): keeps what the platform side hands the engine, in order.
package io.flutter.embedding.engine;

import io.flutter.view.e_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the real FlutterJNI, which passes these calls to the native engine, this stub only stores
 * them in the public lists below.
 */
public class FlutterJNI {

    /** Messages to the Dart side: channel, bytes, reply ID (0: no reply wanted). */
    public final List<Object[]> platformMessages = new ArrayList<>();

    /** Answers to the Dart side's messages, by reply ID. */
    public final Map<Integer, ByteBuffer> responses = new HashMap<>();

    /** Semantics actions: node ID, action, arguments (null without). */
    public final List<Object[]> semanticsActions = new ArrayList<>();

    public void dispatchPlatformMessage(String channel, ByteBuffer message, int replyId) {
        platformMessages.add(new Object[] {channel, message, replyId});
    }

    public void invokePlatformMessageResponseCallback(int replyId, ByteBuffer message) {
        responses.put(replyId, message);
    }

    public void dispatchSemanticsAction(int id, e_2 action) {
        dispatchSemanticsAction(id, action, null);
    }

    public void dispatchSemanticsAction(int id, e_2 action, Object args) {
        semanticsActions.add(new Object[] {id, action, args});
    }
}
