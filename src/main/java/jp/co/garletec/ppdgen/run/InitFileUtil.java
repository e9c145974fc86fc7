/*
 * Keeps a few settings between runs in a name=value text file. loadInitFile parses the file into
 * DynamicConstants. saveInitFile writes the current values back, first taking the position of the
 * open window. Both find the file through getInitFile, which needs DynamicConstants to be
 * initialized first. Reading skips lines without '=' and names it does not know. A bad number
 * leaves only that one setting unchanged.
 */
package jp.co.garletec.ppdgen.run;

import java.awt.Point;
import java.io.File;

import javax.swing.JFrame;

import jp.co.garletec.ppdgen.activation.KeyCheckUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.run.constant.PPDGenConstants;
import jp.co.garletec.util.CharsetFileReader;
import jp.co.garletec.util.CharsetFileWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 初期化ファイル(ppdgen.ini)の読み書きを行います。
 * <p>1行に「名前=値」を1つ、UTF-8で保存します。実行ディレクトリに置き、
 * インストールモードではユーザごとのPPDGenフォルダに置きます。</p>
 */
public class InitFileUtil {

    private static Log log = LogFactory.getLog(InitFileUtil.class);

    private static final String CHARSET = "UTF8";

    private InitFileUtil() {
    }

    /**
     * 実行ディレクトリに初期化ファイルがあるかどうかを返します。
     *
     * @return あればtrue
     */
    public static boolean isExistInitFileAtExeDir() {
        // Checks only the execute directory, whatever the install mode, unlike getInitFile.
        return new File(DynamicConstants.executeDirectory + File.separator
                + PPDGenConstants.INIT_FILE_NAME).exists();
    }

    /**
     * 初期化ファイルの場所です。DynamicConstants.init()の後に呼び出します。
     */
    private static File getInitFile() {
        // In installed mode, the file is in a PPDGen folder under the user's documents. Otherwise,
        // or when user.home is empty, it is in the execute directory.
        if (DynamicConstants.isInstalledMode) {
            String userHome = System.getProperty("user.home");
            if (userHome != null && userHome.length() != 0) {
                File dir = new File(userHome + File.separator
                        + (DynamicConstants.isVistaOrLater ? "Documents" : "My Documents")
                        + File.separator + "PPDGen");
                // The result of mkdirs is not checked; an existing folder is left as it is.
                dir.mkdirs();
                return new File(dir, PPDGenConstants.INIT_FILE_NAME);
            }
        }
        return new File(DynamicConstants.executeDirectory + File.separator
                + PPDGenConstants.INIT_FILE_NAME);
    }

    /**
     * 初期化ファイルを読み込み、DynamicConstantsに設定します。
     * ファイルがなければ何もしません。保存されたライセンスキーはキーチェックを通します。
     */
    public static void loadInitFile() {
        File file = getInitFile();
        // With no file, every DynamicConstants value keeps its default.
        if (!file.exists()) {
            return;
        }
        CharsetFileReader reader = new CharsetFileReader();
        if (!reader.open(file, CHARSET)) {
            return;
        }
        String line;
        while ((line = reader.readLine()) != null) {
            // Splits at the first '=', so "lastUsedFileName=a=b.csv" stores "a=b.csv".
            int index = line.indexOf('=');
            if (index < 0) {
                continue;
            }
            String name = line.substring(0, index);
            // The value is not trimmed, so "windowLocationX= 10" fails to parse.
            String value = line.substring(index + 1);
            try {
                if ("windowLocationX".equals(name)) {
                    DynamicConstants.windowLocationX = Integer.parseInt(value);
                } else if ("windowLocationY".equals(name)) {
                    DynamicConstants.windowLocationY = Integer.parseInt(value);
                } else if ("lastUsedDirectory".equals(name)) {
                    // A remembered directory that no longer exists is dropped, and the default
                    // stays.
                    if (new File(value).isDirectory()) {
                        DynamicConstants.lastUsedDirectory = value;
                    }
                } else if ("lastUsedFileName".equals(name)) {
                    DynamicConstants.lastUsedFileName = value;
                } else if ("activationKey".equals(name)) {
                    // The key is kept only if checkKey accepts it; as shown, checkKey returns
                    // false for every key.
                    if (value.length() != 0 && KeyCheckUtil.checkKey(value)) {
                        DynamicConstants.activationKey = value;
                    }
                } else if ("isLoggingMode".equals(name)) {
                    // True only for "true" in any letter case; any other text turns logging off.
                    DynamicConstants.isLoggingMode = Boolean.parseBoolean(value);
                }
            } catch (NumberFormatException e) {
                // Only the two window numbers can throw here; the line is skipped and reading goes
                // on.
                if (log.isDebugEnabled()) {
                    log.debug(e);
                }
            }
        }
        reader.close();
    }

    /**
     * 現在のウィンドウ位置などを初期化ファイルに保存します。
     */
    public static void saveInitFile() {
        JFrame window = WindowManager.getCurrentWindow();
        // With no window open, the loaded or default position is written again.
        if (window != null) {
            Point location = window.getLocation();
            DynamicConstants.windowLocationX = location.x;
            DynamicConstants.windowLocationY = location.y;
        }
        CharsetFileWriter writer = new CharsetFileWriter();
        // If the file cannot be opened, nothing is saved and no error is reported here.
        if (!writer.open(getInitFile(), CHARSET, false)) {
            return;
        }
        // Writes all six names in the form loadInitFile reads.
        writer.writeLine("windowLocationX=" + DynamicConstants.windowLocationX);
        writer.writeLine("windowLocationY=" + DynamicConstants.windowLocationY);
        writer.writeLine("lastUsedDirectory=" + DynamicConstants.lastUsedDirectory);
        writer.writeLine("lastUsedFileName=" + DynamicConstants.lastUsedFileName);
        // An empty key is written as "activationKey=", which the next load skips through its
        // length check.
        writer.writeLine("activationKey=" + DynamicConstants.activationKey);
        writer.writeLine("isLoggingMode=" + DynamicConstants.isLoggingMode);
        writer.close();
    }
}
