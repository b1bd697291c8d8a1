package apiclient;

import android.os.IInterface;

/** An {@link ApiClient} connected to a service. */
public interface ServiceClient extends ApiClient {

    /** The connected service's interface. */
    IInterface getService();
}
