/*
 * Writes text files in a caller-chosen charset, defaulting to the file.encoding system property
 * and to overwrite mode. The string-named open overloads all end in the File overload, which sets
 * the one writer that write, writeLine and close use; calling those before a successful open
 * throws NullPointerException. Each write is flushed at once, and I/O failures are logged and
 * returned as false.
 */
package jp.co.garletec.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CharsetFileWriter {
    private static Log log = LogFactory.getLog(CharsetFileWriter.class);

    private BufferedWriter writer;

    public CharsetFileWriter() {
    }

    public boolean open(String filename) {
        return this.open(filename, System.getProperty("file.encoding"), false);
    }

    public boolean open(String filename, String charsetName) {
        return this.open(filename, charsetName, false);
    }

    /**
     * A null or empty name is replaced by the current time in milliseconds, used as a bare file
     * name with no extension.
     */
    public boolean open(String filename, String charsetName, boolean append) {
        if (filename == null || "".equals(filename) || filename.length() == 0) {
            filename = Long.toString(Calendar.getInstance().getTimeInMillis());
        }
        return this.open(new File(filename), charsetName, append);
    }

    public boolean open(File file, String charsetName, boolean append) {
        try {
            // The stream is opened before the charset is checked, so the file is already created,
            // or truncated when append is false, even if the charset proves unsupported; the
            // stream is then closed and the rethrown exception ends in the log and a false result.
            FileOutputStream outputStream = new FileOutputStream(file, append);
            try {
                this.writer = new BufferedWriter(new OutputStreamWriter(outputStream, charsetName));
            } catch (UnsupportedEncodingException e) {
                outputStream.close();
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

    public boolean write(String string) {
        try {
            this.writer.write(string);
            this.writer.flush();
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot write file. ", e);
            }
        }
        return false;
    }

    public boolean writeLine(String string) {
        return this.writeLine(string, "\r\n");
    }

    /**
     * The terminator is appended by concatenation, so a null string is written as the text "null"
     * followed by EOL.
     */
    public boolean writeLine(String string, String EOL) {
        try {
            this.writer.write(string + EOL);
            this.writer.flush();
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot writeLine file. ", e);
            }
        }
        return false;
    }

    public boolean close() {
        try {
            this.writer.close();
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot close file. ", e);
            }
        }
        return false;
    }
}
