/*
 * Frames method calls and replies as lists in the message codec. The decoded call's first item is
 * the method name and its second the arguments.
 */
package channels;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Method calls and their answers in {@link DefaultMessageCodec}: a call is the list [method,
 * arguments], a success envelope the list [result], an error envelope [code, message, details].
 */
public final class DefaultMethodCodec {

    public static final DefaultMethodCodec INSTANCE = new DefaultMethodCodec();

    private DefaultMethodCodec() {
    }

    public List<?> decodeMethodCall(ByteBuffer call) {
        // Anything other than a list throws ClassCastException.
        return (List<?>) DefaultMessageCodec.INSTANCE.decode(call);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // A null result still gives a one-item list, so a success reply is never an empty message.
        return DefaultMessageCodec.INSTANCE.encode(Collections.singletonList(result));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return DefaultMessageCodec.INSTANCE.encode(Arrays.asList(code, message, details));
    }
}
