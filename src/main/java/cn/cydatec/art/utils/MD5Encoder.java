/*
 * Builds the hex digest byte by byte, keeping leading zero digits so the length never varies.
 */
package cn.cydatec.art.utils;

import java.security.MessageDigest;

/**
 * MD5 of a string (UTF-8) as 32 lowercase hex digits.
 */
public class MD5Encoder {

    public static String encode(String string) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Each byte gives its high nibble, then its low nibble; masking with 0xf drops the
            // sign bits, so byte -1 gives ff.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16));
            hex.append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
