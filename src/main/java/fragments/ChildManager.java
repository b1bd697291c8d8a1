/*
 * Gives each manager its own store; the field initializer runs before the block, so store exists
 * when fourth is set.
 */
package fragments;

import app.shared.MultiHolder;

/** Manager of a fragment's child fragments; {@link #store} is a kind-6 fragment store. */
public final class ChildManager {

    public final MultiHolder store = new MultiHolder(6);

    {
        store.fourth = new RetainedStateRegistry();
    }
}
