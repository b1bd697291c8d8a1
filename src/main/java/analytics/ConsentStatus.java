package analytics;

public enum ConsentStatus {
    UNINITIALIZED,
    DENIED,
    GRANTED
}
