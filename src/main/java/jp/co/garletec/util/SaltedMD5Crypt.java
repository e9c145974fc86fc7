/*
 * Hashes a password into a salted MD5-based crypt string with the "$1$" or "$apr1$" prefix. Both
 * public methods draw a fresh 8-character salt from SecureRandom and hand it to crypt, which mixes
 * password, salt and prefix through two MD5 passes and 1000 further rounds, then encodes the
 * 16-byte digest as 22 characters. The result is prefix, salt, '$' and those characters, 34
 * characters in all for unix.
 */
package jp.co.garletec.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SaltedMD5Crypt {

    private static final String INT_TO_64 =
        "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final String ROCK_SALT =
        "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    public SaltedMD5Crypt() {
    }

    public String unix(String password) {
        return crypt(password, getRandomSalt(), "$1$");
    }

    public String apache(String password) {
        return crypt(password, getRandomSalt(), "$apr1$");
    }

    /**
     * Emits n characters, lowest 6 bits first: v = 65 with n = 4 gives "//..", since 65 splits
     * into 1, 1, 0, 0.
     */
    private char[] to64(int v, int n) {
        char[] s = new char[n];
        for (int i = 0; i < n; i++) {
            s[i] = INT_TO_64.charAt(v & 0x3f);
            v >>= 6;
        }
        return s;
    }

    /**
     * Uses only the 62 letters and digits, so the salt never holds '$' and is never cut short in
     * crypt.
     */
    private String getRandomSalt() {
        StringBuffer salt = new StringBuffer(8);
        SecureRandom rand = new SecureRandom();

        for (int i = 0; i < 8; i++) {
            salt.append(ROCK_SALT.charAt(rand.nextInt(ROCK_SALT.length())));
        }
        return salt.toString();
    }

    /**
     * A salt already carrying the prefix has it removed, and only its first 8 characters, stopping
     * at any '$', enter the hash; password and salt become bytes through the platform default
     * charset.
     */
    private String crypt(String password, String salt, String magic) {
        if (salt.startsWith(magic)) {
            salt = salt.substring(magic.length());
        }
        int len = salt.length();
        if (len > 8) {
            len = 8;
        }
        int delimIndex = salt.indexOf('$');
        if (delimIndex >= 0 && delimIndex < len) {
            len = delimIndex;
        }
        byte[] sl = salt.substring(0, len).getBytes();
        MessageDigest ctx;

        try {
            ctx = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        byte[] pw = password.getBytes();

        ctx.update(pw);
        ctx.update(sl);
        ctx.update(pw);

        byte[] finals = ctx.digest();

        ctx.reset();
        ctx.update(pw);
        ctx.update(magic.getBytes());
        ctx.update(sl);
        // Adds as many bytes of the first digest as the password is long, 16 at a time: a 20-byte
        // password adds 16, then 4.
        for (int pl = pw.length; pl > 0; pl -= 16) {
            if (pl > 16) {
                ctx.update(finals, 0, 16);
            } else {
                ctx.update(finals, 0, pl);
            }
        }
        // Walks the password length from its lowest bit, adding a zero byte for each 1 bit and the
        // password's first byte for each 0 bit; length 5, binary 101, adds zero, first byte, zero.
        finals[0] = 0;
        for (int i = pw.length; i != 0; i >>= 1) {
            if ((i & 1) != 0) {
                ctx.update(finals, 0, 1);
            } else {
                ctx.update(pw, 0, 1);
            }
        }

        finals = ctx.digest();
        ctx.reset();
        // Each round hashes the previous digest and the password in alternating order, adding the
        // salt when i is not a multiple of 3 and another password copy when i is not a multiple of
        // 7.
        for (int i = 0; i < 1000; i++) {
            if ((i & 1) != 0) {
                ctx.update(pw);
            } else {
                ctx.update(finals, 0, 16);
            }
            if (i % 3 != 0) {
                ctx.update(sl);
            }
            if (i % 7 != 0) {
                ctx.update(pw);
            }
            if ((i & 1) != 0) {
                ctx.update(finals, 0, 16);
            } else {
                ctx.update(pw);
            }
            finals = ctx.digest();
            ctx.reset();
        }

        StringBuffer result = new StringBuffer(38);

        result.append(magic);
        result.append(salt);
        result.append('$');

        // Digest bytes are packed three at a time in the fixed groups 0,6,12; 1,7,13; 2,8,14;
        // 3,9,15; 4,10,5, each giving 4 characters, and byte 11 alone gives the last 2.
        int value = ((finals[0] & 0xff) << 16) |
            ((finals[6] & 0xff) << 8) |
            (finals[12] & 0xff);

        result.append(to64(value, 4));
        value = ((finals[1] & 0xff) << 16) |
            ((finals[7] & 0xff) << 8) |
            (finals[13] & 0xff);
        result.append(to64(value, 4));
        value = ((finals[2] & 0xff) << 16) |
            ((finals[8] & 0xff) << 8) |
            (finals[14] & 0xff);
        result.append(to64(value, 4));
        value = ((finals[3] & 0xff) << 16) |
            ((finals[9] & 0xff) << 8) |
            (finals[15] & 0xff);
        result.append(to64(value, 4));
        value = ((finals[4] & 0xff) << 16) |
            ((finals[10] & 0xff) << 8) |
            (finals[5] & 0xff);
        result.append(to64(value, 4));
        value = finals[11] & 0xff;
        result.append(to64(value, 2));

        return result.toString();
    }
}
