/*
 * Lookup table from API key to the client's record, used to route a connection failure to the
 * right record.
 */
package apiclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import connection.ConnectionResult;

/** Keeps the record of each API client by its key. */
public final class ClientManager {

    /**
     * A concurrent map, so lookups are safe from other threads. Keys match by equals, so an
     * Integer key never matches a key of another type.
     */
    public final Map<Object, ClientRecord> clients = new ConcurrentHashMap<>();

    /** Hands a failure to the client's record, if it has one. */
    public void fail(Object apiKey, ConnectionResult result) {
        ClientRecord record = clients.get(apiKey);
        // An unknown key is dropped without notice.
        if (record != null) {
            record.fail(result, null);
        }
    }
}
