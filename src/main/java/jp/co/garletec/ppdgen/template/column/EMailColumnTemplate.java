/*
 * Renders an e-mail column for a personal data record. output wraps the record's mail value in the
 * column prefix and suffix. getSample builds a preview address from PersonalData.SAMPLE and a
 * domain picked at random from the parent's e-mail table template. toXMLString writes only column
 * number, prefix and suffix inside an email element.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.util.Random;

import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;

public class EMailColumnTemplate extends AbstractColumnTemplate {

	@Override
	public String output(PersonalData data) {
		return getPrefix() + data.getMail() + getSuffix();
	}

	@Override
	public String getSample() {
		// The domain list must not be empty, because Random.nextInt throws
		// IllegalArgumentException for a bound of zero. Each call draws a fresh domain, so two
		// successive samples may show different domains.
		String[] domains = this.getParent().getEMailTableTemplate().getDomainList();
		String domain = domains[new Random().nextInt(domains.length)];
		
		// When other accounts are allowed, the sample's mail value goes before the @; otherwise
		// its user ID does.
		if(this.getParent().getEMailTableTemplate().isAllowOtherAccount()){
			return getPrefix() + PersonalData.SAMPLE.getMail() + "@" + domain + getSuffix();
		}else{
			return getPrefix() + PersonalData.SAMPLE.getUserID() + "@" + domain + getSuffix();
		}
	}

	@Override
	public Component[] getOptionElements() {
		Component[] comp = new Component[3];
		
		comp[0] = createBox(80, 20);
		comp[1] = createBox(80, 20);
		comp[2] = createBox(80, 20);
		
		return comp;
	}

	@Override
	public boolean hasOtherOption() {
		return true;
	}

	@Override
	public String toXMLString() {
		// Writes one CRLF-terminated line per property. Prefix and suffix pass through
		// TemplateUtil.parseString2XML, while the integer column number is appended as is.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("        <email>").append("\r\n");
		buffer.append("            <property name=\"ColumnNumber\" value=\"").append(this.getColumnNumber()).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Prefix\" value=\"").append(TemplateUtil.parseString2XML(this.getPrefix())).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Suffix\" value=\"").append(TemplateUtil.parseString2XML(this.getSuffix())).append("\" />").append("\r\n");
		buffer.append("        </email>").append("\r\n");
		
		return buffer.toString();
	}

}
