/*
 * DEFAULT is the only output prefix kind for XChaChaParameters.
 */
package aead;

/**
 * Output prefix variants of XChaCha parameters.
 */
public enum XChaChaVariant {
    DEFAULT
}
