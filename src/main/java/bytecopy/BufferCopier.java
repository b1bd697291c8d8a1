/*
 * Stateless copier object created with an int kind.
 */
package bytecopy;

/**
 * The copier that image plane bytes are read with.
 */
public final class BufferCopier {

    public BufferCopier(int kind) {
    }
}
