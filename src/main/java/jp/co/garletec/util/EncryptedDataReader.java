/*
 * Reads a text source in which each line holds one Base64-encoded ciphertext and returns the lines
 * decrypted, optionally split on commas. An open method must succeed first: it opens the file or
 * URL with the platform default charset, then initializes a Cipher in decrypt mode from the given
 * key and transformation name, and on any cipher setup failure closes the source and returns
 * false. readLine decodes and decrypts one line per call, and readCSVLine builds on it.
 */
package jp.co.garletec.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EncryptedDataReader {

    private static Log log = LogFactory.getLog(EncryptedDataReader.class);

    private BufferedReader fileReader;
    /**
     * Set once in open; since doFinal returns the cipher to its initialized state, every line is
     * decrypted on its own with nothing carried over from the line before.
     */
    private Cipher cipher;
    private Base64 base64 = new Base64();

    public EncryptedDataReader() {
    }

    /**
     * A null or empty name fails without logging; the source is opened before the cipher, so a
     * cipher setup failure closes it again through close.
     */
    public boolean open(String filename, Key key, String algorithm) {
        if (filename == null || "".equals(filename) || filename.length() == 0) {
            return false;
        }
        try {
            this.fileReader = new BufferedReader(new FileReader(new File(filename)));
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot open csv file. ", e);
            }
            return false;
        }
        try {
            this.cipher = Cipher.getInstance(algorithm);
            this.cipher.init(Cipher.DECRYPT_MODE, key);
            return true;
        } catch (NoSuchAlgorithmException nsae) {
            if (log.isErrorEnabled()) {
                log.error("cannot init decrypter. ", nsae);
            }
        } catch (NoSuchPaddingException nspe) {
            if (log.isErrorEnabled()) {
                log.error("cannot init decrypter. ", nspe);
            }
        } catch (InvalidKeyException ike) {
            if (log.isErrorEnabled()) {
                log.error("cannot init decrypter. ", ike);
            }
        }
        this.close();
        return false;
    }

    /**
     * Same sequence as the file overload, with the text taken from url.openStream().
     */
    public boolean open(URL url, Key key, String algorithm) {
        if (url == null || "".equals(url.toExternalForm()) || url.toExternalForm().length() == 0) {
            return false;
        }
        try {
            this.fileReader = new BufferedReader(new InputStreamReader(url.openStream()));
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot open csv file. ", e);
            }
            return false;
        }
        try {
            this.cipher = Cipher.getInstance(algorithm);
            this.cipher.init(Cipher.DECRYPT_MODE, key);
            return true;
        } catch (NoSuchAlgorithmException nsae) {
            if (log.isErrorEnabled()) {
                log.error("cannot init decrypter. ", nsae);
            }
        } catch (NoSuchPaddingException nspe) {
            if (log.isErrorEnabled()) {
                log.error("cannot init decrypter. ", nspe);
            }
        } catch (InvalidKeyException ike) {
            if (log.isErrorEnabled()) {
                log.error("cannot init decrypter. ", ike);
            }
        }
        this.close();
        return false;
    }

    /**
     * Returns null at end of input, after a logged read error and after a logged decryption
     * failure, so a bad line looks like the end; decrypted bytes become text with the platform
     * default charset.
     */
    public String readLine() {
        String line = null;
        try {
            line = this.fileReader.readLine();
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot readLine. ", e);
            }
        }
        if (line != null) {
            try {
                return new String(this.cipher.doFinal(this.base64.decode(line.getBytes())));
            } catch (BadPaddingException bpe) {
                if (log.isErrorEnabled()) {
                    log.error("cannot decrypt. ", bpe);
                }
            } catch (IllegalBlockSizeException ibse) {
                if (log.isErrorEnabled()) {
                    log.error("cannot decrypt. ", ibse);
                }
            }
        }
        return null;
    }

    /**
     * Unlike the other readers, split gets no limit, so trailing empty fields are dropped: "a,b,,"
     * gives only a and b.
     */
    public String[] readCSVLine() {
        String line = this.readLine();
        if (line == null) {
            return null;
        } else {
            return line.split(",");
        }
    }

    /**
     * Also called by open after a failed cipher setup, when the reader is already open.
     */
    public boolean close() {
        try {
            this.fileReader.close();
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot close. ", e);
            }
        }
        return false;
    }

}
