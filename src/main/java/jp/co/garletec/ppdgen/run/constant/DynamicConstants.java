/*
 * Detects the runtime environment at startup and publishes it, along with mutable application
 * state, through public static fields. init() fills the environment fields in a fixed order,
 * because later helpers read fields that earlier ones set. The Windows version feeds the 2000/XP
 * and Vista checks, and those checks plus the execution directory feed the installed-mode check.
 * Installed mode in turn decides the default last-used directory. The remaining fields (edit flag,
 * active template, activation values, window position, dates, logging flag) keep the shown
 * defaults and are not touched by init().
 */
package jp.co.garletec.ppdgen.run.constant;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.garletec.ppdgen.run.InitFileUtil;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.util.CSVReader;
import jp.co.garletec.util.CharsetFileWriter;

/**
 * 動的定数を定義します。 定義は{@link #init()}で行います。
 * 
 * 
 */

public class DynamicConstants {

    /**
     * <p>
     * 開発環境ならtrue 実行可能jarなどの実行環境ならfalseです。 ここではdynamicに判断しています。
     * </p>
     */
    public static boolean isDevelopEnv;

    /** アプリの実行されたディレクトリが格納されます。 */
    public static String executeDirectory;

    /** 実行環境が、WindowsならTrueになります。 */
    public static boolean isWindows;

    /** Windowsのバージョンです。 Windows以外なら0 */
    public static int versionOfWindows;

    /**
     * <p>
     * Windows 2000かXPかどうかです。 Vistaとの判別のために使用されます。
     * </p>
     */
    public static boolean is2000OrXP;

    /** Vistaかどうか */
    public static boolean isVistaOrLater;

    /** 実行環境のフォントに「MS UI Gothic」があるかどうか */
    public static boolean hasMSUIGothic;

    /** インストーラによってインストールされているかどうか */
    public static boolean isInstalledMode;

    /** 最後に使用したディレクトリ */
    public static String lastUsedDirectory;

    /**
     * <p>
     * 最後に使用したファイル名
     * </p>
     */
    public static String lastUsedFileName = "";

    /**
     * 編集を行ったかどうか。falseなら編集してないはず。編集を行うと強制的にtrueにします。
     */
    public static boolean isEdited = false;

    /**
     * 今アクティブなテンプレートを持っておきます。
     */
    public static Template activeTemplate = new Template();

    /**
     * <p>
     * アクティベーションキーです。 なければ、「」としておきます。
     * </p>
     */
    public static String activationKey = "";

    /** WindowLocationX */
    public static int windowLocationX = -1;

    /** WindowLocationY */
    public static int windowLocationY = -1;

    /** Activationフラグ */
    public static boolean isActivated = false;

    /** Activationによるロックフラグ。 */
    public static boolean isLockedForActivation = false;

    /**
     * <p>
     * Activationで決まったエディションです。
     * </p>
     */
    public static int activationEdition = 3;

    /**
     * <p>
     * 有効期限です。 使用回数ではなく、日付としています。
     * </p>
     */
    public static Calendar limitDate = null;

    /**
     * <p>
     * ネットワークから取得した時刻です。
     * </p>
     */
    public static Calendar internetTime = null;

    /**
     * <p>
     * ロギングモードです。
     * </p>
     */
    public static boolean isLoggingMode = false;

    /**
     * Does a case-insensitive substring test on "os.name", so "Windows 10" and "windows xp" both
     * give true, while a missing or empty property gives false.
     */
    private static boolean isWindows() {
        String osName = System.getProperty("os.name");
        if (osName == null || osName.length() == 0) {
            return false;
        }
        return (osName.toUpperCase().contains("WINDOWS"));
    }

    /**
     * Returns the major version, the part of "os.version" before the first dot, so "5.1" gives 5,
     * "6.1" gives 6 and "10.0" gives 10. Non-Windows, a missing property or a major part that is
     * not a number all give 0.
     */
    private static int getVersionOfWindows() {
        if (!isWindows()) {
            return 0;
        }
        String osVersion = System.getProperty("os.version");
        if (osVersion == null || osVersion.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(osVersion.split("\\.")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reads the versionOfWindows field rather than the system property, so it is correct only
     * after init() has set that field; major version 5 covers both 2000 (5.0) and XP (5.1).
     */
    private static boolean is2000OrXP() {
        if (versionOfWindows == 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Also reads versionOfWindows: any major above 5 counts, so Vista's 6 and 10 both give true,
     * while the 0 used for non-Windows gives false.
     */
    private static boolean isVistaOrLater() {
        if (versionOfWindows > 5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only family names starting with an uppercase M reach the comparison, which trims and
     * upper-cases both sides, so "MS UI GOTHIC" matches as well.
     */
    private static boolean hasMSUIGothic() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fonts = ge.getAvailableFontFamilyNames();
        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i].startsWith("M")) {
                if ("MS UI Gothic".toUpperCase().equals(fonts[i].trim().toUpperCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs isWindows, isVistaOrLater, is2000OrXP and executeDirectory to be set first. On Vista
     * or later the "program files" test alone decides, while on 2000/XP an init file beside the
     * program also rules installed mode out. For example, version 6 running from "C:\Program
     * Files\PPDGen" gives true, but the same folder on XP with that init file present gives false.
     */
    private static boolean isInstalledMode() {
        if (isWindows) {
            if (isVistaOrLater || (is2000OrXP && (!InitFileUtil.isExistInitFileAtExeDir()))) {
                // ここではVistaもXP/2000も一緒に判断してます。初期ファイル判断はXP/2000のみが有効にしています。
                if (executeDirectory.toLowerCase().contains("program files")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String getDefaultLastUsedDir() {
        if (isInstalledMode) {
            String userHome = System.getProperty("user.home");
            if (userHome == null || userHome.length() == 0) {
                return executeDirectory;
            }
            String returnPath = null;
            if (isVistaOrLater) {
                File dir = new File(userHome + File.separator + "Documents"
                                    + File.separator + "PPDGen");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                returnPath = dir.getAbsolutePath();
            } else if (is2000OrXP) {
                File dir = new File(userHome + File.separator + "My Documents"
                                    + File.separator + "PPDGen");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                returnPath = dir.getAbsolutePath();
            }
            // When the per-user folder lacks the sample template and the program folder has one,
            // the sample is copied line by line into the per-user folder as UTF8; the folder path
            // is returned whether or not a copy was made.
            if (returnPath != null) {
                File sample = new File(returnPath + File.separator + PPDGenConstants.SAMPLE_FILE_NAME);
                if (!sample.exists()) {
                    File baseSample = new File(executeDirectory + File.separator + PPDGenConstants.SAMPLE_FILE_NAME);
                    if (baseSample.exists()) {
                        CSVReader reader = new CSVReader();
                        reader.open(baseSample.getAbsolutePath());
                        CharsetFileWriter writer = new CharsetFileWriter();
                        writer.open(sample, "UTF8", false);
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            writer.writeLine(line);
                        }
                        reader.close();
                        writer.close();
                        return returnPath;
                    }
                }
                return returnPath;
            }
        }
        return executeDirectory;
    }

    /**
     * A class loaded from a directory has the "file" protocol and one inside a jar has "jar", so
     * this is true only when running from a directory class path.
     */
    private static boolean isFileMode() {
        // 環境を自動判断します。
        // 環境を判断するために、DynamicConstants.classのリソースURLからプロトコルを取得します。
        URL url = DynamicConstants.class.getResource("DynamicConstants.class");
        return "file".equals(url.getProtocol());
    }

    private static String whereIsMe() {
        URL url = DynamicConstants.class.getResource("DynamicConstants.class");
        // JarProtocolなら、出力の最初の部分を取得して、そこからJarファイルがあるPathを取得します。
        if ("jar".equals(url.getProtocol())) {
            // The greedy .* runs to the last "!/", so for
            // "jar:file:/C:/apps/ppdgen.jar!/jp/.../DynamicConstants.class" group 1 is
            // "file:/C:/apps/ppdgen.jar" and the returned parent is "C:\apps" on Windows.
            Pattern pattern = Pattern.compile("(file:/.*)!/"); //$NON-NLS-1$
            Matcher matcher = pattern.matcher(url.toString());
            if (matcher.find()) {
                // JarファイルのPathを取得します。そのPathの親Pathが、ここでは実行パスとします。
                try {
                    File jarFile = new File(new URI(matcher.group(1)));
                    return jarFile.getParent();
                } catch (URISyntaxException e) {
                    return "."; //$NON-NLS-1$
                }
            } else {
                return "."; //$NON-NLS-1$
            }
        }
        // FileProtocolなら、実行パスは一意に決まります。
        if ("file".equals(url.getProtocol())) {
            try {
                // Removes "\bin\" plus the package path, so
                // "C:\work\ppdgen\bin\jp\co\garletec\ppdgen\run\constant" becomes "C:\work\ppdgen".
                // The separators are backslashes, so only Windows-style paths get shortened.
                return new File(url.toURI()).getParent().replace(
                    "\\bin\\" + DynamicConstants.class.getPackage().getName().replace(".", "\\"), "");
            } catch (Exception e) {
                return "."; //$NON-NLS-1$
            }
        }
        // Any other protocol gives "", that is the current directory, just as each failure above
        // does.
        return "."; //$NON-NLS-1$
    }

    /**
     * この値セットを行います。
     * 
     */
    public static boolean init() {
        // The order of these assignments matters: is2000OrXP and isVistaOrLater read
        // versionOfWindows, and isInstalledMode reads the flags and executeDirectory set above it.
        // getDefaultLastUsedDir then reads isInstalledMode. Moving a line up therefore leaves the
        // later helper with its default 0, false or null.
        isWindows = isWindows();
        executeDirectory = whereIsMe();
        versionOfWindows = getVersionOfWindows();
        hasMSUIGothic = hasMSUIGothic();
        is2000OrXP = is2000OrXP();
        isVistaOrLater = isVistaOrLater();
        isDevelopEnv = isFileMode();
        isInstalledMode = isInstalledMode();
        lastUsedDirectory = getDefaultLastUsedDir();
        // True only for Windows with major version 5 or above, loaded from a directory rather than
        // a jar, and in installed mode; every field above is set whatever this returns.
        if (isWindows && (is2000OrXP || isVistaOrLater) && isDevelopEnv && isInstalledMode) {
            return true;
        }
        return false;
    }
}
