/*
 * Pairs a pending request with the object that receives its result.
 */
package support;

/** A pending request and the object its result goes to. */
public final class FontRequest {
    public final Object target;

    public FontRequest(Object target) {
        this.target = target;
    }
}
