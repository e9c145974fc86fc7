/*
 * Formats a person's postal code into one column in one of three ways: the full seven digits with
 * a configurable separator between the third and fourth digit, only the first three digits, or
 * only the last four. generationDataSet chooses the branch in outputRawString, which output and
 * getSample share before adding prefix and suffix. Settings arrive through the "DataSet" combo box
 * and the "Separator" text field in the GUI, or through setProperty under the same keys when a
 * template is read. toXMLString writes them back under those keys.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import jp.co.garletec.ppdgen.gui.action.TemplateRowOptionSelectorListener;
import jp.co.garletec.ppdgen.gui.action.TemplateRowTextListener;
import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.LimitedTextField;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 郵便番号 生成情報クラス
 * 
 */
public class PostalColumnTemplate extends AbstractColumnTemplate {
    private static Log log = LogFactory.getLog(PostalColumnTemplate.class);

    /**
     * 出力データ種別
     */
    private int generationDataSet = GENERATION_DATASET_FULL7DIGIT;
    /**
     * 種別：7桁
     */
    public static final int GENERATION_DATASET_FULL7DIGIT = 1;
    /**
     * 種別：前3桁
     */
    public static final int GENERATION_DATASET_PREFIX3DIGIT = 2;
    /**
     * 種別：後4桁
     */
    public static final int GENERATION_DATASET_SUFFIX4DIGIT = 3;

    /**
     * 区切り文字
     */
    private String separatorChar = "-";

    /**
     * 個人情報を元に最終出力文字列を算出する。
     */
    @Override
    public String output(PersonalData data) {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getPrefix()).append(
                this.outputRawString(data)).append(this.getSuffix());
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
        // The code must have at least seven characters, or substring throws; only characters 0 to
        // 6 are used. For "1234567" with separator "-", the three formats give "123-4567", "123"
        // and "4567".
        switch (this.generationDataSet) {
        case GENERATION_DATASET_FULL7DIGIT: {
            String head = data.getPostalCode().substring(0, 3);
            String foot = data.getPostalCode().substring(3, 7);
            return new StringBuilder().append(head).append(
                    this.separatorChar).append(foot).toString();
        }

        case GENERATION_DATASET_PREFIX3DIGIT:
            return data.getPostalCode().substring(0, 3);

        case GENERATION_DATASET_SUFFIX4DIGIT:
            return data.getPostalCode().substring(3, 7);

        default:
            return "";
        }
    }

    /**
     * 設定項目からサンプルのカラム文字列を取得する。
     */
    @Override
    public String getSample() {
        // Computed fresh on every call from the shared sample record, so changes to format,
        // separator, prefix or suffix show at once.
        return this.output(PersonalData.SAMPLE);
    }

    /**
     * オプション入力部品配列を取得する。
     */
    @Override
    public Component[] getOptionElements() {
        Vector<ComboBoxItem> dataset = new Vector<ComboBoxItem>();
        dataset.add(new ComboBoxItem("7桁", "DataSet",
                GENERATION_DATASET_FULL7DIGIT));
        dataset.add(new ComboBoxItem("前3桁", "DataSet",
                GENERATION_DATASET_PREFIX3DIGIT));
        dataset.add(new ComboBoxItem("後4桁", "DataSet",
                GENERATION_DATASET_SUFFIX4DIGIT));

        JComboBox datasetSelector = new AdjustComboBox(dataset);
        datasetSelector.setPreferredSize(new Dimension(80, 20));
        datasetSelector.setMinimumSize(new Dimension(80, 20));
        // List order must follow the constant values 1 to 3, because the index is the data set
        // minus one.
        datasetSelector.setSelectedIndex(this.getGenerationDataSet() - 1);
        datasetSelector
                .addItemListener(new TemplateRowOptionSelectorListener(this));

        // The field opens showing the current separator; its listener is registered with
        // "Separator", the key setProperty accepts for this value.
        JTextField separater = new LimitedTextField(1024,
                this.getSeparatorChar());
        separater.setPreferredSize(new Dimension(80, 22));
        separater.setMinimumSize(new Dimension(80, 22));
        separater.getDocument().addDocumentListener(
                new TemplateRowTextListener(this, "Separator"));

        // The selector, a spacer and the separator field fill the three option slots in that
        // order.
        return new Component[] { datasetSelector, this.createBox(80, 20),
                separater };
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

        // An empty data-set value leaves the setting unchanged, and so does a non-numeric one,
        // which is also logged at debug level.
        if ("DataSet".equals(name)) {
            if (value.length() != 0) {
                try {
                    this.setGenerationDataSet(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    if (log.isDebugEnabled())
                        log.debug(e);
                }
            }
        } else if ("Separator".equals(name)) {
            // Unlike DataSet, an empty separator is stored, so a blank field yields output with no
            // separator.
            this.setSeparatorChar(value);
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
        buffer.append("        <postal>").append("\r\n");
        buffer
                .append("            <property name=\"ColumnNumber\" value=\"")
                .append(this.getColumnNumber()).append("\" />").append("\r\n");
        buffer.append("            <property name=\"Prefix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getPrefix())).append("\" />")
                .append("\r\n");
        buffer.append("            <property name=\"Suffix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getSuffix())).append("\" />")
                .append("\r\n");
        buffer.append("            <property name=\"DataSet\" value=\"").append(
                this.generationDataSet).append("\" />").append("\r\n");
        // The separator is written only for the seven-digit format, so a template saved in another
        // format carries no Separator entry.
        if (this.generationDataSet == GENERATION_DATASET_FULL7DIGIT) {
            buffer.append("            <property name=\"Separator\" value=\"")
                    .append(
                            TemplateUtil.parseString2XML(this.separatorChar))
                    .append("\" />").append("\r\n");
        }
        buffer.append("        </postal>").append("\r\n");
        return buffer.toString();
    }

    // ---------------------------------------------//
    // Getter / Setter //
    // ---------------------------------------------//

    /**
     * 生成データ種別を取得する。
     * 
     * @return generationDataSet 生成データ種別。
     */
    public int getGenerationDataSet() {
        return generationDataSet;
    }

    /**
     * 生成データ種別を設定する。
     * 
     * @param generationDataSet
     *            生成データ種別。
     */
    public void setGenerationDataSet(int generationDataSet) {
        this.generationDataSet = generationDataSet;
    }

    /**
     * 区切り文字を取得する。
     * 
     * @return separatorChar 区切り文字。
     */
    public String getSeparatorChar() {
        return separatorChar;
    }

    /**
     * 区切り文字を設定する。
     * 
     * @param separatorChar
     *            区切り文字。
     */
    public void setSeparatorChar(String separatorChar) {
        this.separatorChar = separatorChar;
    }
}
