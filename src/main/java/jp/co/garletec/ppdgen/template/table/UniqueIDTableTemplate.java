/*
 * Keeps the unique-ID settings: a hash function name defaulting to MD5, an integer to match, the
 * position to match it at, and whether the match is inclusive or exclusive. setProperty maps each
 * template keyword onto a field, and toXMLString maps the fields back to the same keywords,
 * writing the booleans as first/last and inclusive/exclusive and the number in hexadecimal.
 * Unknown names, null input and keywords outside the expected pairs leave the fields unchanged.
 */
package jp.co.garletec.ppdgen.template.table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ユニークID設定のテンプレートファイル作成クラスです。
 *   <p>ユニークID設定情報を編集し、テンプレートファイルを作成します。</p>
 */
public class UniqueIDTableTemplate {

	private static Log log = LogFactory.getLog(UniqueIDTableTemplate.class);

	/**
	 * テンプレートファイルにて設定されたプロパティをセットします。
	 * @param	name 	プロパティ名
	 * @param	value	プロパティ値
	 */
	public void setProperty(String name, String value){

		if(name == null || name.length() == 0 || value == null) return ;

		if("HashFunction".equals(name)){

			if(value.length() != 0){

					this.setHashFunction(value);
			}
		}else if("FirstOrLast".equals(name)){

			// The keyword is inverted into agreeAtTheEnd: "first" stores false and "last" stores
			// true, with case ignored.
			if("first".equals(value.toLowerCase())){

				this.setAgreeAtTheEnd(false);
			}
			else if("last".equals(value.toLowerCase())){

				this.setAgreeAtTheEnd(true);
			}

		}
		else if("Number".equals(name)){

			if(value.length() != 0){

				// replaceFirst removes only the first "0x" (lower-case x) and the rest is read as
				// base 16, so "0x1F" and "1F" both give 31, while "0X1F" or a value above 7fffffff
				// throws, is logged at debug level only, and keeps the previous number.
				try{
					this.setAgreementNumber(
							Integer.parseInt(value.replaceFirst("0x", ""), 16));
				}
				catch(NumberFormatException e){
					if(log.isDebugEnabled()){
						log.debug(e);
					}
				}

			}
		}else if("InclusiveOrExclusive".equals(name)){

			if("inclusive".equals(value.toLowerCase())){

				this.setInclude(true);
			}
			else if("exclusive".equals(value.toLowerCase())){

				this.setInclude(false);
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

		retBuf.append("        <unique-id-setting>").append("\r\n");
		// The hash function name is appended as stored, without passing through TemplateUtil.
		retBuf.append("            <property name=\"HashFunction\" " +
				"value=\"").append(this.hashFunction).append("\" />").append("\r\n");

		if(this.agreeAtTheEnd){
			retBuf.append("            <property name=\"FirstOrLast\" " +
					"value=\"last\" />").append("\r\n");
		}
		else{
			retBuf.append("            <property name=\"FirstOrLast\" " +
					"value=\"first\" />").append("\r\n");
		}

		// The number is written with a 0x prefix in lower-case hex, so 31 becomes 0x1f and the
		// default 0 becomes 0x0, a form setProperty reads back.
		retBuf.append("            <property name=\"Number\" " +
				"value=\"").append("0x").append(Integer.toHexString(this.agreementNumber)).append("\" />").append("\r\n");

		if(this.isInclude){
			retBuf.append("            <property name=\"InclusiveOrExclusive\" " +
					"value=\"inclusive\" />").append("\r\n");
		}
		else{
			retBuf.append("            <property name=\"InclusiveOrExclusive\" " +
					"value=\"exclusive\" />").append("\r\n");
		}

		retBuf.append("        </unique-id-setting>").append("\r\n");

		return retBuf.toString();
	}


	/** 一致させる位置 true=末尾(last)、false=先頭(first) */
	private boolean agreeAtTheEnd = true;
	/** 一致させる数値 テンプレートファイルでは16進数で表現 */
	private int agreementNumber = 0;
	/** ユニークIDに使うハッシュ関数 既定値はMD5 */
	private String hashFunction = "MD5";
	/** true=inclusive、false=exclusive */
	private boolean isInclude = true;


	/**
	 * @return agreeAtTheEnd
	 */
	public boolean isAgreeAtTheEnd() {
		return agreeAtTheEnd;
	}
	/**
	 * @param agreeAtTheEnd セットする agreeAtTheEnd
	 */
	public void setAgreeAtTheEnd(boolean agreeAtTheEnd) {
		this.agreeAtTheEnd = agreeAtTheEnd;
	}
	/**
	 * @return agreementNumber
	 */
	public int getAgreementNumber() {
		return agreementNumber;
	}
	/**
	 * @param agreementNumber セットする agreementNumber
	 */
	public void setAgreementNumber(int agreementNumber) {
		this.agreementNumber = agreementNumber;
	}
	/**
	 * @return hashFunction
	 */
	public String getHashFunction() {
		return hashFunction;
	}
	/**
	 * @param hashFunction セットする hashFunction
	 */
	public void setHashFunction(String hashFunction) {
		this.hashFunction = hashFunction;
	}
	/**
	 * @return isInclude
	 */
	public boolean isInclude() {
		return isInclude;
	}
	/**
	 * @param isInclude セットする isInclude
	 */
	public void setInclude(boolean isInclude) {
		this.isInclude = isInclude;
	}


}
