/*
 * Encrypts string values and keeps them in a preferences file chosen by the options. Set options,
 * then call applyOptions before any write or read: applyOptions picks preferencesName and builds
 * cipherConfig, and ensurePreferences and encrypt both depend on them. ensurePreferences opens the
 * file only once per name and loads the AES key from a companion file named with a "_key" suffix,
 * or creates and saves a key there. write and readAll encrypt and decrypt values themselves,
 * except in encrypted-preferences mode, where the EncryptedPreferences wrapper is given the raw
 * value.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import cipher.CipherConfig;

/**
 * Values in SharedPreferences, each encrypted with a fresh IV under the store's AES key (kept in its
 * own preferences file), stored under KEY_PREFIX. A call's options choose the ciphers ("keyAlgorithm",
 * "storageAlgorithm") and "encryptedPreferences": with "true" the values go to a separate file whose
 * preferences encrypt and decrypt them themselves.
 */
public final class SecureStore {
    public static final String KEY_PREFIX = "secure_storage_";
    private final Context context;
    /**
     * Starts null, so calling applyOptions or usesEncryptedPreferences before it is set throws
     * NullPointerException.
     */
    public Map<String, Object> options;
    public SharedPreferences preferences;
    public CipherConfig cipherConfig;
    /**
     * Null until the first applyOptions; comparing against it lets a repeated call in the same
     * mode keep the preferences already open.
     */
    private String preferencesName;
    private SecretKey key;

    public SecureStore(Context context) {
        this.context = context;
    }

    /** Takes the current options; a changed file is opened afresh on next use. */
    public void applyOptions() {
        // Each mode gets its own file, and ensurePreferences derives the key file name from this
        // name, so the two modes never share values or keys.
        String name = usesEncryptedPreferences() ? "secure_storage_encrypted" : "secure_storage";
        if (!name.equals(preferencesName)) {
            preferencesName = name;
            // Clearing preferences makes the next ensurePreferences reopen the file and reload the
            // key under the new name; until then the old key stays in memory.
            preferences = null;
        }
        // Rebuilt on every call. valueOf throws IllegalArgumentException for an unknown name, and
        // the defaults apply only when an option is absent.
        cipherConfig = new CipherConfig(CipherConfig.KeyAlgorithm.valueOf(option("keyAlgorithm", "AES_256")),
                CipherConfig.StorageAlgorithm.valueOf(option("storageAlgorithm", "AES_GCM_NoPadding")));
    }

    private String option(String name, String fallback) {
        Object value = options.get(name);
        // A non-null option is read through toString, so a non-string value counts by its text.
        return value == null ? fallback : value.toString();
    }

    public boolean usesEncryptedPreferences() {
        // Only the String "true" turns this on; a Boolean true does not equal the string and
        // selects the plain file.
        return "true".equals(options.get("encryptedPreferences"));
    }

    /** Opens the preferences and loads or makes the key. */
    public void ensurePreferences() throws Exception {
        // Already open, so the key loaded with these preferences stays in use.
        if (preferences != null) {
            return;
        }
        SharedPreferences keys = context.getSharedPreferences(preferencesName + "_key", Context.MODE_PRIVATE);
        String stored = keys.getString("key", null);
        if (stored == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // The key length comes from cipherConfig, so applyOptions must already have run. A key
            // read back from the file is used at whatever length it has.
            generator.init(cipherConfig.keyAlgorithm.bits);
            key = generator.generateKey();
            // apply saves in the background; the key in memory is used right away.
            keys.edit().putString("key", Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        } else {
            key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        if (usesEncryptedPreferences()) {
            // The wrapper is given this store. In this mode write and readAll pass values to it
            // without encrypting or decrypting them.
            preferences = new EncryptedPreferences(preferences, this);
        }
    }

    public void write(String name, String value) throws Exception {
        ensurePreferences();
        // The name is stored as given, so readAll returns the value only if the name starts with
        // KEY_PREFIX, as getKey builds it.
        preferences.edit().putString(name, usesEncryptedPreferences() ? value : encrypt(value)).apply();
    }

    /** The value's IV, then its ciphertext, in Base64. */
    String encrypt(String value) throws Exception {
        byte[] iv = new byte[cipherConfig.storageAlgorithm.ivLength];
        // A fresh random IV for every value, so equal values are stored as different strings.
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipherConfig.cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(value.getBytes(StandardCharsets.UTF_8));
        // copyOf places the IV at the front and leaves room after it, and the ciphertext fills the
        // rest. Example: with ivLength 12 and 20 sealed bytes, out is 32 bytes, with the IV at
        // 0–11 and the ciphertext at 12–31.
        byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** The value that encrypt sealed. */
    public String decrypt(String stored) throws Exception {
        byte[] in = Base64.decode(stored, Base64.NO_WRAP);
        // Taken from the current cipherConfig, so it must match the storage algorithm the value
        // was sealed with, or the split falls in the wrong place.
        int ivLength = cipherConfig.storageAlgorithm.ivLength;
        // Decrypts the bytes after the IV straight from in, without copying them. in must hold at
        // least ivLength bytes.
        byte[] plain = cipherConfig.cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, ivLength)).doFinal(in, ivLength, in.length - ivLength);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** Every value under KEY_PREFIX, as written, by its key without the prefix. */
    public HashMap<String, String> readAll() throws Exception {
        ensurePreferences();
        HashMap<String, String> values = new HashMap<>();
        // getAll returns the whole file, so entries without the prefix are skipped.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(KEY_PREFIX)) {
                // Every prefixed entry must be a String, as write stores it; any other type throws
                // ClassCastException.
                String value = (String) entry.getValue();
                // Example: "secure_storage_token" comes back under "token". A value that fails to
                // decrypt throws out of readAll, so no partial map is returned.
                values.put(entry.getKey().substring(KEY_PREFIX.length()), usesEncryptedPreferences() ? value : decrypt(value));
            }
        }
        return values;
    }
}
