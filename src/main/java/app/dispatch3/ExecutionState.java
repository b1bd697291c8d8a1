/*
 * Mutable holder of a host's lifecycle stage and its saved bundle; callers set both directly.
 */
package app.dispatch3;

import android.os.Bundle;

/** How far a host has come: 0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed; and its saved state. */
public final class ExecutionState {
    public int state;
    /** Saved state by listener key, or null. */
    public Bundle savedState;
}
