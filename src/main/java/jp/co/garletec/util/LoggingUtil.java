/*
 * Appends one error record per call to a UTF-8 log file: a timestamp, the throwable's text, a
 * tab-indented line per stack frame and a blank line, each ended with CRLF.
 */
package jp.co.garletec.util;

import java.util.Calendar;

public class LoggingUtil {
    /**
     * Synchronized so concurrent callers in this JVM do not interleave records; if open fails the
     * writer stays null and the first writeLine throws, which the catch absorbs.
     */
    public static synchronized void write(String logfile, Throwable throwable){
        try{
            CharsetFileWriter errorWriter = new CharsetFileWriter();
            errorWriter.open(logfile, "utf8", true);
            errorWriter.writeLine(Calendar.getInstance().getTime().toString());
            errorWriter.writeLine(throwable.toString());
            for(StackTraceElement call : throwable.getStackTrace()){
                errorWriter.writeLine("\t" + call.toString());
            }
            errorWriter.writeLine("");
            errorWriter.close();
        }catch(Exception e){
            // failures while writing the log are ignored
        }        
    }
}
