package futures;

/** Starts the work of a future and hands it the completer that ends it. */
public interface FutureResolver {

    /** Returns a label for the future. */
    Object attachCompleter(FutureCompleter completer);
}
