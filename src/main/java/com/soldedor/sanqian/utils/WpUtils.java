/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding and carries the ciphertext as
 * Base64. An instance holds a key set from a string. Its methods turn text into UTF-8 bytes, pass
 * them through encryptBytes or decryptBytes with the class-wide iv, and Base64-encode the result,
 * or run the same steps in reverse. The Flagged variants use NO_WRAP while the others use DEFAULT.
 * encryptWithKey is static and builds both the key and the IV from one string. Failures are
 * printed, then the string methods return an empty string and the byte methods return null.
 */
package com.soldedor.sanqian.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密工具类
 */
public class WpUtils {

    /**
     * The same IV is shared by all instances and used in both directions, so decrypt recovers only
     * text that this class encrypted with the same key.
     */
    private static byte[] iv = new byte[]{1,2,3,4,5,6,7,8};

    /**
     * key stays null when the no-argument constructor is used and setKey is never called. Cipher
     * init then fails, and the string methods return "".
     */
    Key key;

    public WpUtils() { }

    public WpUtils(String keystring) {
        setKey(keystring);
    }
    /**
     * Sets the Key
     * @param keystring The String To Use For the Key
     */
    protected void setKey(String keystring) {
        try {
            // The string's bytes in the platform default charset become the key as they are,
            // without the DESKeySpec and SecretKeyFactory steps that encryptWithKey uses.
            Key key = new SecretKeySpec(keystring.getBytes(), "DES");
            this.key = key;
        } catch (Exception e0) {
            e0.printStackTrace();
        }
    }
    //End setKey

    /**
     * Returns the encrypted version of text
     * @param text The String To encrypt
     */
    protected String encrypt(String text) {
        String base64String = "";
        try {
            byte[] plainTextBytes = text.getBytes("UTF8");
            byte [] encryptedBytes =  encryptBytes(plainTextBytes);
            // DEFAULT adds line breaks to long output and a trailing newline; encryptFlagged
            // leaves them out.
            base64String = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64String;
    }

    // flags Base64.NO_WRAP
    protected String encryptFlagged(String text) {
        String base64String = "";
        try {
            byte[] plainTextBytes = text.getBytes("UTF8");
            byte [] encryptedBytes =  encryptBytes(plainTextBytes);
            base64String = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64String;
    }

    /**
     * Returns the decrypted version of base64
     * @param base64 The String to decrypt
     */
    protected String decrypt(String base64) {
        String decryptedText = "";
        try {
            // Input that is not valid Base64, or that does not decrypt under this key, ends in the
            // catch and returns "".
            byte[] encryptedBytes = Base64.decode(base64, Base64.DEFAULT);
            byte [] plainBytes = decryptBytes(encryptedBytes);
            decryptedText = new String(plainBytes, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedText;
    }

    // flags Base64.NO_WRAP
    public String decryptFlagged(String base64) {
        String decryptedText = "";
        try {
            byte[] encryptedBytes = Base64.decode(base64, Base64.NO_WRAP);
            byte [] plainBytes = decryptBytes(encryptedBytes);
            decryptedText = new String(plainBytes, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedText;
    }
    //End decrypt

    /**
     * Encrypts plain Text byte[]
     * @param plainTextBytes The bytes to encrypt
     */
    private byte[] encryptBytes(byte[] plainTextBytes) {
        byte[] encryptedBytes = null;
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        try {
            // A new Cipher is made on each call, so an instance keeps no cipher state between
            // calls.
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            encryptedBytes = cipher.doFinal(plainTextBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedBytes;
    }

    public static String encryptWithKey(String message, String key_base) {
        IvParameterSpec iv;
        // encryption pass
        byte[] encryptedBytes = null;
        String encrypted_string = "";
        try {
            // The same bytes serve as both key and IV. DESKeySpec needs at least 8 bytes, and a
            // DES CBC IV must be exactly 8 bytes, so key_base must give exactly 8 bytes in the
            // default charset for init to succeed.
            iv = new IvParameterSpec(key_base.getBytes());
            DESKeySpec keySpec = new DESKeySpec(key_base.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            encryptedBytes = cipher.doFinal(message.getBytes("UTF8"));
            // The result is tied only to key_base. To read it back, the same bytes must be used as
            // both key and IV, not the class-wide iv.
            encrypted_string = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted_string;
    }

    /**
     * Decrypts encryptedText byte[]
     */
    private byte[] decryptBytes(byte[] encryptedBytes) {
        byte [] plainTextBytes = null;

        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // On failure, for example bad padding under a different key, null is returned. The
            // callers' String conversion then throws, and they return "".
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            plainTextBytes = cipher.doFinal(encryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainTextBytes;
    }
    //End decryptBytes

}
