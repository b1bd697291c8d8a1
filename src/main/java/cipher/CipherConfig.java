/*
 * Pairs a key size with a storage transformation and builds ready ciphers from them. Each cipher
 * call makes a new Cipher, so no cipher state is shared between uses.
 */
package cipher;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

/** The ciphers of a secure store: the AES key it makes and the algorithm values are stored with. */
public final class CipherConfig {
    /** The AES key size in bits. */
    public enum KeyAlgorithm {
        /**
         * Sizes are in bits, so AES_256 means a 32-byte key.
         */
        AES_128(128), AES_256(256);

        public final int bits;

        KeyAlgorithm(int bits) {
            this.bits = bits;
        }
    }

    public enum StorageAlgorithm {
        /**
         * IV lengths are in bytes: 16 for CBC, matching the AES block, and 12 for GCM.
         */
        AES_CBC_PKCS5Padding("AES/CBC/PKCS5Padding", 16), AES_GCM_NoPadding("AES/GCM/NoPadding", 12);

        public final String transformation;
        public final int ivLength;

        StorageAlgorithm(String transformation, int ivLength) {
            this.transformation = transformation;
            this.ivLength = ivLength;
        }
    }

    public final KeyAlgorithm keyAlgorithm;
    public final StorageAlgorithm storageAlgorithm;

    public CipherConfig(KeyAlgorithm keyAlgorithm, StorageAlgorithm storageAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
        this.storageAlgorithm = storageAlgorithm;
    }

    /** A storage cipher set up for mode (Cipher.ENCRYPT_MODE or DECRYPT_MODE) with the key and IV. */
    public Cipher cipher(int mode, SecretKey key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(storageAlgorithm.transformation);
        // GCM takes its IV together with a 128-bit authentication tag length; CBC takes a bare
        // IvParameterSpec.
        cipher.init(mode, key, storageAlgorithm == StorageAlgorithm.AES_GCM_NoPadding ? new GCMParameterSpec(128, iv) : new IvParameterSpec(iv));
        return cipher;
    }
}
