package aead;

/**
 * An AES-CTR-HMAC key whose parameters, key material and ID requirement were checked by its builder.
 */
public final class CtrHmacKey {
}
