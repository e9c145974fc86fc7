/*
 * Draws a random password for each person from a fixed 57-character alphabet. init must run first,
 * because putPassword uses the random generator that init creates.
 */
package jp.co.garletec.ppdgen.ppd.datamanager;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;

/**
 * パスワードを生成するクラス.
 * 英数字からなる8〜12文字のパスワードを1件ごとに生成する.
 */
public class PasswordDataManager {
    /**
     * 使用する文字. 見分けにくい 0/O, 1/l/I は含めない.
     */
    private static final String CHARACTERS =
        "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /**
     * Null until init; calling putPassword before init fails on this field.
     */
    private SecureRandom random = null;

    /**
     * 初期化メソッド.
     * 
     * @throws PPDGenException 乱数生成器を用意できない場合に発生
     */
    public void init() throws PPDGenException {
        try {
            // SHA1PRNG is asked for by name. A platform without it raises
            // NoSuchAlgorithmException, which is wrapped below.
            this.random = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException nsae) {
            throw new PPDGenException("Password generator failed to initialize.", nsae);
        }
    }

    /**
     * 個人情報データにパスワードを設定する.
     * 
     * @param data 個人情報データ
     * @param template テンプレート
     */
    public void putPassword(PersonalData data, Template template) {
        // nextInt(5) gives 0 to 4, so the length is 8 to 12; the template argument does not affect
        // it.
        int length = 8 + this.random.nextInt(5);
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn independently and uniformly, so a character can repeat.
            builder.append(CHARACTERS.charAt(this.random.nextInt(CHARACTERS.length())));
        }
        data.setPassword(builder.toString());
    }
}
