/*
 * Outputs a record's marriage state as one digit between the column prefix and suffix: "1" when
 * isHaveSpouse is true, "0" otherwise. The column has no settings of its own. getOptionElements
 * returns three createBox(80, 20) components, and toXMLString writes only column number, prefix
 * and suffix in a marriage element.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;

import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;

/**
 * 婚姻状態の出力用クラスです。
 * 
 */
public class MarriageColumnTemplate extends AbstractColumnTemplate {

	@Override
	public String output(PersonalData data) {
		return getPrefix() + (data.isHaveSpouse() ? "1" : "0") + getSuffix();
	}

	@Override
	public String getSample() {
		// Uses the shared PersonalData.SAMPLE record, so the preview shows whichever digit that
		// record gives.
		return output(PersonalData.SAMPLE);
	}

	@Override
	public Component[] getOptionElements() {
		return new Component[]{this.createBox(80, 20), this.createBox(80, 20), this.createBox(80, 20)};
	}

	@Override
	public boolean hasOtherOption() {
		return false;
	}

	@Override
	public String toXMLString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("        <marriage>").append("\r\n");
		buffer.append("            <property name=\"ColumnNumber\" value=\"").append(this.getColumnNumber()).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Prefix\" value=\"").append(TemplateUtil.parseString2XML(this.getPrefix())).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Suffix\" value=\"").append(TemplateUtil.parseString2XML(this.getSuffix())).append("\" />").append("\r\n");
		buffer.append("        </marriage>").append("\r\n");
		
		return buffer.toString();
	}

}
