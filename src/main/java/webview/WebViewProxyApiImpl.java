/*
 * Implements WebViewProxyApi by holding the ProxyRegistrar given at construction; it adds no
 * methods of its own.
 */
package webview;

/** The web view proxy API, tied to its registrar. */
public final class WebViewProxyApiImpl implements WebViewProxyApi {

    public final ProxyRegistrar registrar;

    public WebViewProxyApiImpl(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
