/*
 * Builds the options pane for a credit-card column. createTabbedPane creates two tabs. The first
 * holds per-column settings read from the CreditColumnTemplate: the number separator, whether to
 * drop the last four digits, the expiry format and the holder-name format. The second holds
 * options shared by every credit-card column, read from the parent's credit table template.
 * enableOptions then enables only the controls that fit the template's generation dataset.
 * applyOption writes the selected values back to both templates, so it must run after
 * createTabbedPane, which is where every field it reads is created.
 */
package jp.co.garletec.ppdgen.gui.column;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.HelpOnTabbedPaneBorder;
import jp.co.garletec.ppdgen.gui.component.LimitedTextField;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;
import jp.co.garletec.ppdgen.template.column.CreditColumnTemplate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * クレジットカード用ユーザインタフェース。<br>
 * <br>
 *
 */
public class CreditColumnOptionPane extends AbstractColumnOptionPane {
	
	/**
	 * Only used in applyOption, to record a BadLocationException at debug level.
	 */
	private static Log log = LogFactory.getLog(CreditColumnOptionPane.class);

	/**
	 * These controls are fields rather than locals because applyOption and enableOptions read them
	 * after createTabbedPane has returned.
	 */
	private JComboBox combo11;
	private JLabel label11;
	private JComboBox combo12;
	private JLabel label12;
	private JComboBox combo13;
	private JLabel label13;
	private JTextField separater14;
	private JLabel label14;

	/**
	 * Their selections go to the parent's credit table template, not to this column's template.
	 */
	private JComboBox combo21;
	private JComboBox combo22;

	private static final String COLUMN_TYPE_NAME = "クレジットカード";

	/**
	 * クレジットカード用コンストラクタ
	 *
	 * @param columnTemplate クレジットカードのテンプレートオブジェクト
	 */
	public CreditColumnOptionPane(AbstractColumnTemplate columnTemplate) {
		// Later code casts columnTemplate to CreditColumnTemplate, so any other template type
		// fails with ClassCastException when the tabs are built.
		super(columnTemplate);
	}


	/**
	 * Builds each section as a label-and-control row, wraps it in a titled vertical box, and adds
	 * it to the per-column tab. It then builds the shared tab, attaches the help border and
	 * applies enable states.
	 */
	public JTabbedPane createTabbedPane() {

		// タブペイン
		JTabbedPane tabbedPane = new JTabbedPane();
		JPanel pane1 = null;
		JPanel pane2 = null;
		JPanel box = null;
		Box indexbox = null;

		// ■Aタブの内容
		pane1 = new JPanel();
		// The left-aligned FlowLayout with 10-pixel gaps stacks the fixed-width titled boxes one
		// after another.
		pane1.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

		// [クレジットカード番号]++++++++++++++++++++++++++++++++++++

		// 区切り文字
		label14 = new JLabel("<HTML><BODY>"
				+ "クレジットカード番号の区切り文字：" + "</BODY></HTML>",  SwingConstants.LEFT);
		// The field is seeded with the template's current separator, so reopening the pane shows
		// the saved value.
		separater14 = new LimitedTextField(1024,
				((CreditColumnTemplate)columnTemplate).getSeparatorChar());
		// Setting both preferred and minimum size keeps the field at 120x22 when the row is
		// narrow.
		separater14.setPreferredSize(new Dimension(120, 22));
		separater14.setMinimumSize(new Dimension(120, 22));
		JPanel box14 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		box14.add(this.label14);
		box14.add(Box.createHorizontalStrut(10));
		box14.add(this.separater14);
		box14.add(Box.createHorizontalGlue());
		box14.setBorder(BorderFactory.createEmptyBorder(10, 8, 0, 8));

		// 末尾の４桁を除く
		label13 = new JLabel("<HTML><BODY>"
				+ "クレジットカード番号の末尾4桁を除くか：" + "</BODY></HTML>",  SwingConstants.LEFT);
		label13.setToolTipText("セキュリティ強化のため、"
				+ "クレジットカード番号末尾4桁をデータベースに記録しない" +
						"場合向けのオプションです。");
		Vector<ComboBoxItem> dataset13 = new Vector<ComboBoxItem>();
		// applyOption passes each item's name and value straight to setProperty, so
		// "ExceptLast4Digits" must match a property name the template accepts.
		dataset13.add(new ComboBoxItem("除く", "ExceptLast4Digits", "true"));
		dataset13.add(new ComboBoxItem("除かない", "ExceptLast4Digits", "false"));
		combo13 = new AdjustComboBox(dataset13);
		// Index 0 is the "true" item and index 1 the "false" item, so the order of dataset13 must
		// match this mapping.
		if (((CreditColumnTemplate)columnTemplate).isExceptLast4Digit()) {
			combo13.setSelectedIndex(0);
		} else {
			combo13.setSelectedIndex(1);
		}
		combo13.setPreferredSize(new Dimension(120,25));
		box = new JPanel(new FlowLayout(FlowLayout.LEFT));
		box.add(this.label13);
		box.add(Box.createHorizontalStrut(10));
		box.add(this.combo13);
		box.add(Box.createHorizontalGlue());
		box.setBorder(BorderFactory.createEmptyBorder(10, 8, 0, 8));

		// The 440-pixel horizontal strut gives each titled box a common minimum width, so the
		// sections line up.
		indexbox = Box.createVerticalBox();
		indexbox.setBorder(BorderFactory.createTitledBorder("クレジットカード番号の設定"));
		indexbox.add(box14);
		indexbox.add(box);
		indexbox.add(Box.createHorizontalStrut(440));
		indexbox.add(Box.createVerticalStrut(10));
		pane1.add(indexbox);


		// [有効期限の表記形式と名義人の表記形式]++++++++++++++++++++++++++++++++

		// 有効期限の表記形式
		label11 = new JLabel("<HTML><BODY>"
				+ "有効期限の表記形式：" + "</BODY></HTML>", SwingConstants.LEFT);
		label11.setToolTipText("クレジットカードの有効期限（年と月）の表記形式です。");
		Vector<ComboBoxItem> dataset11 = new Vector<ComboBoxItem>();
		// Values are given as ints but compared below through Integer.parseInt(getValue()), so
		// getValue returns their text form.
		dataset11.add(new ComboBoxItem("MM/YY", "FormatOfTimeLimit", 1));
		dataset11.add(new ComboBoxItem("MM/YYYY", "FormatOfTimeLimit", 2));
		dataset11.add(new ComboBoxItem("YY/MM", "FormatOfTimeLimit", 3));
		dataset11.add(new ComboBoxItem("YYYY/MM", "FormatOfTimeLimit", 4));
		dataset11.add(new ComboBoxItem("MM", "FormatOfTimeLimit", 5));
		dataset11.add(new ComboBoxItem("YY", "FormatOfTimeLimit", 6));
		dataset11.add(new ComboBoxItem("YYYY", "FormatOfTimeLimit", 7));
		combo11 = new AdjustComboBox(dataset11);
		// This is a linear search for the item whose numeric value equals the template's format.
		// For example, format 3 matches "3" at i=2 and selects "YY/MM". If nothing matches, no
		// selection call is made and the combo keeps whatever it selected on construction.
		for (int i = 0; i < dataset11.size(); i++) {
			if (((CreditColumnTemplate)columnTemplate).getFormatOfTimeLimit()
					== Integer.parseInt(dataset11.get(i).getValue())) {
				combo11.setSelectedIndex(i);
				break;
			}
		}
		combo11.setPreferredSize(new Dimension(120,25));
		box = new JPanel(new FlowLayout(FlowLayout.LEFT));
		box.add(this.label11);
		box.add(Box.createHorizontalStrut(10));
		box.add(this.combo11);
		box.add(Box.createHorizontalGlue());
		box.setBorder(BorderFactory.createEmptyBorder(10, 8, 0, 8));

		indexbox = Box.createVerticalBox();
		indexbox.setBorder(BorderFactory.createTitledBorder("クレジットカード有効期限の設定"));
		indexbox.add(box);
		indexbox.add(Box.createHorizontalStrut(440));
		indexbox.add(Box.createVerticalStrut(10));
		pane1.add(indexbox);

		// 名義人の表記形式
		label12 = new JLabel("<HTML><BODY>"
				+ "名義人の表記形式：" + "</BODY></HTML>", SwingConstants.LEFT);
		label12.setToolTipText("クレジットカードの名義人の表記形式です。");
		Vector<ComboBoxItem> dataset12 = new Vector<ComboBoxItem>();
		dataset12.add(new ComboBoxItem("英字（訓令式）", "FormatOfAccountName", 1));
		dataset12.add(new ComboBoxItem("英字（外務省ヘボン式）", "FormatOfAccountName", 2));
		combo12 = new AdjustComboBox(dataset12);
		// Same lookup for the holder-name format: format 2 selects index 1, the second
		// romanisation item.
		for (int i = 0; i < dataset12.size(); i++) {
			if (((CreditColumnTemplate)columnTemplate).getFormatOfAccountName()
					== Integer.parseInt(dataset12.get(i).getValue())) {
				combo12.setSelectedIndex(i);
				break;
			}
		}
		combo12.setPreferredSize(new Dimension(200,25));
		box = new JPanel(new FlowLayout(FlowLayout.LEFT));
		box.add(this.label12);
		box.add(Box.createHorizontalStrut(10));
		box.add(this.combo12);
		box.add(Box.createHorizontalGlue());
		box.setBorder(BorderFactory.createEmptyBorder(10, 8, 0, 8));

		indexbox = Box.createVerticalBox();
		indexbox.setBorder(BorderFactory.createTitledBorder("クレジットカード名義人の設定"));
		indexbox.add(box);
		indexbox.add(Box.createHorizontalStrut(440));
		indexbox.add(Box.createVerticalStrut(10));
		pane1.add(indexbox);

		// The tab title embeds the column number, so each credit-card column's pane names its own
		// column.
		tabbedPane.addTab("第" + this.columnTemplate.getColumnNumber() + "列のオプション", null, pane1,
		"この列だけに適用されるオプションです。");


		// ■Bタブの内容
		pane2 = new JPanel();
		pane2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

		// [家族口座を認めるか]++++++++++++++++++++++++++++++++++++++++++++++
		JLabel label21 = new JLabel("<HTML><BODY>" + "家族口座"
				+ "（名前≠口座名義人）を認めるか：" + "</BODY></HTML>", SwingConstants.LEFT);
		Vector<ComboBoxItem> dataset = new Vector<ComboBoxItem>();
		dataset.add(new ComboBoxItem("認める", "AllowFamilyAccount", "true"));
		dataset.add(new ComboBoxItem("認めない", "AllowFamilyAccount", "false"));
		combo21 = new AdjustComboBox(dataset);
		// The ternary maps true to index 0, the "allow" item, and false to index 1. This relies on
		// the order in which dataset was filled.
		combo21.setSelectedIndex(columnTemplate.getParent().getCreditTableTemplate()
				.isAllowOthersCard() ? 0: 1);
		combo21.setPreferredSize(new Dimension(120,25));
		Box box21 = Box.createHorizontalBox();
		box21.add(label21);
		box21.add(Box.createHorizontalStrut(10));
		box21.add(combo21);
		box21.add(Box.createHorizontalGlue());
		box21.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane2.add(box21);

		// [テスト用クレジットカード番号に限定するか]++++++++++++++++++++++++++++
		JLabel label22 = new JLabel("<HTML><BODY>" + "テスト用のクレジットカード番号"
				+ "に限定するか：" + "</BODY></HTML>", SwingConstants.LEFT);
		Vector<ComboBoxItem> dataset2 = new Vector<ComboBoxItem>();
		dataset2.add(new ComboBoxItem("限定する", "TestNumberOnly", "true"));
		dataset2.add(new ComboBoxItem("限定しない", "TestNumberOnly", "false"));
		combo22 = new AdjustComboBox(dataset2);
		// The test-number flag is also read from the shared table template, so every credit-card
		// column's pane shows the same value.
		combo22.setSelectedIndex(columnTemplate.getParent().getCreditTableTemplate()
				.isLimitTestNumber() ? 0: 1);
		combo22.setPreferredSize(new Dimension(120,25));
		Box box22 = Box.createHorizontalBox();
		box22.add(label22);
		box22.add(Box.createHorizontalStrut(10));
		box22.add(combo22);
		box22.add(Box.createHorizontalGlue());
		box22.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane2.add(box22);

		// The tooltip states that settings on this tab apply to every credit-card column. This
		// matches applyOption, which writes them to the shared table template.
		tabbedPane.addTab("『クレジットカード』全体のオプション", null, pane2,
		"この列だけでなく『クレジットカード』の全ての列に適用されるオプションです。");

		// ヘルプページ付きの枠
		HelpOnTabbedPaneBorder border
				= new HelpOnTabbedPaneBorder(tabbedPane, "/manual/4/4_3_13.html");
		// The same border object is also registered as the pane's mouse listener, so it receives
		// clicks on the tabbed pane along with the help-page path it was given.
		tabbedPane.setBorder(border);
		tabbedPane.addMouseListener(border);

		// 生成データセットに応じて項目を利用可否化
		this.enableOptions();

		// enableOptions has already run at this point. It must come after every control is built,
		// because it dereferences each field and would throw NullPointerException earlier.
		return tabbedPane;
	}

	/**
	 * Copies each combo's name/value pair into the column template, then the separator text, then
	 * the two shared options into the parent's credit table template. Disabled controls are
	 * written too, so their seeded values are stored back unchanged.
	 */
	public void applyOption() {

		// この列のオプション
		// 有効期限
		columnTemplate.setProperty(
				((ComboBoxItem)combo11.getSelectedItem()).getName(),
				((ComboBoxItem)combo11.getSelectedItem()).getValue());

		// 名義人
		columnTemplate.setProperty(
				((ComboBoxItem)combo12.getSelectedItem()).getName(),
				((ComboBoxItem)combo12.getSelectedItem()).getValue());

		// 末尾４桁から除く
		columnTemplate.setProperty(
				((ComboBoxItem)combo13.getSelectedItem()).getName(),
				((ComboBoxItem)combo13.getSelectedItem()).getValue());

		// 区切り文字
		try {

			// Reads the whole document, from 0 to its length, which gives the field's current text
			// including an empty string.
			String string = this.separater14.getDocument()
					.getText(0, this.separater14.getDocument().getLength());

			columnTemplate.setProperty("Separator", string);

		} catch (BadLocationException ble) {
			// On failure the Separator property is left as it was. The exception is only logged,
			// and only when debug is on.
			if (log.isDebugEnabled()) {
				log.debug(ble);
			}
		}

		// 『クレジットカード』全体のオプション
		// 家族口座を認めるか
		columnTemplate.getParent().getCreditTableTemplate().setProperty(
				((ComboBoxItem)combo21.getSelectedItem()).getName(),
				((ComboBoxItem)combo21.getSelectedItem()).getValue());

		// テスト用クレジットカード番号に限定するか
		columnTemplate.getParent().getCreditTableTemplate().setProperty(
				((ComboBoxItem)combo22.getSelectedItem()).getName(),
				((ComboBoxItem)combo22.getSelectedItem()).getValue());
	}

	/**
	 * Maps the generation dataset to enabled controls: COMPANY disables all four, NUMBER enables
	 * only the separator and last-four option, TIME_LIMIT only the expiry format, ACCOUNT_NAME
	 * only the holder name. Any other value leaves every control as created. combo21 and combo22
	 * are never changed here.
	 */
	private void enableOptions() {

		// The value is read once and compared against the four CreditColumnTemplate constants in
		// turn.
		int dataset = ((CreditColumnTemplate)columnTemplate).getGenerationDataSet();

		// データセット１：設定項目なし
		if (dataset == CreditColumnTemplate.GENERATION_DATASET_COMPANY) {
			combo11.setEnabled(false);
			combo12.setEnabled(false);
			combo13.setEnabled(false);
			separater14.setEnabled(false);
			GUIUtil.setLableEnabled(label11, false);
			GUIUtil.setLableEnabled(label12, false);
			GUIUtil.setLableEnabled(label13, false);
			GUIUtil.setLableEnabled(label14, false);

		// データセット２：カード番号の設定のみ
		} else if (dataset == CreditColumnTemplate.GENERATION_DATASET_NUMBER) {
			combo11.setEnabled(false);
			combo12.setEnabled(false);
			combo13.setEnabled(true);
			separater14.setEnabled(true);
			GUIUtil.setLableEnabled(label11, false);
			GUIUtil.setLableEnabled(label12, false);
			GUIUtil.setLableEnabled(label13, true);
			GUIUtil.setLableEnabled(label14, true);

		// データセット３：有効期限の設定のみ
		} else if (dataset == CreditColumnTemplate.GENERATION_DATASET_TIME_LIMIT) {
			combo11.setEnabled(true);
			combo12.setEnabled(false);
			combo13.setEnabled(false);
			separater14.setEnabled(false);
			GUIUtil.setLableEnabled(label11, true);
			GUIUtil.setLableEnabled(label12, false);
			GUIUtil.setLableEnabled(label13, false);
			GUIUtil.setLableEnabled(label14, false);

		// データセット４：名義人の設定のみ
		} else if (dataset == CreditColumnTemplate.GENERATION_DATASET_ACCOUNT_NAME) {
			combo11.setEnabled(false);
			combo12.setEnabled(true);
			combo13.setEnabled(false);
			separater14.setEnabled(false);
			GUIUtil.setLableEnabled(label11, false);
			GUIUtil.setLableEnabled(label12, true);
			GUIUtil.setLableEnabled(label13, false);
			GUIUtil.setLableEnabled(label14, false);
		}
	}

}
