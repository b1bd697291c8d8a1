/*
 * WebChromeClient that holds the proxy API its events belong to.
 */
package webview;

import android.webkit.WebChromeClient;

/** A chrome client the Dart side created; its events belong to {@link #api}. */
public final class DispatchCallback extends WebChromeClient {

    public final WebViewProxyApiImpl api;

    public DispatchCallback(WebViewProxyApiImpl api) {
        this.api = api;
    }
}
