/*
 * Declares the single untyped callback through which an Owner's listener gets a load result.
 */
package loading;

/** Receives what an owner loaded. */
public interface Listener {

    void deliverResult(Object result);
}
