/*
 * Writes a person's sex column using the person's own representation string. The preview instead
 * takes the male, female or third code from the parent template's sex table, chosen by the sample
 * person's sex code. The column has no options of its own beyond prefix and suffix, and
 * toXMLString saves just those and the column number.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;

import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;

/**
 * 性別
 * 
 */
public class SexColumnTemplate extends AbstractColumnTemplate {

    /**
     * 個人情報を元に最終出力文字列を算出する。
     */
    @Override
    public String output(PersonalData data) {
        StringBuilder builder = new StringBuilder();
        // Real rows use the representation from PersonalData directly, not the parent's sex table
        // that getSample reads.
        builder.append(this.getPrefix()).append(data.getSexRepresentation())
                .append(this.getSuffix());
        return builder.toString();
    }

    /**
     * 設定項目からサンプルのカラム文字列を取得する。
     * 性別コード 1:男性、2:女性、それ以外:その他
     */
    @Override
    public String getSample() {
        // Requires getParent() and its sex table to be set. Sample code 1 picks the male code, 2
        // picks the female code, and any other value picks the third code.
        switch (PersonalData.SAMPLE.getSex()) {
        case 1:
            return new StringBuilder().append(this.getPrefix()).append(
                    this.getParent().getSexTableTemplate()
                            .getCodeOfMale()).append(
                    this.getSuffix()).toString();
        case 2:
            return new StringBuilder().append(this.getPrefix()).append(
                    this.getParent().getSexTableTemplate()
                            .getCodeOfFemale()).append(
                    this.getSuffix()).toString();
        default:
            return new StringBuilder().append(this.getPrefix()).append(
                    this.getParent().getSexTableTemplate()
                            .getCodeOfThird()).append(
                    this.getSuffix()).toString();
        }
    }

    /**
     * オプション入力部品配列を取得する。
     */
    @Override
    public Component[] getOptionElements() {
        // Three spacers fill the three option slots that other templates use for controls.
        return new Component[] {this.createBox(80, 20),
                this.createBox(80, 20), this.createBox(80, 20)};
    }

    /**
     * その他設定の有無
     */
    @Override
    public boolean hasOtherOption() {
        // Returns true, where the password, postal and telephone templates return false.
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
        buffer.append("        <sex>").append("\r\n");
        buffer
                .append("            <property name=\"ColumnNumber\" value=\"")
                .append(this.getColumnNumber()).append("\" />").append("\r\n");
        buffer.append("            <property name=\"Prefix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getPrefix())).append("\" />")
                .append("\r\n");
        buffer.append("            <property name=\"Suffix\" value=\"").append(
                TemplateUtil.parseString2XML(this.getSuffix())).append("\" />")
                .append("\r\n");
        buffer.append("        </sex>").append("\r\n");
        return buffer.toString();
    }
}
