/*
 * Immutable value with no checks: any priority or weight, negatives included, is stored as given.
 */
package baseurl;

/**
 * A base URL candidate: its service location, its priority (lower is preferred) and its weight
 * within that priority.
 */
public final class UrlEntry {

    public final String serviceLocation;

    public final int priority;

    public final int weight;

    public UrlEntry(String serviceLocation, int priority, int weight) {
        this.serviceLocation = serviceLocation;
        this.priority = priority;
        this.weight = weight;
    }
}
