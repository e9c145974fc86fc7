package jp.co.garletec.ppdgen.activation;

/**
 * ライセンスキーのチェックです。
 * <p>これはライセンスチェックの代わりに置いたものです(スタンドイン)。
 * 本来のキー検証はここにはなく、どのキーも受け付けません。
 * そのため常に機能体験版(生成は10件まで)として動作します。</p>
 */
public class KeyCheckUtil {

    private KeyCheckUtil() {
    }

    /**
     * ライセンスキーをチェックします。どのキーも受け付けず、何も設定しません。
     *
     * @param key ライセンスキー
     * @return 常にfalse
     */
    public static boolean checkKey(String key) {
        return false;
    }
}
