/*
 * Has a single value, so every MacParameters variant is DEFAULT.
 */
package mac;

/**
 * Output prefix variants of HMAC parameters.
 */
public enum MacVariant {
    DEFAULT
}
