/*
 * Keeps two credit-card-ledger flags, limitTestNumber defaulting to true and allowOthersCard
 * defaulting to false, which setProperty updates from template name and value pairs and
 * toXMLString writes as a credit-card-setting element. Only a case-insensitive true or false
 * changes a flag; null values, empty names and unknown names return with no change.
 */
package jp.co.garletec.ppdgen.template.table;

/**
 * クレジットカード台帳設定のテンプレートファイル作成クラスです。
 *   <p>クレジットカード台帳設定情報を編集し、テンプレートファイルを作成します。</p>
 */
public class CreditTableTemplate {


	/**
	 * テンプレートファイルにて設定されたプロパティをセットします。
	 * @param	name 	プロパティ名
	 * @param	value	プロパティ値
	 */
	public void setProperty(String name, String value){


		if(name == null || name.length() == 0 || value == null) return ;

		// The template name AllowFamilyAccount, the same name the bank template uses, is what sets
		// allowOthersCard here; renaming it on only one side, here or in toXMLString, would stop
		// the value from being read back.
		if("AllowFamilyAccount".equals(name)){

			if("true".equals(value.toLowerCase())){

				this.setAllowOthersCard(true);
			}
			else if("false".equals(value.toLowerCase())){

				this.setAllowOthersCard(false);
			}

		}else if("TestNumberOnly".equals(name)){

			if("true".equals(value.toLowerCase())){

				this.setLimitTestNumber(true);
			}
			else if("false".equals(value.toLowerCase())){

				this.setLimitTestNumber(false);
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


		retBuf.append("        <credit-card-setting>").append("\r\n");
		// Fields are read directly rather than through the getters, and each line reuses the name
		// setProperty accepts.
		retBuf.append("            <property name=\"AllowFamilyAccount\" " +
				"value=\"").append(this.allowOthersCard).append("\" />").append("\r\n");
		retBuf.append("            <property name=\"TestNumberOnly\" " +
				"value=\"").append(this.limitTestNumber).append("\" />").append("\r\n");
		retBuf.append("        </credit-card-setting>").append("\r\n");

		return retBuf.toString();
	}

	/** テスト用番号のみに限定するか */
	private boolean limitTestNumber = true;
	/** 他人名義カードの可否 */
	private boolean allowOthersCard = false;



	/**
	 * @return limitTestNumber
	 */
	public boolean isLimitTestNumber() {
		return limitTestNumber;
	}
	/**
	 * @param limitTestNumber セットする limitTestNumber
	 */
	public void setLimitTestNumber(boolean limitTestNumber) {
		this.limitTestNumber = limitTestNumber;
	}
	/**
	 * @return allowOthersCard
	 */
	public boolean isAllowOthersCard() {
		return allowOthersCard;
	}
	/**
	 * @param allowOthersCard セットする allowOthersCard
	 */
	public void setAllowOthersCard(boolean allowOthersCard) {
		this.allowOthersCard = allowOthersCard;
	}


}
