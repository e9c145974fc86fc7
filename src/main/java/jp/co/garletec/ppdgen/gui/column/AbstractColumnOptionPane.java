package jp.co.garletec.ppdgen.gui.column;

import javax.swing.JTabbedPane;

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
 * 列単位のオプションを設定するオプションペインの部品となるクラスです。
 *
 */
public abstract class AbstractColumnOptionPane {

	/**
	 * Package-private so subclasses read it directly; it is the template that options are shown
	 * from and written back to.
	 */
	AbstractColumnTemplate columnTemplate;

	public AbstractColumnOptionPane(AbstractColumnTemplate columnTemplate) {
		this.columnTemplate = columnTemplate;
	}

	/**
	 * Leaves the template null.
	 */
	AbstractColumnOptionPane() {

	}

	/**
	 * オプションを設定するタブペインを生成します。<br />
	 * @return タブペイン
	 */
	public abstract JTabbedPane createTabbedPane();

	/**
	 * 入力したオプションを実際のオブジェクトに適用します。
	 */
	public abstract void applyOption();

	/**
	 * 引数の列テンプレートタイプに応じたオプションペイン編集クラスを生成します。<br />
	 * タイプが対応しないものの場合は<code>null</code>を返します。
	 * @param columnTemplate 列テンプレート
	 * @return オプションペイン編集クラス
	 */
	public static AbstractColumnOptionPane getColumnOptionPane(
			AbstractColumnTemplate columnTemplate) {

		// The checks run in order and stop at the first instanceof match, so if one template class
		// extends another, the earlier check decides. A null argument fails every instanceof test
		// and ends at the final null.
		if (columnTemplate instanceof UniqueIDColumnTemplate) {
			return new UniqueIDColumnOptionPane(columnTemplate);
		}
		if (columnTemplate instanceof NameColumnTemplate) {
			return null;
		}
		if (columnTemplate instanceof BirthdayColumnTemplate) {
			return new BirthdayColumnOptionPane(columnTemplate);
		}
		if (columnTemplate instanceof AgeColumnTemplate) {
			return new AgeColumnOptionPane(columnTemplate);
		}
		if (columnTemplate instanceof SexColumnTemplate) {
			return new SexColumnOptionPane(columnTemplate);
		}
		if (columnTemplate instanceof MarriageColumnTemplate) {
			return null;
		}
		if (columnTemplate instanceof PostalColumnTemplate) {
			return null;
		}
		if (columnTemplate instanceof AddressColumnTemplate) {
			return new AddressColumnOptionPane(columnTemplate);
		}
		if (columnTemplate instanceof TelephoneColumnTemplate) {
			return null;
		}
		if (columnTemplate instanceof UserIDColumnTemplate) {
			return new UserIDColumnOptionPane(columnTemplate);
		}
		if (columnTemplate instanceof PasswordColumnTemplate) {
			return null;
		}
		if (columnTemplate instanceof EMailColumnTemplate) {
			return new EMailColumnOptionPane(columnTemplate);
		}
		if (columnTemplate instanceof CreditColumnTemplate) {
			return new CreditColumnOptionPane(columnTemplate);
		}
		if (columnTemplate instanceof BankColumnTemplate) {
			return new BankColumnOptionPane(columnTemplate);
		}
		if (columnTemplate instanceof JobColumnTemplate) {
			return null;
		}
		if (columnTemplate instanceof EchoColumnTemplate) {
			return null;
		}
		if (columnTemplate instanceof CSVImportColumnTemplate) {
			return new CSVImportColumnOptionPane(columnTemplate);
		}

		// Types not listed above also get no editor, the same as the listed types that return
		// null.
		return null;
	}

}
