/*
 * Keeps a list of accepted e-mail domains and a flag for using other people's addresses, which
 * setProperty fills from template name and value pairs and toXMLString writes as an email-setting
 * element. The list is held as an array after setProperty splits it and is joined back into one
 * comma-separated value on output.
 */
package jp.co.garletec.ppdgen.template.table;

import jp.co.garletec.ppdgen.template.TemplateUtil;

/**
 * メールアドレス設定のテンプレートファイル作成クラスです。
 *   <p>メールアドレス設定情報を編集し、テンプレートファイルを作成します。</p>
 */
public class EMailTableTemplate {


	/**
	 * テンプレートファイルにて設定されたプロパティをセットします。
	 * @param	name 	プロパティ名
	 * @param	value	プロパティ値
	 */
	public void setProperty(String name, String value){

		if(name == null || name.length() == 0 || value == null) return ;


		if("DomainList".equals(name)){
			// An empty value keeps the current list; otherwise the value is split on commas with
			// no trimming, so "a.com, b.org" stores " b.org" with its space, and split drops the
			// trailing empty entries of "a.com,,".
			if(value.length() != 0){

					this.setDomainList(value.split(","));

			}
		}else if("AllowDifferentAccount".equals(name)){

			if("true".equals(value.toLowerCase())){

				this.setAllowOtherAccount(true);
			}
			else if("false".equals(value.toLowerCase())){

				this.setAllowOtherAccount(false);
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
		StringBuffer domains = null;

		retBuf.append("        <email-setting>").append("\r\n");

		domains = new StringBuffer();
		for(int i=0; i<domainList.length; i++){

				// For {"a","b"} this builds "a,b,", and the trailing comma is removed below to
				// give "a,b"; an empty array yields an empty value.
				domains.append(domainList[i]).append(",");
		}
		// 末尾のカンマを取り除く
		if(domains.length() > 0){
			domains.deleteCharAt(domains.length()-1);
		}
		retBuf.append("            <property name=\"DomainList\" " +
				"value=\"").append(TemplateUtil.parseString2XML(domains.toString())).append("\" />").append("\r\n");
		retBuf.append("            <property name=\"AllowDifferentAccount\" " +
				"value=\"").append(this.allowOtherAccount).append("\" />").append("\r\n");

		retBuf.append("        </email-setting>").append("\r\n");

		return retBuf.toString();
	}

	/** ドメインリスト */
	private String[] domainList = {"example.com","example.org","example.net"};
	/** 他人アドレス利用可否 */
	private boolean allowOtherAccount = true;


	/**
	 * @return domainList
	 */
	public String[] getDomainList() {
		return domainList;
	}
	/**
	 * @param domainList セットする domainList
	 */
	public void setDomainList(String[] domainList) {
		// The array reference is stored as given, so later changes to the caller's array show up
		// here.
		this.domainList = domainList;
	}
	/**
	 * @return allowOtherAccount
	 */
	public boolean isAllowOtherAccount() {
		return allowOtherAccount;
	}
	/**
	 * @param allowOtherAccount セットする allowOtherAccount
	 */
	public void setAllowOtherAccount(boolean allowOtherAccount) {
		this.allowOtherAccount = allowOtherAccount;
	}


}
