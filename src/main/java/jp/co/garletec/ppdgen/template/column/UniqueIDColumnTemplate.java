/*
 * Outputs a person's unique ID between the configured prefix and suffix, with no options beyond
 * those, and saves only the column number, prefix and suffix as a unique-id element.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;

import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;

/**
 * 固有IDのテンプレートクラス
 * 
 */
public class UniqueIDColumnTemplate extends AbstractColumnTemplate {

    /**
     * 個人情報を元に最終出力文字列を算出する。
     */
    @Override
    public String output(PersonalData data) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(this.getPrefix()).append(data.getUniqueID()).append(
                this.getSuffix());
        return buffer.toString();
    }

    /**
     * 設定項目からサンプルのカラム文字列を取得する。
     */
    @Override
    public String getSample() {
        // Uses the shared sample record through output, so the preview differs from real output
        // only in the data.
        return this.output(PersonalData.SAMPLE);
    }

    /**
     * オプション入力部品配列を取得する。
     */
    @Override
    public Component[] getOptionElements() {
        // Three spacers fill the option slots, since this column has no settings of its own.
        return new Component[] {this.createBox(80, 20),
                this.createBox(80, 20), this.createBox(80, 20)};
    }

    /**
     * その他設定の有無
     */
    @Override
    public boolean hasOtherOption() {
        return true;
    }

    /**
     * 設定をTemplate用XML形式の文字列として出力する。
     * 
     * @return 出力文字列
     */
    @Override
    public String toXMLString() {
        StringBuffer buffer = new StringBuffer();
        // Prefix and suffix pass through TemplateUtil.parseString2XML before they are placed
        // inside the attribute quotes.
        buffer.append("        <unique-id>").append("\r\n");
        buffer
                .append("            <property name=\"ColumnNumber\" value=\"")
                .append(this.getColumnNumber()).append("\" />").append("\r\n");
        buffer.append("            <property name=\"Prefix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getPrefix())).append("\" />")
                .append("\r\n");
        buffer.append("            <property name=\"Suffix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getSuffix())).append("\" />")
                .append("\r\n");
        buffer.append("        </unique-id>").append("\r\n");
        return buffer.toString();
    }
}
