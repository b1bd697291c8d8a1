/*
 * Lists the hash choices that MacParameters stores in hashType.
 */
package mac;

/**
 * Hash functions an HMAC can use.
 */
public enum HashType {
    SHA1, SHA224, SHA256, SHA384, SHA512
}
