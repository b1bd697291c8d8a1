/*
 * Reports the outcome of one call: a result, an error with code, message and details, or not
 * implemented.
 */
package storage;

/** Answers one method call to the app's other side. */
public interface ResultSender {

    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
