/*
 * Immutable pairing of a referrer client with a package name, so both travel together as one
 * request value.
 */
package measurement;

/** One install referrer request: the client and the package asked about. */
public final class ReferrerRequest {
    public final ReferrerClient client;
    public final String packageName;

    public ReferrerRequest(ReferrerClient client, String packageName) {
        this.client = client;
        this.packageName = packageName;
    }
}
