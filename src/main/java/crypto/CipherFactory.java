/*
 * Turns a password and salt into a 128-bit AES key with PBKDF2 (HMAC-SHA1, 1000 iterations) and
 * uses it in GCM mode with a 128-bit tag and the IV given to create. Key derivation happens once
 * in create; encrypt and decrypt each build a fresh Cipher, converting between UTF-8 text and
 * Base64 without line breaks.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encryption for the save: AES with a key derived from a password and a salt (PBKDF2), Base64
 * text out. encrypt and decrypt return null when they fail, a wrong key included.
 */
public class CipherFactory {
    private final SecretKeySpec key;
    private final byte[] iv;

    private CipherFactory(SecretKeySpec key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    /**
     * A failed derivation, such as from a null password or salt, leaves the key null rather than
     * throwing, so later calls return null. The IV is cloned, so later changes to the caller's
     * array don't reach it; a null IV throws out of create, since the catch clones it too.
     */
    public static CipherFactory create(String key, String salt, byte[] iv) {
        try {
            PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 1000, 128);
            byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return new CipherFactory(new SecretKeySpec(raw, "AES"), iv.clone());
        } catch (Exception e) {
            return new CipherFactory(null, iv.clone());
        }
    }

    public String encrypt(String data) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Bad Base64, null input, or a tag that fails under this key all end in null.
     */
    public String decrypt(String data) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A new Cipher for each call means encrypt and decrypt never share cipher state.
     */
    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, key, new GCMParameterSpec(128, iv));
        return cipher;
    }
}
