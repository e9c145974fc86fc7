/*
 * Keeps two bank-ledger flags, both defaulting to true, which setProperty updates one template
 * name and value pair at a time and toXMLString writes out as a bank-setting element. Names other
 * than AllowFamilyAccount and TestBankOnly, null input and values other than a case-insensitive
 * true or false are ignored, so each call changes at most one flag.
 */
package jp.co.garletec.ppdgen.template.table;

/**
 * 銀行台帳設定のテンプレートファイル作成クラスです。
 *   <p>銀行台帳設定情報を編集し、テンプレートファイルを作成します。</p>
 */
public class BankTableTemplate {


	/**
	 * テンプレートファイルにて設定されたプロパティをセットします。
	 * @param	name 	プロパティ名
	 * @param	value	プロパティ値
	 */
	public void setProperty(String name, String value){

		if(name == null || name.length() == 0 || value == null) return ;

		if("AllowFamilyAccount".equals(name)){

			if("true".equals(value.toLowerCase())){

				this.setAllowFamilyAccount(true);
			}
			else if("false".equals(value.toLowerCase())){

				this.setAllowFamilyAccount(false);
			}

		}else if("TestBankOnly".equals(name)){

			if("true".equals(value.toLowerCase())){

				this.setLimitTestBank(true);
			}
			else if("false".equals(value.toLowerCase())){

				this.setLimitTestBank(false);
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

		retBuf.append("        <bank-setting>").append("\r\n");
		// Each property line uses the same name setProperty accepts, so the written text can be
		// read back into an object with equal flags.
		retBuf.append("            <property name=\"AllowFamilyAccount\" " +
				"value=\"").append(this.isAllowFamilyAccount()).append("\" />").append("\r\n");
		retBuf.append("            <property name=\"TestBankOnly\" " +
				"value=\"").append(this.isLimitTestBank()).append("\" />").append("\r\n");
		retBuf.append("        </bank-setting>").append("\r\n");

		return retBuf.toString();
	}


	/** 複数口座登録の可否 */
	private boolean allowFamilyAccount = true;
	/**
	 * @return allowFamilyAccount
	 */
	public boolean isAllowFamilyAccount() {
		return allowFamilyAccount;
	}
	/**
	 * @param allowFamilyAccount セットする allowFamilyAccount
	 */
	public void setAllowFamilyAccount(boolean allowFamilyAccount) {
		this.allowFamilyAccount = allowFamilyAccount;
	}
	/** テスト用銀行のみに限定するか */
	private boolean limitTestBank = true;
	/**
	 * @return limitTestBank
	 */
	public boolean isLimitTestBank() {
		return limitTestBank;
	}
	/**
	 * @param testBankOnly セットする testBankOnly
	 */
	public void setLimitTestBank(boolean testBankOnly) {
		this.limitTestBank = testBankOnly;
	}

}
