/*
 * DEFAULT is the only output prefix kind for GcmParameters.
 */
package aead;

/**
 * Output prefix variants of AES-GCM parameters.
 */
public enum GcmVariant {
    DEFAULT
}
