package com.selvevan.grizzly.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a request message ("<length>-<value>", e.g. "4-1234") that the backend checks before it
 * accepts a sign-up, a featured match or a message trigger. The first commit does not hold the
 * real algorithm; this is a plain one of our own, the lowercase hex SHA-256 of the message's UTF-8
 * bytes, which the backend stand-in verifies the same way.
 */
public final class RequestSigner {

    private RequestSigner() {
    }

    public static String sign(String message) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
