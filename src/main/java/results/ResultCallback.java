package results;

public interface ResultCallback {

    void success(Object result);

    void error(Exception error);
}
