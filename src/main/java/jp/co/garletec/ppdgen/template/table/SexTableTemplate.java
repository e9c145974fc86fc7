/*
 * Keeps the sex-code settings: codes for female, male and an optional third value, whether that
 * third value is allowed, and an integer rate for it. setProperty updates one of them from a
 * template name and value pair, ignoring null, empty or unrecognised input, and toXMLString writes
 * them as a sex-setting element. The third-value code and rate are written only while
 * allowThirdValue is true, so a file written with it false carries neither, and reading that file
 * back leaves both at whatever they were before.
 */
package jp.co.garletec.ppdgen.template.table;

import jp.co.garletec.ppdgen.template.TemplateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 性別スイッチ設定のテンプレートファイル作成クラスです。
 *   <p>性別スイッチ設定情報を編集し、テンプレートファイルを作成します。</p>
 */
public class SexTableTemplate {

	/**
	 * Shared by all instances; used only to record unparsable rates at debug level.
	 */
	private static Log log = LogFactory.getLog(SexTableTemplate.class);


	/**
	 * テンプレートファイルにて設定されたプロパティをセットします。
	 * @param	name 	プロパティ名
	 * @param	value	プロパティ値
	 */
	public void setProperty(String name, String value){

		if(name == null || name.length() == 0 || value == null) return ;


		if("CodeOfFemale".equals(name)){

			// An empty code is ignored, so the existing code, "2" by default, stays in place.
			if(value.length() != 0){

					this.setCodeOfFemale(value);
			}
		}else if("CodeOfMale".equals(name)){

			if(value.length() != 0){

					this.setCodeOfMale(value);
			}
		}else if("AllowThirdValue".equals(name)){

			if("true".equals(value.toLowerCase())){

				this.setAllowThirdValue(true);
			}
			else if("false".equals(value.toLowerCase())){

				this.setAllowThirdValue(false);
			}

		}else if("CodeOfThirdValue".equals(name)){

			if(value.length() != 0){

					this.setCodeOfThird(value);
			}
		}else if("RateOfThirdValue".equals(name)){

			if(value.length() != 0){

				// The rate is read as decimal: "10" gives 10, while "ten" or "1.5" throws, is
				// logged only when debug is enabled, and leaves the rate unchanged, 5 by default.
				try{
					this.setRateOfThird(Integer.parseInt(value));
				}
				catch(NumberFormatException e){
					if(log.isDebugEnabled()){
						log.debug(e);
					}

				}

			}
		}

		return ;
	}

	/**
	 * テンプレートファイルに設定すべき文字列をします。
	 * @return retString
	 */
	public String toXMLString(){
		StringBuffer retBuf = new StringBuffer();

		retBuf.append("        <sex-setting>").append("\r\n");
		// Codes are passed through TemplateUtil.parseString2XML before being put in the attribute;
		// the integer rate below is appended directly.
		retBuf.append("            <property name=\"CodeOfFemale\" " +
				"value=\"").append(TemplateUtil.parseString2XML(this.codeOfFemale)).append("\" />").append("\r\n");
		retBuf.append("            <property name=\"CodeOfMale\" " +
				"value=\"").append(TemplateUtil.parseString2XML(this.codeOfMale)).append("\" />").append("\r\n");

		// The AllowThirdValue line is written in both branches, as a literal true or false.
		if(this.allowThirdValue){
			retBuf.append("            <property name=\"AllowThirdValue\" " +
					"value=\"true\" />").append("\r\n");
			retBuf.append("            <property name=\"CodeOfThirdValue\" " +
					"value=\"").append(TemplateUtil.parseString2XML(this.codeOfThird)).append("\" />").append("\r\n");
			retBuf.append("            <property name=\"RateOfThirdValue\" " +
					"value=\"").append(this.rateOfThird).append("\" />").append("\r\n");
		}
		else{
			retBuf.append("            <property name=\"AllowThirdValue\" " +
					"value=\"false\" />").append("\r\n");
		}

		retBuf.append("        </sex-setting>").append("\r\n");

		return retBuf.toString();
	}


	/** 第3の性利用可否 */
	private boolean allowThirdValue = false;
	/** 女性の性別コード */
	private String codeOfFemale = "2";
	/** 男性の性別コード */
	private String codeOfMale = "1";
	/** 第3の性の性別コード */
	private String codeOfThird = "3";
	/** 第3の性の率 */
	private int rateOfThird = 5;


	/**
	 * @return allowThirdValue
	 */
	public boolean isAllowThirdValue() {
		return allowThirdValue;
	}
	/**
	 * @param allowThirdValue セットする allowThirdValue
	 */
	public void setAllowThirdValue(boolean allowThirdValue) {
		this.allowThirdValue = allowThirdValue;
	}
	/**
	 * @return codeOfFemale
	 */
	public String getCodeOfFemale() {
		return codeOfFemale;
	}
	/**
	 * @param codeOfFemale セットする codeOfFemale
	 */
	public void setCodeOfFemale(String codeOfFemale) {
		this.codeOfFemale = codeOfFemale;
	}
	/**
	 * @return codeOfMale
	 */
	public String getCodeOfMale() {
		return codeOfMale;
	}
	/**
	 * @param codeOfMale セットする codeOfMale
	 */
	public void setCodeOfMale(String codeOfMale) {
		this.codeOfMale = codeOfMale;
	}
	/**
	 * @return codeOfThird
	 */
	public String getCodeOfThird() {
		return codeOfThird;
	}
	/**
	 * @param codeOfThird セットする codeOfThird
	 */
	public void setCodeOfThird(String codeOfThird) {
		this.codeOfThird = codeOfThird;
	}
	/**
	 * @return rateOfThird
	 */
	public int getRateOfThird() {
		return rateOfThird;
	}
	/**
	 * @param rateOfThird セットする rateOfThird
	 */
	public void setRateOfThird(int rateOfThird) {
		this.rateOfThird = rateOfThird;
	}



}
