/*
 * Encrypts text as UTF-8 bytes, then the cipher, then Base64Codec. Each call builds its own
 * factory and cipher, so calls share nothing.
 */
package com.evravik.common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The password encryptor of the "_new" account actions: DES (ECB, PKCS5 padding) keyed with the
 * first eight bytes of the account secret key, as Base64.
 */
public final class Encryptor {

    private Encryptor() {
    }

    public static String encrypt(String plain, String key) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec reads only the first eight key bytes. A key shorter than eight bytes
            // throws InvalidKeyException, which surfaces as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            // Padding rounds up to whole 8-byte blocks. A 6-byte text gives 8 bytes, or 12 Base64
            // characters; an 8-byte text gives 16 bytes, or 24 characters.
            return Base64Codec.encode(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
