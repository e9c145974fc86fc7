/*
 * Unchecked, so generation steps can throw it without declaring it, telling the caller to draw the
 * row again.
 */
package jp.co.garletec.ppdgen.exception;

/**
 * 生成した個人がテンプレートの条件に合わないため、生成をやり直すときに発生する例外です。
 */
public class ReThrowException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ReThrowException(String message) {
        super(message);
    }
}
