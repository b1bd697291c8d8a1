/*
 * An immutable pair of a method name and its arguments, which are kept as Object so any decoded
 * value fits.
 */
package channel;

/** A method call received from the app's other side: its name and arguments (a Map). */
public final class MethodInvocation {
    public final String method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
