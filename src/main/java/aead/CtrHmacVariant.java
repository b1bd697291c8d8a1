/*
 * Names the output prefix kinds a CtrHmacParameters may carry.
 */
package aead;

/**
 * Output prefix variants of AES-CTR-HMAC parameters.
 */
public enum CtrHmacVariant {
    NO_PREFIX, CRUNCHY, TINK
}
