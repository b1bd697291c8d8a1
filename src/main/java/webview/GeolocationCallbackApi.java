package webview;

/** The proxy API of the callback that answers a page's geolocation request. */
public final class GeolocationCallbackApi {
}
