/*
 * Single-method callback, so a lambda can receive each parsed result.
 */
package mediautil;

/** Receives each result of a parse. */
public interface ResultConsumer {

    void accept(Object result);
}
