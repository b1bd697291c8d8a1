package apiclient;

/** A client of a remote API, handed to the calls made on it. */
public interface ApiClient {
}
