package results;

/** Receives a task's result or its error. */
public interface ResultCallback {

    void success(Object result);

    void error(Exception error);
}
