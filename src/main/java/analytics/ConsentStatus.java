/*
 * Three states, so a type never set can be told apart from a denial.
 */
package analytics;

/** Whether a consent type is granted, denied or not yet set. */
public enum ConsentStatus {
    UNINITIALIZED,
    DENIED,
    GRANTED
}
