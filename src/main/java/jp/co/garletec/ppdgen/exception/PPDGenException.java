/*
 * Checked exception for processing failures, created with a message alone or with the underlying
 * cause, which then stays in the stack trace.
 */
package jp.co.garletec.ppdgen.exception;

/**
 * PPDGenの処理中に発生する例外です。
 */
public class PPDGenException extends Exception {

    private static final long serialVersionUID = 1L;

    public PPDGenException(String message) {
        super(message);
    }

    public PPDGenException(String message, Throwable cause) {
        super(message, cause);
    }
}
