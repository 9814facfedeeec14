/*
 * AES helpers for strings in two formats: encryptAES256 and decryptAES256 use CBC with PKCS5
 * padding and exchange Base64 text, while the _baeball/_baseball pair uses ECB with PKCS5 padding
 * and exchanges lowercase hex. Key material from two key classes is joined once and cached in a
 * static field, and hex prefixes of it are decoded into the key and the CBC IV. Every public
 * method catches all exceptions, returning null (Base64 pair) or "" (hex pair) on failure.
 */
package com.fensatra.baseball_common.Utils;

import android.util.Base64;

import cudo.co.kr.baseballkey.baseballKey;
import cudo.co.kr.baseballkeysub.baseballKeySub;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BaseballEncryptUtil {

    public static final String UTF_8 = "UTF-8";
    /**
     * Filled on first use by either getter and reused for the rest of the process.
     */
    private static String dynamicKey = null;

    private static String get128Key() {
        if (dynamicKey == null) {
            dynamicKey = baseballKey.getAes256Key() + baseballKeySub.getAes256Key_sub();
        }
        // The first 32 hex characters decode to 16 bytes, the AES block size, which is why this
        // prefix serves as the IV; a shorter joined string makes substring throw.
        return dynamicKey.substring(0, 32);
    }

    private static String get256Key() {
        if (dynamicKey == null) {
            dynamicKey = baseballKey.getAes256Key() + baseballKeySub.getAes256Key_sub();
        }
        // The first 64 hex characters decode to a 32-byte AES-256 key.
        return dynamicKey.substring(0, 64);
    }

    public static String encryptAES256(String srcData)
    {
        try {
            byte[] key = hexStringToByteArray(get256Key());
            // The IV is derived from the same cached string, so it is the same on every call.
            byte[] ivBytes = hexStringToByteArray(get128Key());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(ivBytes));
            byte[] encrypted = cipher.doFinal(srcData.getBytes(UTF_8));
            // NO_WRAP keeps the Base64 output on a single line with no line breaks.
            byte[] result = Base64.encode(encrypted, Base64.NO_WRAP);

            return new String(result, UTF_8);
        } catch(Exception e) { }
        return null;
    }

    public static String decryptAES256(String srcData)
    {
        try {
            byte[] key = hexStringToByteArray(get256Key());
            byte[] ivBytes = hexStringToByteArray(get128Key());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(ivBytes));

            // Null input throws inside the try and ends as a null return, as do bad Base64, a
            // wrong key or bad padding.
            byte[] decrypted = cipher.doFinal(Base64.decode(srcData.getBytes(UTF_8), Base64.DEFAULT));
            return new String(decrypted, UTF_8);
        } catch(Exception e) { }
        return null;
    }

    public static String  encryptAES256_baeball(String initData)
    {
        // Empty input returns "" without touching the key or the cipher.
        if (initData == null || initData.length() == 0)
            return "";
        else
        {
            try
            {
                byte[] key = hexStringToByteArray(get256Key());
                // ECB mode takes no IV, so only the key is supplied.
                final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                final byte[] results = cipher.doFinal(initData.getBytes(UTF_8));

                return new String(byteArrayToHexString(results));
            }
            catch (Exception e)
            {
                return "";
            }
        }
    }

    public static String decryptAES256_baseball(String initData)
    {
        if (initData == null || initData.length() == 0)
            return "";
        else
        {
            try
            {
                byte[] key = hexStringToByteArray(get256Key());
                final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                // An odd-length hex string makes the decoder read past the end; the exception is
                // caught and "" is returned.
                final byte[] results = cipher.doFinal(hexStringToByteArray(initData));
                return new String(results, UTF_8);
            }
            catch (Exception e)
            {
                return "";
            }
        }
    }

    /**
     * Each pair of hex digits becomes one byte: "1f" gives (1 << 4) + 15 = 31. Character.digit
     * returns -1 for a non-hex character, which yields a wrong byte rather than an exception.
     */
    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    private static String byteArrayToHexString(byte[] bytes){
        char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF reads the byte as unsigned, so -1 becomes 255 and prints as "ff".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
