/*
 * Writes CSV files through the charset-aware writer it extends, making every file name passed as a
 * string end in ".csv"; the inherited File overload is not overridden and adds no suffix.
 */
package jp.co.garletec.util;

import java.util.Calendar;

public class CSVWriter extends CharsetFileWriter {

    public CSVWriter() {
    }

    @Override
    public boolean open(String filename) {
        return this.open(filename, System.getProperty("file.encoding"), false);
    }

    @Override
    public boolean open(String filename, String charsetName) {
        return this.open(filename, charsetName, false);
    }

    @Override
    public boolean open(String filename, String charsetName, boolean append) {
        return super.open(this.checkFileName(filename), charsetName, append);
    }

    /**
     * A null or empty name becomes the current time in milliseconds; the suffix check is
     * case-sensitive, so "report" becomes "report.csv" but "data.CSV" becomes "data.CSV.csv".
     */
    private String checkFileName(String filename) {
        if (filename == null || "".equals(filename) || filename.length() == 0) {
            filename = Long.toString(Calendar.getInstance().getTimeInMillis());
        }
        if (!filename.endsWith(".csv")) {
            filename = filename + ".csv";
        }
        return filename;
    }
}
