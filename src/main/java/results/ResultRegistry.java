package results;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Results kept for callers that come back later. */
public final class ResultRegistry {

    /** Results kept by key for callers that come back later. */
    public static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private ResultRegistry() {
    }
}
