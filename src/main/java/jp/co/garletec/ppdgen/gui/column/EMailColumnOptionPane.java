/*
 * Builds the options pane for an email-address column. It has a single tab whose two controls edit
 * the parent's email table template, so changes apply to every email column. createTabbedPane
 * seeds a yes/no combo and a multi-line domain list. applyOption writes both back, turning the
 * template's domain array into newline-joined text with toOneLine and back into an array with
 * splitLines.
 */
package jp.co.garletec.ppdgen.gui.column;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.HelpOnTabbedPaneBorder;
import jp.co.garletec.ppdgen.gui.component.LimitedPlainDocument;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

/**
 * Eメール用ユーザインタフェース。<br>
 *
 */
public class EMailColumnOptionPane extends AbstractColumnOptionPane {

	/**
	 * These are kept as fields so that applyOption, which runs after createTabbedPane, can read
	 * them.
	 */
	private JComboBox combo21;
	private JTextArea area22;

	private static final String COLUMN_TYPE_NAME = "メールアドレス";

	/**
	 * Eメール用コンストラクタ
	 *
	 * @param columnTemplate メールアドレスのテンプレートオブジェクト
	 */
	public EMailColumnOptionPane(AbstractColumnTemplate columnTemplate) {
		super(columnTemplate);
	}


	/* (非 Javadoc)
	 * @see jp.co.garletec.ppdgen.gui.column.AbstractColumnOptionPane#createTabbedPane()
	 */
	public JTabbedPane createTabbedPane() {

		// タブペイン
		JTabbedPane tabbedPane = new JTabbedPane();
		// Only the shared-options tab is built; this column type has no per-column tab.
		JPanel pane2 = null;
		JLabel label = null;

		// ■Bタブの内容
		pane2 = new JPanel();
		pane2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

		// [ユーザIDとは異なるアカウントによるメールアドレスを認める]++++++++++++++++++
		JLabel label21 = new JLabel("<HTML><BODY>" + "ユーザID"
				+ "と異なるアカウントのメールアドレスを認めるか：" + "</BODY></HTML>", SwingConstants.LEFT);
		Vector<ComboBoxItem> dataset = new Vector<ComboBoxItem>();
		dataset.add(new ComboBoxItem("認める", "AllowDifferentAccount", "true"));
		dataset.add(new ComboBoxItem("認めない", "AllowDifferentAccount", "false"));
		combo21 = new AdjustComboBox(dataset);
		// A true template flag selects index 0, the "allow" item, and false selects index 1.
		combo21.setSelectedIndex(columnTemplate.getParent().getEMailTableTemplate()
				.isAllowOtherAccount() ? 0: 1);
		combo21.setPreferredSize(new Dimension(120,25));
		Box box21 = Box.createHorizontalBox();
		box21.add(label21);
		box21.add(Box.createHorizontalStrut(10));
		box21.add(combo21);
		box21.add(Box.createHorizontalGlue());
		box21.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane2.add(box21);

		// [ドメインの一覧]+++++++++++++++++++++++++++++++++++++++++++++++++

		// Title
		label = new JLabel("<HTML><BODY>" + "メールアドレスのドメイン一覧："
				 + "</BODY></HTML>", SwingConstants.LEFT);
		label.setToolTipText("＠を含めずに、一行に1ドメインずつ記入してください。");
		Box box22a = Box.createHorizontalBox();
		box22a.add(label);
		box22a.add(Box.createHorizontalGlue());
		box22a.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		// テキストエリア
		this.area22 = new JTextArea(7, 40);
		// The document must be set before setText, because replacing the document afterwards would
		// discard text already placed in the default one.
		area22.setDocument(new LimitedPlainDocument(65535));
		// Each domain becomes its own line, giving one entry per row as the tooltip asks.
		area22.setText(toOneLine(columnTemplate.getParent()
				.getEMailTableTemplate().getDomainList()));
		area22.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));

		// スクロールペイン
		JScrollPane pane22 = new JScrollPane(area22);
		// The width is fixed at 420, while the height keeps the 7-row preferred size plus 8
		// pixels.
		Dimension d = pane22.getPreferredSize();
		pane22.setPreferredSize(new Dimension(420, d.height + 8));

		Box box22b = Box.createHorizontalBox();
		box22b.add(Box.createHorizontalStrut(10));
		box22b.add(pane22);
		box22b.add(Box.createHorizontalGlue());
		box22b.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));

		// pane2 にテキストエリアをぶらさげる
		pane2.add(box22a);
		pane2.add(box22b);

		tabbedPane.addTab("『メールアドレス』全体のオプション", null, pane2,
		"この列だけでなく『メールアドレス』の全ての列に適用されるオプションです。");

		// ヘルプページ付きの枠
		HelpOnTabbedPaneBorder border
			= new HelpOnTabbedPaneBorder(tabbedPane, "/manual/4/4_3_12.html");
		tabbedPane.setBorder(border);
		tabbedPane.addMouseListener(border);

		return tabbedPane;
	}

	/**
	 * オプション項目を抽出し再設定します。
	 */
	public void applyOption() {

		// ユーザIDと異なるアカウントを認めるか
		columnTemplate.getParent().getEMailTableTemplate().setProperty(
				((ComboBoxItem)combo21.getSelectedItem()).getName(),
				((ComboBoxItem)combo21.getSelectedItem()).getValue());

		// ドメイン一覧
		columnTemplate.getParent().getEMailTableTemplate()
				.setDomainList(splitLines(area22.getText()));
	}

	/**
	 * ひとまとまりの文字列として取り出します。
	 * @param strings テンプレートから取り出した文字列の配列
	 * @return テキストエリア表示用文字列
	 */
	private String toOneLine(String[] strings) {
		// For example, {"a.com","b.jp"} becomes "a.com\nb.jp\n", and an empty array gives "". The
		// trailing newline causes no empty entry, because splitLines drops blank lines.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < strings.length; i++) {
			buffer.append(strings[i]).append("\n");
		}
		return buffer.toString();
	}

	/**
	 * 行ごとに分割し、前後の空白と「@」を除いた空でない行を返します。
	 * @param string テキストエリアの文字列
	 * @return ドメインの配列
	 */
	private String[] splitLines(String string) {
		// split("\n") discards trailing empty strings, and trim below also removes any "\r" left
		// from CRLF input.
		String[] lines = string.split("\n");
		List<String> list = new ArrayList<String>(lines.length);
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] != null) {
				// Every "@" is removed, not just a leading one: " @example.com " becomes
				// "example.com", and "a@b" becomes "ab".
				String s = lines[i].trim().replaceAll("@", "");
				// Blank lines are skipped, so an empty text area stores an empty domain array.
				if (s.length() != 0) {
					list.add(s);
				}
			}
		}
		return list.toArray(new String[0]);
	}

}
