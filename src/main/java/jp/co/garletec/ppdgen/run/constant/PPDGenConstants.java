package jp.co.garletec.ppdgen.run.constant;

/**
 * PPDGenの定数パラメータを保持します。
 * 
 * 
 */
public class PPDGenConstants {

    /**
     * <p>
     * バージョンです。 メジャー番号、マイナー番号、リリース番号の３つで管理しています。
     * </p>
     */
    public static final String VERSION = "2.3.0";

    /**
     * <p>
     * デバッグフラグです。
     * </p>
     */
    public static final boolean IS_DEBUG = false;

    /** ネットから時刻を取得するためのurl-1 です。 */
    public static final String NET_TIME_URL_1 = "http://apphost.example/time.php";

    /** ネットから時刻を取得するためのurl-2 です。 */
    public static final String NET_TIME_URL_2 = "http://vendor.example/time.php";

    /** ネットから時刻を取得するためのurl-3 です。 */
    public static final String NET_TIME_URL_3 = "http://mirror.example/time.php";

    /** ネットからアップデート文字列を取得するためのurlです。 */
    public static final String UPDATE_URL = "http://apphost.example/update.php?version=";

    /** セールスページのUrl */
    public static final String SALES_URL = "https://shop.example/order/";

    /** 体験版文字 */
    public static final String GRADE_TRIAL_EDITION = "機能体験版";

    /** Standardエディション文字 */
    public static final String GRADE_STANDARD_EDITION = "Standard Edition";

    /** Enterpriseエディション文字 */
    public static final String GRADE_ENTERPRIZE_EDITION = "Enterprise Edition";

    /** 無償公開版文字 */
    public static final String GRADE_ALL_FREE_EDITION = "無償公開版";

    /** 初期化ファイル名です。 */
    public static final String INIT_FILE_NAME = "ppdgen.ini";

    /** サンプルファイル名です。 */
    public static final String SAMPLE_FILE_NAME = "sample.pgt";

    /** ログファイル名です。 */
    public static final String LOG_FILE_NAME = "ppdgen.log";

}
