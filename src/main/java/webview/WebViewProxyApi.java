package webview;

/** The proxy API of web view callbacks that the Dart side creates. */
public interface WebViewProxyApi {
}
