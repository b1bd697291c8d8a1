package remote;

import apiclient.ApiClient;

/** A call on a connected client; its outcome goes to {@code source}. */
public interface RemoteCall {

    void accept(ApiClient client, Object source);
}
