/*
 * Each call builds a fresh Mac, so calls share nothing. The result is the 20-byte SHA-1 MAC of the
 * data.
 */
package com.evravik.common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request MAC: HmacSHA1 over the query text, keyed with the app's ticket.
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    public static byte[] computeMac(byte[] data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key text is used as its UTF-8 bytes.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            // HmacSHA1 is one of the Mac algorithms every Java platform must provide, so the
            // checked exception is just rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
