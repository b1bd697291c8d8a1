package webview;

/** The proxy API of the callback that hides a web page's custom view. */
public final class CustomViewCallbackApi {
}
