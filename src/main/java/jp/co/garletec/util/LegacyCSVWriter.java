/*
 * Writes CSV text straight to an unbuffered file stream, encoding each string with the platform
 * default charset and adding ".csv" to the name when missing. open must succeed before write,
 * writeLine or close, which share the one stream field and otherwise throw NullPointerException;
 * I/O errors are logged and returned as false.
 */
package jp.co.garletec.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LegacyCSVWriter {
    private static Log log = LogFactory.getLog(LegacyCSVWriter.class);

    private FileOutputStream outputStream;

    public LegacyCSVWriter() {
    }

    public boolean open(String filename) {
        return this.open(filename, false);
    }

    /**
     * An empty name becomes the current time in milliseconds, then ".csv" is added unless the name
     * already ends with it exactly, so "out" becomes "out.csv".
     */
    public boolean open(String filename, boolean append) {
        if (filename == null || "".equals(filename) || filename.length() == 0) {
            filename = Long.toString(Calendar.getInstance().getTimeInMillis());
        }
        if (!filename.endsWith(".csv")) {
            filename = filename + ".csv";
        }
        try {
            this.outputStream = new FileOutputStream(new File(filename), append);
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot open csv file. ", e);
            }
        }
        return false;
    }

    public boolean write(String string) {
        try {
            this.outputStream.write(string.getBytes());
            this.outputStream.flush();
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot write csv file. ", e);
            }
        }
        return false;
    }

    /**
     * Text and the CRLF terminator go out as two separate writes, so an error between them can
     * leave a line without its terminator.
     */
    public boolean writeLine(String string) {
        try {
            this.outputStream.write(string.getBytes());
            this.outputStream.write("\r\n".getBytes());
            this.outputStream.flush();
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot writeLine csv file. ", e);
            }
        }
        return false;
    }

    public boolean close() {
        try {
            this.outputStream.close();
            return true;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("cannot close csv file. ", e);
            }
        }
        return false;
    }
}
