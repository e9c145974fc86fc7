/*
 * Joins a person's three telephone number parts into one column in one of four styles. These are
 * hyphens, the second part in brackets, the first part in brackets with a hyphen before the third,
 * or no separator. representationFormat selects the style in outputRawString, which output and
 * getSample share before adding prefix and suffix. The format comes from a combo box in the GUI or
 * from the "Format" property when a template is read, and toXMLString stores it under that key as
 * an integer.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

import jp.co.garletec.ppdgen.gui.action.TemplateRowOptionSelectorListener;
import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 電話番号
 * 
 */
public class TelephoneColumnTemplate extends AbstractColumnTemplate {
    private static Log log = LogFactory
            .getLog(TelephoneColumnTemplate.class);

    /**
     * 出力フォーマット
     */
    private int representationFormat = REPRESENTATION_FORMAT_HYPHEN;
    /**
     * 種別：ハイフン区切り
     */
    public static final int REPRESENTATION_FORMAT_HYPHEN = 1;
    /**
     * 種別：括弧区切り
     */
    public static final int REPRESENTATION_FORMAT_BRACKET = 2;
    /**
     * 種別：ハイフン＋括弧
     */
    public static final int REPRESENTATION_FORMAT_BRACKET_HYPHEN = 3;
    /**
     * 種別：区切りなし
     */
    public static final int REPRESENTATION_FORMAT_WITHOUT_SEPARATOR = 4;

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
        // Worked example with parts "03", "1234" and "5678": hyphen gives "03-1234-5678", bracket
        // gives "03(1234)5678", bracket-hyphen gives "(03)1234-5678", and no separator gives
        // "0312345678".
        switch (this.representationFormat) {
        case REPRESENTATION_FORMAT_HYPHEN:
            return new StringBuilder()
                    .append(data.getTelephoneNumber1()).append("-").append(
                            data.getTelephoneNumber2()).append("-").append(
                            data.getTelephoneNumber3()).toString();
        case REPRESENTATION_FORMAT_BRACKET:
            return new StringBuilder()
                    .append(data.getTelephoneNumber1()).append("(").append(
                            data.getTelephoneNumber2()).append(")").append(
                            data.getTelephoneNumber3()).toString();
        case REPRESENTATION_FORMAT_BRACKET_HYPHEN:
            return new StringBuilder()
                    .append("(").append(data.getTelephoneNumber1()).append(
                            ")").append(data.getTelephoneNumber2()).append("-")
                    .append(data.getTelephoneNumber3()).toString();
        case REPRESENTATION_FORMAT_WITHOUT_SEPARATOR:
            return new StringBuilder()
                    .append(data.getTelephoneNumber1()).append(
                            data.getTelephoneNumber2()).append(
                            data.getTelephoneNumber3()).toString();
        default:
            return "";
        }
    }

    /**
     * 設定項目からサンプルのカラム文字列を取得する。
     */
    @Override
    public String getSample() {
        // Recomputed on each call, so the preview follows format, prefix and suffix changes
        // immediately.
        return this.output(PersonalData.SAMPLE);
    }

    /**
     * オプション入力部品配列を取得する。
     */
    @Override
    public Component[] getOptionElements() {
        Vector<ComboBoxItem> format = new Vector<ComboBoxItem>();
        // Items must stay in the order of the constant values 1 to 4, since the selected index is
        // set to the format minus one below.
        format.add(new ComboBoxItem("ハイフン区切り ＜市外局番-市内局番-加入者番号＞", "Format",
                REPRESENTATION_FORMAT_HYPHEN));
        format.add(new ComboBoxItem("括弧区切り ＜市外局番(市内局番)加入者番号＞", "Format",
                REPRESENTATION_FORMAT_BRACKET));
        format.add(new ComboBoxItem("ハイフン括弧併用 ＜(市外局番)市内局番-加入者番号＞", "Format",
                REPRESENTATION_FORMAT_BRACKET_HYPHEN));
        format
                .add(new ComboBoxItem("区切りなし", "Format",
                        REPRESENTATION_FORMAT_WITHOUT_SEPARATOR));

        JComboBox formatSelector = new AdjustComboBox(format);
        formatSelector.setPreferredSize(new Dimension(80, 20));
        formatSelector.setMinimumSize(new Dimension(80, 20));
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
        super.setProperty(name, value);

        if (name == null || name.length() == 0 || value == null) {
            return;
        }

        // An empty value is skipped, and a non-numeric one is only logged at debug level, leaving
        // the format as it was. Any parsed number is stored without a range check.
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
        buffer.append("        <telephone>").append("\r\n");
        buffer
                .append("            <property name=\"ColumnNumber\" value=\"")
                .append(this.getColumnNumber()).append("\" />").append("\r\n");
        buffer.append("            <property name=\"Prefix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getPrefix())).append("\" />")
                .append("\r\n");
        buffer.append("            <property name=\"Suffix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getSuffix())).append("\" />")
                .append("\r\n");
        // Written as the raw integer, the same form setProperty parses when a template is read.
        buffer.append("            <property name=\"Format\" value=\"").append(
                this.representationFormat).append("\" />").append("\r\n");
        buffer.append("        </telephone>").append("\r\n");
        return buffer.toString();
    }

    // ---------------------------------------------//
    // Getter / Setter //
    // ---------------------------------------------//

    /**
     * 電話番号の表示形式番号を取得する。
     * 
     * @return representationFormat 電話番号の表示形式番号。
     */
    public int getRepresentationFormat() {
        return representationFormat;
    }

    /**
     * 電話番号の表示形式番号を設定する。
     * 
     * @param formatNumber
     *            電話番号の表示形式番号。
     */
    public void setRepresentationFormat(int formatNumber) {
        this.representationFormat = formatNumber;
    }
}
