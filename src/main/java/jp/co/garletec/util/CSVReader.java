/*
 * Reads text from a local file or a URL, decoding with the platform default charset, and returns
 * it whole, line by line or split on commas. One of the open methods must succeed first; it sets
 * the single reader that read, readLine, readCSVLine and close all share, and calling any of them
 * before that throws NullPointerException. Failures are logged and reported as false or null
 * instead of being thrown.
 */
package jp.co.garletec.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CSVReader {
    private static Log log = LogFactory.getLog(CSVReader.class);

    private BufferedReader fileReader;

    public CSVReader() {
    }

    /**
     * A null or empty name returns false without logging; a missing file raises
     * FileNotFoundException, which is logged and also gives false. Opening again replaces the
     * reader without closing the earlier one.
     */
    public boolean open(String filename) {
        if (filename == null || "".equals(filename) || filename.length() == 0) {
            return false;
        }
        try {
            this.fileReader = new BufferedReader(new FileReader(new File(filename)));
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot open csv file. ", e);
            }
        }
        return false;
    }

    public boolean open(URL url) {
        if (url == null || "".equals(url.toExternalForm()) || url.toExternalForm().length() == 0) {
            return false;
        }
        try {
            this.fileReader = new BufferedReader(new InputStreamReader(url.openStream()));
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot open csv file. ", e);
            }
        }
        return false;
    }

    /**
     * Collects whatever is left in 4096-char chunks, so after some readLine calls only the rest
     * comes back; at end of stream the result is an empty string, and null only follows a logged
     * IOException.
     */
    public String read() {
        try {
            char[] buffer = new char[4096];
            StringBuffer result = new StringBuffer();
            int length = 0;
            while ((length = this.fileReader.read(buffer, 0, buffer.length)) != -1) {
                result.append(buffer, 0, length);
            }
            return result.toString();
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot read csv file. ", e);
            }
        }
        return null;
    }

    /**
     * Null means either end of stream or a logged IOException; the caller cannot tell them apart.
     */
    public String readLine() {
        try {
            return this.fileReader.readLine();
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot readLine csv file. ", e);
            }
        }
        return null;
    }

    /**
     * The limit of -1 keeps trailing empty fields, so "a,,b," gives four fields: a, empty, b,
     * empty; quotes get no special handling.
     */
    public String[] readCSVLine() {
        String line = this.readLine();
        if (line == null) {
            return null;
        } else {
            return line.split(",", -1);
        }
    }

    public boolean close() {
        try {
            this.fileReader.close();
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot close csv file. ", e);
            }
        }
        return false;
    }
}
