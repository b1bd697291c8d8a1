/*
 * Keeps the ProxyRegistrar passed at construction in a final field; it has no other state or
 * behavior.
 */
package webview;

/** The proxy API of named callbacks (such as script channels) that the Dart side creates. */
public final class StringCallbackApi {

    public final ProxyRegistrar registrar;

    public StringCallbackApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
