/*
 * Implements ApiHandle with no state; the constructor keeps nothing.
 */
package mac;

import hostapi.ApiHandle;

/**
 * The Dart-side API whose replies to announcements carry nothing back.
 */
public final class ReplyStub implements ApiHandle {

    public ReplyStub(int kind) {
    }
}
