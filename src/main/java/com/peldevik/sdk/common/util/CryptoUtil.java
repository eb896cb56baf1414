/*
 * AES helpers offered in two forms: the static encode and decode turn text into Base64 and back,
 * and the singleton's encrypt and decrypt work on raw bytes. Every call builds its own Cipher from
 * the same key, so no cipher state carries over between calls. Every failure is swallowed and
 * returned as an empty result instead of thrown.
 */
package com.peldevik.sdk.common.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers account data at rest (the account DB columns and the account file) with AES under a
 * fixed key. encode is deterministic, so its output can be looked up in a WHERE clause.
 */
public class CryptoUtil {

    /**
     * Sixteen bytes, which selects AES-128.
     */
    private static final byte[] KEY = "PeldevikSdkStore".getBytes();

    private static CryptoUtil instance = null;

    /**
     * Created lazily, once; the instance holds no state of its own.
     */
    public static synchronized CryptoUtil getInstance() {
        if (instance == null) {
            instance = new CryptoUtil();
        }
        return instance;
    }

    private static byte[] run(int mode, byte[] buf, int off, int len) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(buf, off, len);
    }

    /**
     * Base64 (no line breaks) of the ciphered UTF-8 text; "" for null.
     */
    public static String encode(String s) {
        try {
            byte[] b = s.getBytes("utf-8");
            return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, b, 0, b.length), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The text given to encode; "" for null or text that encode did not make.
     */
    public static String decode(String s) {
        try {
            byte[] b = Base64.decode(s, Base64.NO_WRAP);
            return new String(run(Cipher.DECRYPT_MODE, b, 0, b.length), "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Failure returns an empty array, not null, so callers must treat a zero-length result as an
     * error.
     */
    public byte[] encrypt(byte[] buf) {
        try {
            return run(Cipher.ENCRYPT_MODE, buf, 0, buf.length);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Deciphers only buf[off, off+len). A length that is not a whole number of 16-byte blocks
     * fails and returns an empty array.
     */
    public byte[] decrypt(byte[] buf, int off, int len) {
        try {
            return run(Cipher.DECRYPT_MODE, buf, off, len);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
