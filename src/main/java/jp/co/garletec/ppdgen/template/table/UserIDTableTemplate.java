/*
 * Keeps one user-ID flag, isUnique, defaulting to true, which setProperty sets from the template
 * name IsUnique and toXMLString writes as a user-id-setting element.
 */
package jp.co.garletec.ppdgen.template.table;

/**
 * ユーザID設定のテンプレートファイル作成クラスです。
 *   <p>ユーザID設定情報を編集し、テンプレートファイルを作成します。</p>
 */
public class UserIDTableTemplate {


	/**
	 * テンプレートファイルにて設定されたプロパティをセットします。
	 * @param	name 	プロパティ名
	 * @param	value	プロパティ値
	 */
	public void setProperty(String name, String value){

		if(name == null || name.length() == 0 || value == null) return ;


		if("IsUnique".equals(name)){

			// Only "true" or "false" in any case changes the flag; null values, other names and
			// other text return with it unchanged.
			if("true".equals(value.toLowerCase())){

				this.setUnique(true);
			}
			else if("false".equals(value.toLowerCase())){

				this.setUnique(false);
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

		retBuf.append("        <user-id-setting>").append("\r\n");

		// The flag is written as a literal true or false, the same words setProperty accepts, so
		// the output can be read back.
		if(this.isUnique){
			retBuf.append("            <property name=\"IsUnique\" " +
					"value=\"true\" />").append("\r\n");
		}
		else{
			retBuf.append("            <property name=\"IsUnique\" " +
					"value=\"false\" />").append("\r\n");
		}

		retBuf.append("        </user-id-setting>").append("\r\n");

		return retBuf.toString();
	}


	/** ユーザID制限のユニーク指定 true = unique */
	private boolean isUnique = true;


	/**
	 * @return isUnique
	 */
	public boolean isUnique() {
		return isUnique;
	}


	/**
	 * @param isUnique セットする isUnique
	 */
	public void setUnique(boolean isUnique) {
		this.isUnique = isUnique;
	}

}
