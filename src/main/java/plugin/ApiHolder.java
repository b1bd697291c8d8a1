package plugin;

/** Holds the host API that a channel handler calls. */
public final class ApiHolder {

    public final Object api;

    public ApiHolder(Object api) {
        this.api = api;
    }
}
