/*
 * Hashes a password to a 32-character lowercase hex MD5 string. Any failure, a null password
 * included, comes back as IllegalStateException.
 */
package com.zy.common;

import java.security.MessageDigest;

public class PasswordEncoder {
    /**
     * 密码加密：UTF-8 字节的 MD5，小写十六进制
     */
    public static String encode(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0–255 so each prints as two digits;
                // for example, -1 becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
