/*
 * Turns a person's password into one output column: as plain text, as a lowercase hex MD5, SHA-1
 * or SHA-256 digest, or as a salted MD5 string from SaltedMD5Crypt in one of two styles. The
 * integer representationFormat picks the branch in outputRawString, and both output and getSample
 * use that result before wrapping it in the prefix and suffix. The format is set from a GUI combo
 * box, from setProperty while a template is read, or through the setter. toXMLString writes it
 * back under the same "Format" key. The three digest objects are created once per template and
 * reused for every row.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.awt.Dimension;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

import javax.swing.JComboBox;

import jp.co.garletec.ppdgen.gui.action.TemplateRowOptionSelectorListener;
import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;
import jp.co.garletec.util.SaltedMD5Crypt;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * パスワード
 * 
 */
public class PasswordColumnTemplate extends AbstractColumnTemplate {
    private static Log log = LogFactory.getLog(PasswordColumnTemplate.class);

    /**
     * 出力フォーマット
     */
    private int representationFormat = 5;
    /**
     * 種別：RAW
     */
    public static final int REPRESENTATION_FORMAT_RAW = 1;
    /**
     * 種別：MD5
     */
    public static final int REPRESENTATION_FORMAT_MD5 = 2;
    /**
     * 種別：SHA-1
     */
    public static final int REPRESENTATION_FORMAT_SHA_1 = 3;
    /**
     * 種別：SHA-256
     */
    public static final int REPRESENTATION_FORMAT_SHA_256 = 4;
    /**
     * 種別：salted MD5 (UNIX CRYPT拡張版）
     */
    public static final int REPRESENTATION_FORMAT_SALTED_MD5_UNIX = 5;
    /**
     * 種別：salted MD5 (Apache形式)
     */
    public static final int REPRESENTATION_FORMAT_SALTED_MD5_APACHE = 6;

    /**
     * MD5ジェネレータ
     */
    private MessageDigest md5 = null;
    /**
     * SHA-1ジェネレータ
     */
    private MessageDigest sha1 = null;
    /**
     * SHA-256ジェネレータ
     */
    private MessageDigest sha256 = null;

    /**
     * コンストラクタ
     */
    public PasswordColumnTemplate() {
        // All three algorithms are looked up here, so a missing one fails when the template is
        // built rather than on the first row; the checked exception is rethrown unchecked.
        try {
            this.md5 = MessageDigest.getInstance("MD5");
            this.sha1 = MessageDigest.getInstance("SHA-1");
            this.sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * MD5Crypt
     */
    private SaltedMD5Crypt md5crypt = new SaltedMD5Crypt();

    /**
     * 個人情報を元に最終出力文字列を算出する。
     */
    @Override
    public String output(PersonalData data) {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getPrefix()).append(this.outputRawString(data))
                .append(this.getSuffix());
        return builder.toString();
    }

    /**
     * 個人情報を元に、接頭辞・接尾辞を除く文字列を算出する。
     * 
     * @param data
     *            個人情報１行
     * @return 接頭辞・接尾辞を除く文字列
     */
    private String outputRawString(PersonalData data) {
        // Each digest case calls update and then digest, and digest also resets the object, so the
        // shared instance starts clean for the next row. The password bytes come from getBytes
        // with the platform default charset, so the digest of non-ASCII text depends on that
        // charset.
        switch (this.representationFormat) {
        case REPRESENTATION_FORMAT_RAW:
            return data.getPassword();
        case REPRESENTATION_FORMAT_MD5:
            this.md5.update(data.getPassword().getBytes());
            // A 16-byte MD5 digest becomes 32 hex characters; SHA-1 gives 40 and SHA-256 gives 64.
            return this.byteToString(this.md5.digest());
        case REPRESENTATION_FORMAT_SHA_1:
            this.sha1.update(data.getPassword().getBytes());
            return this.byteToString(this.sha1.digest());
        case REPRESENTATION_FORMAT_SHA_256:
            this.sha256.update(data.getPassword().getBytes());
            return this.byteToString(this.sha256.digest());
        case REPRESENTATION_FORMAT_SALTED_MD5_UNIX:
            return this.md5crypt.unix(data.getPassword());
        case REPRESENTATION_FORMAT_SALTED_MD5_APACHE:
            return this.md5crypt.apache(data.getPassword());
        default:
            return "";
        }
    }

    /**
     * サンプル生成時の計算前回値
     */
    private String previousSample = "";
    /**
     * サンプル生成時の前回値（変更検知用）
     */
    private int previousFormat = -1;

    /**
     * 設定項目からサンプルのカラム文字列を取得する。
     */
    @Override
    public String getSample() {
        // The sample is recomputed only when the format differs from the one last used;
        // previousFormat starts at -1, so the first call always computes. Prefix and suffix are
        // not cached and are applied on every call.
        if (this.previousFormat != this.representationFormat) {
            this.previousFormat = this.representationFormat;
            this.previousSample = this.outputRawString(PersonalData.SAMPLE);
        }

        StringBuilder builder = new StringBuilder();
        builder.append(this.getPrefix()).append(this.previousSample).append(
                this.getSuffix());
        return builder.toString();
    }

    /**
     * オプション入力部品配列を取得する。
     */
    @Override
    public Component[] getOptionElements() {
        Vector<ComboBoxItem> format = new Vector<ComboBoxItem>();
        format.add(new ComboBoxItem("平文（生パスワード）", "Format",
                REPRESENTATION_FORMAT_RAW));
        format.add(new ComboBoxItem("MD5", "Format",
                REPRESENTATION_FORMAT_MD5));
        format.add(new ComboBoxItem("SHA-1", "Format",
                REPRESENTATION_FORMAT_SHA_1));
        format.add(new ComboBoxItem("SHA-256", "Format",
                REPRESENTATION_FORMAT_SHA_256));
        format.add(new ComboBoxItem("Salted MD5(GNU拡張MD5形式）", "Format",
                REPRESENTATION_FORMAT_SALTED_MD5_UNIX));
        format.add(new ComboBoxItem("Salted MD5(Apache形式）", "Format",
                REPRESENTATION_FORMAT_SALTED_MD5_APACHE));

        JComboBox formatSelector = new AdjustComboBox(format);
        formatSelector.setPreferredSize(new Dimension(80, 20));
        formatSelector.setMinimumSize(new Dimension(80, 20));
        // Item order in the list must match the constant values 1 to 6, because the index is the
        // format minus one; for example, format 4 selects "SHA-256".
        formatSelector.setSelectedIndex(this.getRepresentationFormat() - 1);
        formatSelector
                .addItemListener(new TemplateRowOptionSelectorListener(this));

        // Spacers on both sides place the selector in the middle of the three option slots.
        return new Component[] { this.createBox(80, 20), formatSelector,
                this.createBox(80, 20) };
    }

    /**
     * その他設定の有無
     */
    @Override
    public boolean hasOtherOption() {
        return false;
    }

    /**
     * テンプレート設定を個別設定する。
     * 
     * @param name
     *            プロパティ名
     * @param value
     *            プロパティ値（文字列値）
     */
    @Override
    public void setProperty(String name, String value) {
        // The superclass sees every name and value pair first; this method then handles only
        // "Format".
        super.setProperty(name, value);

        if (name == null || name.length() == 0 || value == null) {
            return;
        }

        // An empty value is ignored, and a non-numeric one is only logged at debug level, so the
        // format keeps its previous value. Any parsed integer is accepted, including ones that
        // match no case.
        if ("Format".equals(name) && value.length() != 0) {
            try {
                this.setRepresentationFormat(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                if (log.isDebugEnabled())
                    log.debug(e);
            }
        }
    }

    /**
     * 設定をTemplate用XML形式の文字列として出力する。
     * 
     * @return 出力文字列
     */
    @Override
    public String toXMLString() {
        StringBuffer buffer = new StringBuffer();
        // Uses fixed indentation and CRLF line ends; the Format value is the raw integer that
        // setProperty parses back.
        buffer.append("        <password>").append("\r\n");
        buffer
                .append("            <property name=\"ColumnNumber\" value=\"")
                .append(this.getColumnNumber()).append("\" />").append("\r\n");
        buffer.append("            <property name=\"Prefix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getPrefix())).append("\" />")
                .append("\r\n");
        buffer.append("            <property name=\"Suffix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getSuffix())).append("\" />")
                .append("\r\n");
        buffer.append("            <property name=\"Format\" value=\"").append(
                this.representationFormat).append("\" />").append("\r\n");
        buffer.append("        </password>").append("\r\n");
        return buffer.toString();
    }

    /**
     * バイト列を16進文字列として表現する。
     * 
     * @param b
     *            バイト数列
     * @return 文字列
     */
    private String byteToString(byte[] b) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int d = b[i];
            // Java bytes are signed, so adding 256 to negative values maps them into 0 to 255; for
            // example, byte -1 becomes 255 and prints "ff".
            d = d + ((d < 0) ? 256 : 0);
            // Integer.toString drops leading zeros, so values below 16 get a "0" pad to keep two
            // digits per byte; for example, 10 becomes "0a".
            if (d < 16) {
                s.append("0");
            }
            s.append(Integer.toString(d, 16));
        }
        return s.toString();
    }

    // ---------------------------------------------//
    // Getter / Setter //
    // ---------------------------------------------//

    /**
     * パスワードの表示形式番号を取得する。
     * 
     * @return representationFormat パスワードの表示形式番号。
     */
    public int getRepresentationFormat() {
        return representationFormat;
    }

    /**
     * パスワードの表示形式番号を設定する。
     * 
     * @param representationFormat
     *            パスワードの表示形式番号。
     */
    public void setRepresentationFormat(int representationFormat) {
        this.representationFormat = representationFormat;
    }
}
