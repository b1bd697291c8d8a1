/*
 * Pairs a callback name with the StringCallbackApi it belongs to; both are fixed at construction.
 */
package webview;

/** A named callback the Dart side created. */
public final class StringDispatchCallback {

    public final String name;

    public final StringCallbackApi api;

    public StringDispatchCallback(String name, StringCallbackApi api) {
        this.name = name;
        this.api = api;
    }
}
