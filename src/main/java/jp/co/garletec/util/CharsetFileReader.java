/*
 * Reads a text file in a caller-chosen charset, defaulting to the file.encoding system property,
 * whole, line by line or as comma-split fields. Every string-named open ends in the File overload,
 * which stores the one reader later used by read, readLine, readCSVLine and close; those throw
 * NullPointerException if no open has succeeded. I/O failures are logged and turned into false or
 * null.
 */
package jp.co.garletec.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CharsetFileReader {

    private static Log log = LogFactory.getLog(CharsetFileReader.class);
    private BufferedReader fileReader;

    public CharsetFileReader() {
    }

    public boolean open(String filename) {
        return this.open(filename, System.getProperty("file.encoding"));
    }
    
    /**
     * An empty name is not rejected: a file named after the current time in milliseconds is opened
     * instead, and if it does not exist the result is false.
     */
    public boolean open(String filename, String charsetName) {
        if (filename == null || "".equals(filename) || filename.length() == 0) {
            filename = Long.toString(Calendar.getInstance().getTimeInMillis());
        }
        return this.open(new File(filename), charsetName);
    }

    public boolean open(File file, String charsetName) {
        
        try {
            FileInputStream inputStream = new FileInputStream(file);
            // With an unknown charset name the already opened stream is closed before the
            // exception is rethrown, so no file handle stays open; the outer catch then logs it
            // and returns false.
            try {
                this.fileReader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
            } catch (UnsupportedEncodingException e) {
                inputStream.close();
                throw e;
            }
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot open file. ", e);
            }
        }
        return false;
    }
    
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
     * The -1 limit keeps trailing empty fields, so "x,y," yields three fields, the last one empty.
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
