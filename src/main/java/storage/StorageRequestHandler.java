/*
 * Owns the SecureStore behind storage calls and builds the stored names from a call's arguments.
 */
package storage;

import android.content.Context;

import java.util.Map;

import channel.MethodInvocation;

/** Serves secure storage calls (RunnableTask case 19) from its store. */
public final class StorageRequestHandler {
    public final SecureStore store;

    public StorageRequestHandler(Context context) {
        store = new SecureStore(context);
    }

    /** The stored name of the call's "key" argument: the store's KEY_PREFIX, then the key. */
    public static String getKey(StorageRequestHandler handler, MethodInvocation call) {
        // call.arguments is cast to Map. Example: key "token" gives "secure_storage_token"; a
        // missing key becomes the text "null".
        return SecureStore.KEY_PREFIX + ((Map) call.arguments).get("key");
    }
}
