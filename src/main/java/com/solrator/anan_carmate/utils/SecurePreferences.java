/*
 * Wraps one private SharedPreferences file. put stores each string as the Base64 text of its AES
 * encryption, and get decrypts it back. toKey encrypts the names too when encryptKeys is set.
 * crypt uses no random input, so the same name always encrypts to the same stored key, which is
 * what lets a lookup by encrypted name find its entry. The same secret always yields the same key,
 * so values written earlier can be read in a later run.
 */
package com.solrator.anan_carmate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values (and keys, if asked) are stored AES-encrypted with a key made
 * from the given secret.
 */
public class SecurePreferences {
    private final SharedPreferences preferences;
    private final SecretKeySpec key;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String prefName, String secretKey, boolean encryptKeys) {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(secretKey.getBytes(StandardCharsets.UTF_8));
            // The first 16 of the 32 SHA-256 bytes make a 128-bit AES key.
            key = new SecretKeySpec(hash, 0, 16, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String name, String value) {
        // A null value removes the entry instead of storing it.
        if (value == null) {
            preferences.edit().remove(toKey(name)).apply();
        } else {
            preferences.edit().putString(toKey(name), crypt(Cipher.ENCRYPT_MODE, value)).apply();
        }
    }

    /** Returns null when nothing is stored under the name. */
    public String get(String name) {
        String stored = preferences.getString(toKey(name), null);
        // A stored value that does not decrypt under this key makes crypt throw
        // IllegalStateException rather than return null.
        return stored == null ? null : crypt(Cipher.DECRYPT_MODE, stored);
    }

    public void removeIfContains(String name) {
        if (preferences.contains(toKey(name))) {
            preferences.edit().remove(toKey(name)).apply();
        }
    }

    private String toKey(String name) {
        return encryptKeys ? crypt(Cipher.ENCRYPT_MODE, name) : name;
    }

    private String crypt(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                // NO_WRAP keeps the Base64 text on one line, and decoding uses the same flag.
                return Base64.encodeToString(out, Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
