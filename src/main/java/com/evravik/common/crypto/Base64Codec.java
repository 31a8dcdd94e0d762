/*
 * Encryptor hands its ciphertext bytes here to get them as text. The class keeps no state.
 */
package com.evravik.common.crypto;

import java.util.Base64;

/**
 * Standard Base64 without line breaks.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
