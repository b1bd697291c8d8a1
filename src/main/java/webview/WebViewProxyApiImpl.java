package webview;

public final class WebViewProxyApiImpl implements WebViewProxyApi {

    public final ProxyRegistrar registrar;

    public WebViewProxyApiImpl(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
