/*
 * The private constructor leaves null as the only value callers can pass.
 */
package helpers;

/** Marks the constructor that makes a description node (a null tag picks it). */
public final class NodeTag {

    private NodeTag() {
    }
}
