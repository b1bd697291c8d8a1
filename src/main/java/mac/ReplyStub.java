package mac;

import hostapi.ApiHandle;

/**
 * The Dart-side API whose replies to announcements carry nothing back.
 */
public final class ReplyStub implements ApiHandle {

    /** The caller's number for this API. */
    public final int kind;

    public ReplyStub(int kind) {
        this.kind = kind;
    }
}
