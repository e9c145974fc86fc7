/*
 * Keeps the single address-ledger flag ExceptCityWithoutTown, defaulting to true, which
 * setProperty fills from one name and value pair of a template file and toXMLString writes back as
 * an indented address-setting element with CRLF line ends. The property name written out is the
 * same one setProperty accepts, so a value read in and written out again comes back unchanged.
 */
package jp.co.garletec.ppdgen.template.table;

/**
 * 住所台帳設定のテンプレートファイル作成クラスです。
 *   <p>住所台帳設定情報を編集し、テンプレートファイルを作成します。</p>
 */
public class AddressTableTemplate {


	/**
	 * テンプレートファイルにて設定されたプロパティをセットします。
	 * @param	name 	プロパティ名
	 * @param	value	プロパティ値
	 */
	public void setProperty(String name, String value){

		if(name == null || name.length() == 0 || value == null) return ;


		if("ExceptCityWithoutTown".equals(name)){

			// Case is ignored, so "TRUE" sets the flag, while any other text such as "yes" leaves
			// it as it was.
			if("true".equals(value.toLowerCase())){

				this.setExceptCityWithoutTown(true);
			}
			else if("false".equals(value.toLowerCase())){

				this.setExceptCityWithoutTown(false);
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

		retBuf.append("        <address-setting>").append("\r\n");
		retBuf.append("            <property name=\"ExceptCityWithoutTown\" " +
				"value=\"").append(this.isExceptCityWithoutTown()).append("\" />").append("\r\n");
		retBuf.append("        </address-setting>").append("\r\n");

		return retBuf.toString();
	}


	/** 町名登録のない市区町村の住所登録の可否 */
	private boolean exceptCityWithoutTown = true;
	/**
	 * @return exceptCityWithoutTown
	 */
	public boolean isExceptCityWithoutTown() {
		return exceptCityWithoutTown;
	}
	/**
	 * @param exceptCityWithoutTown セットする exceptCityWithoutTown
	 */
	public void setExceptCityWithoutTown(boolean exceptCityWithoutTown) {
		this.exceptCityWithoutTown = exceptCityWithoutTown;
	}


}
