package function;

/** Receives one value. */
public interface Consumer2<T> {

    void accept(T value);
}
