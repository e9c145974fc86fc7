/*
 * Checked exception carrying only a message, raised for faults in data files.
 */
package jp.co.garletec.ppdgen.exception;

/**
 * データファイルの読み込みや形式に問題があるときに発生する例外です。
 */
public class PPDGenDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public PPDGenDataException(String message) {
        super(message);
    }
}
