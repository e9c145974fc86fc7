/*
 * Emits the same user-entered string for every record, between the column prefix and suffix, and
 * never reads the record itself. The string is edited in a single text field whose listener is
 * registered under the property name "String". setProperty accepts that name and stores the value.
 * toXMLString writes the string out in an echo element next to the column number, prefix and
 * suffix.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextField;

import jp.co.garletec.ppdgen.gui.action.TemplateRowTextListener;
import jp.co.garletec.ppdgen.gui.component.LimitedTextField;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;

public class EchoColumnTemplate extends AbstractColumnTemplate {
	
	/**
	 * Starts empty, so a new column outputs just prefix plus suffix until text is entered.
	 */
	private String string = "";

	@Override
	public String output(PersonalData data) {
		return getPrefix() + string + getSuffix();
	}

	@Override
	public String getSample() {
		// Output ignores the record, so the sample is always identical to what every generated row
		// will contain.
		return output(PersonalData.SAMPLE);
	}

	@Override
	public Component[] getOptionElements() {
		JTextField echoText;

		// The field is built with 1024 and the current string. Equal preferred and minimum sizes
		// of 240 by 22 stop layouts from shrinking it below that.
		echoText = new LimitedTextField(1024, this.getString());
		echoText.setPreferredSize(new Dimension(240, 22));
		echoText.setMinimumSize(new Dimension(240, 22));
		echoText.getDocument().addDocumentListener(new TemplateRowTextListener(this, "String"));
		
		return new Component[]{echoText};
	}

	@Override
	public boolean hasOtherOption() {
		return false;
	}

	@Override
	public void setProperty(String name, String value) {
		// The superclass handles the shared properties first. A null or empty name, or a null
		// value, skips only the name-specific handling below.
		super.setProperty(name, value);
		
		if(name == null || name.length() == 0 || value == null){
			return;
		}
		
		// An empty value is stored too, so an emptied field outputs nothing.
		if("String".equals(name)){
			this.setString(value);
		}
	}

	@Override
	public String toXMLString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("        <echo>").append("\r\n");
		buffer.append("            <property name=\"ColumnNumber\" value=\"").append(this.getColumnNumber()).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Prefix\" value=\"").append(TemplateUtil.parseString2XML(this.getPrefix())).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Suffix\" value=\"").append(TemplateUtil.parseString2XML(this.getSuffix())).append("\" />").append("\r\n");
		// The echoed text is arbitrary user input, so it goes through parseString2XML just like
		// prefix and suffix.
		buffer.append("            <property name=\"String\" value=\"").append(TemplateUtil.parseString2XML(string)).append("\" />").append("\r\n");
		buffer.append("        </echo>").append("\r\n");
		
		return buffer.toString();
	}

	//
	// Getter and Setter
	//
	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

}
