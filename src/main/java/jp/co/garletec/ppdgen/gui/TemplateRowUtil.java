/*
 * Keeps the row type selector and the column template classes in step through three parts: a list
 * of 17 labels, a switch from a selector index to a new template, and an instanceof chain from a
 * template back to its index. All three must keep the same order. Index 15, for example, is the
 * label 任意の文字列, builds an EchoColumnTemplate, and an EchoColumnTemplate maps back to 15. A new
 * type must go in at the same position in all three.
 */
package jp.co.garletec.ppdgen.gui;

import java.util.Vector;

import javax.swing.JComboBox;

import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;
import jp.co.garletec.ppdgen.template.column.AddressColumnTemplate;
import jp.co.garletec.ppdgen.template.column.AgeColumnTemplate;
import jp.co.garletec.ppdgen.template.column.BankColumnTemplate;
import jp.co.garletec.ppdgen.template.column.BirthdayColumnTemplate;
import jp.co.garletec.ppdgen.template.column.CSVImportColumnTemplate;
import jp.co.garletec.ppdgen.template.column.CreditColumnTemplate;
import jp.co.garletec.ppdgen.template.column.EMailColumnTemplate;
import jp.co.garletec.ppdgen.template.column.EchoColumnTemplate;
import jp.co.garletec.ppdgen.template.column.JobColumnTemplate;
import jp.co.garletec.ppdgen.template.column.MarriageColumnTemplate;
import jp.co.garletec.ppdgen.template.column.NameColumnTemplate;
import jp.co.garletec.ppdgen.template.column.PasswordColumnTemplate;
import jp.co.garletec.ppdgen.template.column.PostalColumnTemplate;
import jp.co.garletec.ppdgen.template.column.SexColumnTemplate;
import jp.co.garletec.ppdgen.template.column.TelephoneColumnTemplate;
import jp.co.garletec.ppdgen.template.column.UniqueIDColumnTemplate;
import jp.co.garletec.ppdgen.template.column.UserIDColumnTemplate;

/**
 * テンプレートの項目行など、行にかかわるコードをまとめたユーティリティークラスです。
 */
public class TemplateRowUtil {

	/**
	 * タイプを選択するためのセレクターを生成します。
	 * @return タイプ選択用セレクター
	 */
	public static JComboBox getTemplateTypeSelector() {
		
		// The order of these labels is the index contract shared with the two methods below; the
		// vector grows past its initial 16 slots to hold all 17.
		Vector<String> vector = new Vector<String>(16);
		vector.add("ID");
		vector.add("姓名");
		vector.add("生年月日");
		vector.add("年齢");
		vector.add("性別");
		vector.add("既婚");
		vector.add("郵便番号");
		vector.add("住所");
		vector.add("電話番号");
		vector.add("ユーザID");
		vector.add("パスワード");
		vector.add("メールアドレス");
		vector.add("クレジットカード");
		vector.add("銀行口座");
		vector.add("職業");
		vector.add("任意の文字列");
		vector.add("CSVファイルのインポート 　 ");
		
		// Every call builds a new selector, so each row gets its own AdjustComboBox over these
		// labels.
		return new AdjustComboBox(vector);
	}
	
	/**
	 * セレクタのインデックスから、
	 * 正しいカラムテンプレートのインスタンスを取得します。
	 * 
	 * @param selectedIndex セレクタのインデックス
	 * @return 対応したカラムテンプレートのインスタンス
	 */
	public static AbstractColumnTemplate getTemplateByTypeSelector(int selectedIndex) {
		
		// Each call creates a new instance; nothing from the previous template is carried over.
		switch(selectedIndex) {
		case 0:
			return new UniqueIDColumnTemplate();
		case 1:
			return new NameColumnTemplate();
		case 2:
			return new BirthdayColumnTemplate();
		case 3:
			return new AgeColumnTemplate();
		case 4:
			return new SexColumnTemplate();
		case 5:
			return new MarriageColumnTemplate();
		case 6:
			return new PostalColumnTemplate();
		case 7:
			return new AddressColumnTemplate();
		case 8:
			return new TelephoneColumnTemplate();
		case 9:
			return new UserIDColumnTemplate();
		case 10:
			return new PasswordColumnTemplate();
		case 11:
			return new EMailColumnTemplate();
		case 12:
			return new CreditColumnTemplate();
		case 13:
			return new BankColumnTemplate();
		case 14:
			return new JobColumnTemplate();
		case 15:
			return new EchoColumnTemplate();
		case 16:
			return new CSVImportColumnTemplate();
		default:
			// Indexes outside 0 to 16, such as the -1 a combo box reports when nothing is
			// selected, return null, so callers must check the result.
			return null;
		}
	}
	
	/**
	 * カラムテンプレートのインスタンスから、セレクタのインデックスを取得します。
	 * どの種類にも該当しない場合は0を返します。
	 * 
	 * @param template カラムテンプレートのインスタンス
	 * @return セレクタのインデックス
	 */
	public static int getSelectedIndex(AbstractColumnTemplate template) {
		
		// Checks run in index order and the first match wins, so a template class extending
		// another listed class would need to be tested before its parent.
		if (template instanceof UniqueIDColumnTemplate) {
			return 0;
		}
		if (template instanceof NameColumnTemplate) {
			return 1;
		}
		if (template instanceof BirthdayColumnTemplate) {
			return 2;
		}
		if (template instanceof AgeColumnTemplate) {
			return 3;
		}
		if (template instanceof SexColumnTemplate) {
			return 4;
		}
		if (template instanceof MarriageColumnTemplate) {
			return 5;
		}
		if (template instanceof PostalColumnTemplate) {
			return 6;
		}
		if (template instanceof AddressColumnTemplate) {
			return 7;
		}
		if (template instanceof TelephoneColumnTemplate) {
			return 8;
		}
		if (template instanceof UserIDColumnTemplate) {
			return 9;
		}
		if (template instanceof PasswordColumnTemplate) {
			return 10;
		}
		if (template instanceof EMailColumnTemplate) {
			return 11;
		}
		if (template instanceof CreditColumnTemplate) {
			return 12;
		}
		if (template instanceof BankColumnTemplate) {
			return 13;
		}
		if (template instanceof JobColumnTemplate) {
			return 14;
		}
		if (template instanceof EchoColumnTemplate) {
			return 15;
		}
		if (template instanceof CSVImportColumnTemplate) {
			return 16;
		}
		// Unmatched types and a null template both fall through to 0, which selects the ID entry.
		return 0;
	}
}
