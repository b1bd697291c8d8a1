/*
 * Pairs a task name, the key AppManager stores it under, with a value that may be null.
 */
package measurement;

/** A named task to store for an app; a null value removes it. */
public final class BatchTask {
    public final String name;
    private final Object value;

    public BatchTask(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
