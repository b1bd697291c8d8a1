package bytecopy;

/**
 * The copier that image plane bytes are read with.
 */
public final class BufferCopier {

    /** The caller's number for this copier. */
    public final int kind;

    public BufferCopier(int kind) {
        this.kind = kind;
    }
}
