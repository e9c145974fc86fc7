/*
 * Builds and runs the modal dialog that edits a Template's global options across three tabs:
 * generation, output, and header/footer. The constructor sets up the window frame and the OK,
 * Cancel and Apply buttons. Each openDialog call then rebuilds the tab pane from the template's
 * current values. Edits stay in the Swing components until applyOption copies them back into the
 * template. enableOptions greys out rows that the age-limitation and bank/credit-card choices make
 * irrelevant. The input fields are instance fields so that applyOption and enableOptions can reach
 * the components of the most recently built pane.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.gui.action.LimitedIntegerFocusListener;
import jp.co.garletec.ppdgen.gui.component.calendar.CalendarLabel;
import jp.co.garletec.ppdgen.gui.component.calendar.CalendarToggleButton;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;
import jp.co.garletec.ppdgen.template.Template;

/**
 * <PRE>
 * 全体オプションのダイアログクラスです。
 * </PRE>
 */
public class GlobalOptionDialog extends JDialog {

//[static member]------------------------------------------------
	private final static long serialVersionUID = 4734868889332039161L;
	private final static String DIALOG_TITLE = "PPDGen : 全体オプション設定";
//[member]------------------------------------------------------
	private Template template;
	/**
	 * Holds the tab pane currently in the CENTER slot, so the next openDialog can remove it before
	 * adding a freshly built one.
	 */
	private JTabbedPane tempTabbedPane;
	
	/**
	 * Component fields are numbered by tab and row: the first digit is the tab (1 generation, 2
	 * output, 3 header/footer) and the second is the row within that tab. For example, field12min
	 * is the lower-bound field of row 2 on the generation tab.
	 */
	private JComboBox combo11;
	private JLabel label12;
	private JTextField field12min;
	private JTextField field12max;
	private JLabel label13;
	private CalendarLabel label13date;
	private CalendarToggleButton button13;
	private JLabel label14;
	private JTextField field14min;
	private JTextField field14max;
	private JComboBox combo15;
	private JLabel label16;
	private JLabel label16b;
	private JTextField field16;
	private JTextField field21;
	private JTextField field22;
	private JComboBox combo23;
	private JComboBox combo24;
	private JComboBox combo25;
	private JTextArea area31;
	private JTextArea area32;
//[method]------------------------------------------------------
	/**
	 * コンストラクタです。
	 * @param template
	 */
	public GlobalOptionDialog(Template template) {
		// The third argument makes the dialog modal, so setVisible(true) in openDialog blocks the
		// caller until one of the button actions hides the dialog.
		super(WindowManager.getEditWindow(), DIALOG_TITLE, true);
		this.template = template;
		
		setSize(new Dimension(500, 520));
		setMinimumSize(new Dimension(500, 520));
		// The 8-pixel horizontal gap, together with the empty WEST and EAST labels, gives side
		// margins around the tab pane. The CENTER slot stays empty until openDialog fills it.
		setLayout(new BorderLayout(8, 0));
		
		JButton[] options = new JButton[3];
		options[0] = new JButton("OK");
		options[1] = new JButton("キャンセル");
		options[2] = new JButton("適用(A)");
		options[2].setMnemonic('A');
		// All three buttons are built as one array so GUIUtil.arrangeLength can process them
		// together before they are wired and laid out.
		GUIUtil.arrangeLength(options);
		
		options[0].addActionListener(new OKDialogAction());
		// Cancel only hides the dialog without writing anything. Unapplied edits are lost because
		// openDialog rebuilds every field from the template on the next open.
		options[1].addActionListener(new CloseDialogAction());
		options[2].addActionListener(new ApplyDialogAction());
		
		JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 8));
		for (int i = 0; i < options.length; i++) buttonBar.add(options[i]);
		
		JLabel spacer = new JLabel();
		// A 7-pixel-high label placed NORTH acts as a top margin above the tabs.
		spacer.setPreferredSize(new Dimension(100, 7));
		
		getContentPane().add(spacer, BorderLayout.NORTH);
		getContentPane().add(new JLabel(), BorderLayout.WEST);
		getContentPane().add(new JLabel(), BorderLayout.EAST);
		getContentPane().add(buttonBar,BorderLayout.SOUTH);
	}
	
	/**
	 * ダイアログを開きます。
	 */
	public void openDialog() {
		// Removing the old pane is needed because openDialog builds a new one on every call.
		// Without the removal, earlier panes would pile up in the content pane.
		if (tempTabbedPane != null) getContentPane().remove(tempTabbedPane);
		// Rebuilding reassigns every component field, so applyOption and enableOptions always act
		// on the components of this latest pane.
		tempTabbedPane = createTabbedPane();
		getContentPane().add(tempTabbedPane, BorderLayout.CENTER);
		// Centres the dialog over the edit window using the size set in the constructor. Example:
		// with the window at (100, 50) and 1000×800, and the dialog 500×520, x = 100 + 500 − 250 =
		// 350 and y = 50 + 400 − 260 = 190.
		int x = WindowManager.getEditWindow().getLocation().x
			+ WindowManager.getEditWindow().getSize().width / 2
			- getSize().width / 2;
		int y = WindowManager.getEditWindow().getLocation().y
			+ WindowManager.getEditWindow().getSize().height / 2
			- getSize().height / 2;
		setLocation(new Point(x, y));
		setVisible(true);
	}
	
	/**
	 * 「設定」画面のタブ部分を生成します。
	 * @return タブ部分のパネル
	 */
	public JTabbedPane createTabbedPane() {
		// Creates every input component, seeds it from the template, lays it out on one of three
		// tabs, and finally calls enableOptions once so the initial enabled states match the
		// seeded selections.
		JTabbedPane tabbedPane = new JTabbedPane();
		
		/* 生成オプションタブ */
		JPanel pane1 = new JPanel();
		pane1.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		
		JLabel label11 = new JLabel("<HTML><BODY>年齢制限の有無・方法：</BODY></HTML>", JLabel.LEFT);
		label11.setToolTipText("出力する疑似個人情報の年齢を制限するかどうか、および、制限する場合には制限方法を設定します。");
		
		Vector<ComboBoxItem> dataset11 = new Vector<ComboBoxItem>();
		dataset11.add(new ComboBoxItem("年齢による制限", "AgeLimitationMethod", "age"));
		dataset11.add(new ComboBoxItem("生まれ年による制限", "AgeLimitationMethod", "year"));
		dataset11.add(new ComboBoxItem("年齢制限なし", "AgeLimitationMethod", "none"));
		combo11 = new AdjustComboBox(dataset11);
		// Translates the template's numeric method into a combo position: 0 selects "none" (index
		// 2), 1 selects "age" (index 0), and 2 selects "year" (index 1). Any other value leaves
		// the combo's initial selection in place.
		switch (template.getMethodOfAgeLimitation()) {
		case 0:
			combo11.setSelectedIndex(2);
			break;
		case 1:
			combo11.setSelectedIndex(0);
			break;
		case 2:
			combo11.setSelectedIndex(1);
			break;
		}
		// The listener is attached only after the initial selection is set. Setting the index
		// therefore does not run enableOptions before the row 2–4 components of this pane exist.
		// Otherwise enableOptions would touch null fields on the first open, or the previous
		// pane's components on later opens.
		combo11.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				enableOptions();
			}
		});
		combo11.setPreferredSize(new Dimension(160, 25));
		
		Box box11 = Box.createHorizontalBox();
		box11.add(label11);
		box11.add(Box.createHorizontalStrut(10));
		box11.add(combo11);
		box11.add(Box.createHorizontalGlue());
		// The wide strut inflates the box's preferred width so that the left-aligned FlowLayout of
		// pane1 puts this row on a line of its own. The 400 and 430 struts below serve the same
		// purpose.
		box11.add(Box.createHorizontalStrut(430));
		box11.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		
		pane1.add(box11);
		
		label12 = new JLabel("<HTML><BODY>年齢の下限と上限：</BODY></HTML>", JLabel.LEFT);
		label12.setToolTipText("年齢で制限する場合の、年齢の下限と上限を設定します。");
		
		// The age bounds start from the template and are limited to the 0–100 pair passed to the
		// focus listener. applyOption later parses whatever text the field holds.
		field12min = new LimitedTextField(new IntegerDocument(), Integer.toString(template.getUnderLimitOfAge()));
		field12min.setColumns(3);
		field12min.addFocusListener(new LimitedIntegerFocusListener(0, 100));
		
		field12max = new LimitedTextField(new IntegerDocument(), Integer.toString(template.getOverLimitOfAge()));
		field12max.setColumns(3);
		field12max.addFocusListener(new LimitedIntegerFocusListener(0, 100));
		
		JPanel box12 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		box12.add(label12);
		box12.add(Box.createHorizontalStrut(10));
		box12.add(field12min);
		box12.add(Box.createHorizontalStrut(2));
		box12.add(new JLabel("歳　～ "));
		box12.add(Box.createHorizontalStrut(2));
		box12.add(field12max);
		box12.add(Box.createHorizontalStrut(2));
		box12.add(new JLabel("歳"));
		box12.setBorder(BorderFactory.createEmptyBorder(10, 8, 0, 8));
		
		label13 = new JLabel("<HTML><BODY>制限年齢の基準日：</BODY></HTML>", JLabel.LEFT);
		label13.setToolTipText("年齢で制限する場合の、年齢を計算する基準日を設定します。");
		
		label13date = new CalendarLabel(template.getBaseDateOfAgeLimitation());
		label13date.setFont(GUIConstants.FONT_BIG);
		label13date.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		// Pads the date label's preferred size by 20 pixels horizontally and 2 vertically around
		// its own text, leaving room inside the lowered bevel border.
		label13date.setPreferredSize(new Dimension(label13date.getPreferredSize().width + 20, label13date.getPreferredSize().height + 2));
		label13date.setHorizontalAlignment(CalendarLabel.CENTER);
		
		// The toggle button receives both the date label and this dialog. applyOption reads the
		// chosen date back from label13date, not from the button.
		button13 = new CalendarToggleButton("",
			new ImageIcon(GUIConstants.IMAGE_ICON_CALENDAR),
			label13date, this);
		button13.setDisabledIcon(new ImageIcon(
			GUIConstants.IMAGE_ICON_CALENDAR_DISABLE));
		button13.setToolTipText("カレンダーを開く");
										
		JPanel box13 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		box13.add(label13);
		box13.add(Box.createHorizontalStrut(10));
		box13.add(label13date);
		box13.add(button13);
		box13.setBorder(BorderFactory.createEmptyBorder(10, 8, 0, 8));
		
		Box indexbox1a = Box.createVerticalBox();
		indexbox1a.setBorder(BorderFactory.createTitledBorder("年齢による制限"));
		indexbox1a.add(box12);
		indexbox1a.add(box13);
		indexbox1a.add(Box.createHorizontalStrut(400));
		indexbox1a.add(Box.createVerticalStrut(10));
		Box indexbox1ax = Box.createHorizontalBox();
		// A 30-pixel strut indents the titled age-limitation group under the method combo. The
		// birth-year group below is indented the same way.
		indexbox1ax.add(Box.createHorizontalStrut(30));
		indexbox1ax.add(indexbox1a);
		pane1.add(indexbox1ax);
		
		label14 = new JLabel("<HTML><BODY>生まれ年の下限と上限：</BODY></HTML>", JLabel.LEFT);
		label14.setToolTipText("生まれ年で制限する場合の、生まれ年の下限と上限を設定します。");
		
		field14min = new LimitedTextField(new IntegerDocument(), Integer.toString(template.getUnderLimitOfYear()));
		field14min.setColumns(5);
		// Birth-year bounds use the 1900–2100 pair and five columns, since they hold four-digit
		// years rather than ages.
		field14min.addFocusListener(new LimitedIntegerFocusListener(1900, 2100));
		
		field14max = new LimitedTextField(new IntegerDocument(), Integer.toString(template.getOverLimitOfYear()));
		field14max.setColumns(5);
		field14max.addFocusListener(new LimitedIntegerFocusListener(1900, 2100));
		
		JPanel box14 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		box14.add(label14);
		box14.add(Box.createHorizontalStrut(10));
		box14.add(field14min);
		box14.add(Box.createHorizontalStrut(2));
		box14.add(new JLabel(" ～ "));
		box14.add(Box.createHorizontalStrut(2));
		box14.add(field14max);
		box14.add(Box.createHorizontalStrut(2));
		box14.setBorder(BorderFactory.createEmptyBorder(10, 8, 0, 8));
		
		Box indexbox2a = Box.createVerticalBox();
		indexbox2a.setBorder(BorderFactory.createTitledBorder("生まれ年による制限"));
		indexbox2a.add(box14);
		indexbox2a.add(Box.createHorizontalStrut(400));
		indexbox2a.add(Box.createVerticalStrut(10));
		Box indexbox2ax = Box.createHorizontalBox();
		indexbox2ax.add(Box.createHorizontalStrut(30));
		indexbox2ax.add(indexbox2a);
		pane1.add(indexbox2ax);
		
		JLabel label15 = new JLabel("<HTML><BODY>銀行口座とクレジットカードを排他にするか：</BODY></HTML>", JLabel.LEFT);
		label15.setToolTipText("銀行口座とクレジットカードを排他にすると、クレジットカードを生成した疑似個人情報では、銀行口座番号を生成しなくなります。");
		
		Vector<ComboBoxItem> dataset15 = new Vector<ComboBoxItem>();
		dataset15.add(new ComboBoxItem("排他にする", "ExclusiveBankOrCard", "true"));
		dataset15.add(new ComboBoxItem("排他にしない", "ExclusiveBankOrCard", "false"));
		combo15 = new AdjustComboBox(dataset15);
		// Index 0 means "exclusive" (value "true") and index 1 means "not exclusive".
		// enableOptions relies on this order to decide whether the credit-card rate row is active.
		combo15.setSelectedIndex((template.isExclusiveCreditCardOrBankAccount())?0:1);
		// This listener is also attached after the initial selection, for the same reason as
		// combo11's: field16 and its labels are only created further down.
		combo15.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				enableOptions();
			}
		});
		combo15.setPreferredSize(new Dimension(120, 25));
		
		Box box15 = Box.createHorizontalBox();
		box15.add(label15);
		box15.add(Box.createHorizontalStrut(10));
		box15.add(combo15);
		box15.add(Box.createHorizontalGlue());
		box15.setBorder(BorderFactory.createEmptyBorder(20, 10, 0, 10));
		
		pane1.add(box15);
		
		label16 = new JLabel("<HTML><BODY>クレジットカードの比率：</BODY></HTML>", JLabel.LEFT);
		label16.setToolTipText("銀行口座とクレジットカードを排他にした場合の、クレジットカードの比率を、百分率（0～100）で指定してください。");
		
		// The credit-card rate is a percentage bound to 0–100. It only takes effect when combo15
		// is on index 0, and enableOptions disables it otherwise.
		field16 = new LimitedTextField(new IntegerDocument(), Integer.toString(template.getRateOfCreditCard()));
		field16.setColumns(3);
		field16.addFocusListener(new LimitedIntegerFocusListener(0, 100));
		
		label16b = new JLabel(" ％", JLabel.LEFT);
		
		Box box16 = Box.createHorizontalBox();
		box16.add(label16);
		box16.add(Box.createHorizontalStrut(10));
		box16.add(field16);
		box16.add(label16b);
		box16.add(Box.createHorizontalGlue());
		box16.add(Box.createHorizontalStrut(430));
		box16.setBorder(BorderFactory.createEmptyBorder(0, 30, 0, 10));
		
		pane1.add(box16);
		
		tabbedPane.addTab("生成オプション", null, pane1, "疑似個人情報の生成に関するオプションです");
		

		/* 出力オプションタブ */
		JPanel pane2 = new JPanel();
		pane2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		
		JLabel label21 = new JLabel("<HTML><BODY>生成件数：</BODY></HTML>", JLabel.LEFT);
		
		// The line count uses the 0–3000000 bound pair. applyOption stores this text as-is under
		// "NumberOfLines" rather than parsing it.
		field21 = new LimitedTextField(new IntegerDocument(), Integer.toString(template.getNumOfOutput()));
		// Only the width is fixed, at 100 pixels; the field's own preferred height is kept.
		field21.setPreferredSize(new Dimension(100, field21.getPreferredSize().height));
		field21.addFocusListener(new LimitedIntegerFocusListener(0, 3000000));
		
		JLabel label21b = new JLabel(" 件", JLabel.LEFT);
		
		Box box21 = Box.createHorizontalBox();
		box21.add(label21);
		box21.add(Box.createHorizontalStrut(10));
		box21.add(field21);
		box21.add(label21b);
		box21.add(Box.createHorizontalGlue());
		box21.add(Box.createHorizontalStrut(430));
		box21.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		
		pane2.add(box21);
		
		JLabel label22 = new JLabel("<HTML><BODY>出力ファイル名：</BODY></HTML>", JLabel.LEFT);
		
		field22 = new JTextField(template.getOutputFileName(), 34);
		// The file name is read-only, so the only way to change it is the "参照" button, which
		// writes a chosen absolute path into this field.
		field22.setEditable(false);
		
		JButton button22 = new JButton("参照");
		button22.addActionListener(new OutputFileSelectorButtonAction(this));
		
		Box box22a = Box.createHorizontalBox();
		box22a.add(label22);
		box22a.add(Box.createHorizontalGlue());
		box22a.add(Box.createHorizontalStrut(100));
		box22a.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		
		pane2.add(box22a);
		
		Box box22b = Box.createHorizontalBox();
		box22b.add(field22);
		box22b.add(Box.createHorizontalStrut(3));
		box22b.add(button22);
		box22b.add(Box.createHorizontalGlue());
		box22b.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 15));
		
		pane2.add(box22b);
		
		JLabel label23 = new JLabel("<HTML><BODY>出力文字コード：</BODY></HTML>", JLabel.LEFT);
		
		Vector<ComboBoxItem> dataset23 = new Vector<ComboBoxItem>();
		dataset23.add(new ComboBoxItem("Shift_JIS", "Charset", "MS932"));
		dataset23.add(new ComboBoxItem("UTF-8", "Charset", "UTF8"));
		dataset23.add(new ComboBoxItem("EUC-JP", "Charset", "EUC_JP"));
		combo23 = new AdjustComboBox(dataset23);
		// Selects the charset item whose stored value ("MS932", "UTF8" or "EUC_JP") equals the
		// template's charset string. If no item matches, the combo's initial selection remains.
		for (int i = 0; i < dataset23.size(); i++) {
			if (template.getCharset().equals(dataset23.get(i).getValue())) {
				combo23.setSelectedIndex(i);
				break;
			}
		}
		combo23.setPreferredSize(new Dimension(120, 25));
		
		Box box23 = Box.createHorizontalBox();
		box23.add(label23);
		box23.add(Box.createHorizontalStrut(10));
		box23.add(combo23);
		box23.add(Box.createHorizontalGlue());
		box23.add(Box.createHorizontalStrut(100));
		box23.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		
		pane2.add(box23);
		
		JLabel label24 = new JLabel("<HTML><BODY>改行コード：</BODY></HTML>", JLabel.LEFT);
		label24.setToolTipText("出力ファイルの改行コードを選択してください。Windowsでは一般的に「CR+LF」です。行の終端に付加されます。");
		
		Vector<ComboBoxItem> dataset24 = new Vector<ComboBoxItem>();
		dataset24.add(new ComboBoxItem("CR+LF", "EOL", "CR+LF"));
		dataset24.add(new ComboBoxItem("LF", "EOL", "LF"));
		dataset24.add(new ComboBoxItem("CR", "EOL", "CR"));
		combo24 = new AdjustComboBox(dataset24);
		// The template encodes line endings as 1 for CR+LF, 2 for LF and 3 for CR. Each maps to
		// combo index 0, 1 or 2 in that order. Other values leave the initial selection.
		switch(template.getEol()) {
		case 1:
			combo24.setSelectedIndex(0);
			break;
		case 2:
			combo24.setSelectedIndex(1);
			break;
		case 3:
			combo24.setSelectedIndex(2);
			break;
		}
		combo24.setPreferredSize(new Dimension(120, 25));
		
		Box box24 = Box.createHorizontalBox();
		box24.add(label24);
		box24.add(Box.createHorizontalStrut(10));
		box24.add(combo24);
		box24.add(Box.createHorizontalGlue());
		box24.add(Box.createHorizontalStrut(100));
		box24.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		
		pane2.add(box24);
		
		JLabel label25 = new JLabel("<HTML><BODY>区切り文字：</BODY></HTML>", JLabel.LEFT);
		label25.setToolTipText("列ごとのデータを区切る「区切り文字」を選択してください。「カンマ」を指定するとCSVになります。");
		
		Vector<ComboBoxItem> dataset25 = new Vector<ComboBoxItem>();
		dataset25.add(new ComboBoxItem("カンマ", "Separator", "COMMA"));
		dataset25.add(new ComboBoxItem("半角スペース", "Separator", "SPACE"));
		dataset25.add(new ComboBoxItem("タブ", "Separator", "TAB"));
		dataset25.add(new ComboBoxItem("区切りなし", "Separator", "NULL"));
		dataset25.add(new ComboBoxItem("カンマ（RFC 4180準拠）", "Separator", "RFC4180"));
		combo25 = new AdjustComboBox(dataset25);
		// The template returns the separator as its literal characters, or "RFC4180" for the
		// quoted CSV mode. applyOption writes back the item's keyword ("COMMA", "SPACE", "TAB",
		// "NULL" or "RFC4180") under "Separator". A separator matching none of the five cases
		// leaves the initial selection.
		String separator = template.getSeparator();
		if (",".equals(separator)) {
			combo25.setSelectedIndex(0);
		} else if (" ".equals(separator)) {
			combo25.setSelectedIndex(1);
		} else if ("\t".equals(separator)) {
			combo25.setSelectedIndex(2);
		} else if ("".equals(separator)) {
			combo25.setSelectedIndex(3);
		} else if ("RFC4180".equals(separator)) {
			combo25.setSelectedIndex(4);
		}
		combo25.setPreferredSize(new Dimension(120, 25));
		
		Box box25 = Box.createHorizontalBox();
		box25.add(label25);
		box25.add(Box.createHorizontalStrut(10));
		box25.add(combo25);
		box25.add(Box.createHorizontalGlue());
		box25.add(Box.createHorizontalStrut(100));
		box25.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		
		pane2.add(box25);
		
		tabbedPane.addTab("出力オプション", null, pane2, "疑似個人情報の出力に関するオプションです");
		
		/* ヘッダ／フッタタブ */
		JPanel pane3 = new JPanel();
		pane3.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		
		JLabel label31 = new JLabel("<HTML><BODY>ヘッダ：</BODY></HTML>", JLabel.LEFT);
		label31.setToolTipText("出力ファイルの先頭に出力される文字列を入力してください。");
		
		area31 = new JTextArea(7, 40);
		// The document must be replaced before setText. Calling setText first would put the header
		// into the default document, which setDocument would then discard.
		area31.setDocument(new LimitedPlainDocument(65535));
		area31.setText(template.getHeader());
		area31.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));

		JScrollPane pane31 = new JScrollPane(area31);
		Dimension d31 = pane31.getPreferredSize();
		// Fixes the scroll pane's width at 420 pixels and adds 8 pixels to the height it computed
		// from the text area's 7 rows. The footer pane below uses the same sizing.
		pane31.setPreferredSize(new Dimension(420, d31.height + 8));

		Box box31a = Box.createHorizontalBox();
		box31a.add(label31);
		box31a.add(Box.createHorizontalGlue());
		box31a.add(Box.createHorizontalStrut(200));
		box31a.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		
		pane3.add(box31a);
		
		Box box31b = Box.createHorizontalBox();
		box31b.add(pane31);
		box31b.add(Box.createHorizontalGlue());
		box31b.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 15));
		
		pane3.add(box31b);
		
		JLabel label32 = new JLabel("<HTML><BODY>フッタ：</BODY></HTML>", JLabel.LEFT);
		label32.setToolTipText("出力ファイルの末尾に出力される文字列を入力してください。");
		
		area32 = new JTextArea(7, 40);
		area32.setDocument(new LimitedPlainDocument(65535));
		area32.setText(template.getFooter());
		area32.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));

		JScrollPane pane32 = new JScrollPane(area32);
		Dimension d32 = pane32.getPreferredSize();
		pane32.setPreferredSize(new Dimension(420, d32.height + 8));

		Box box32a = Box.createHorizontalBox();
		box32a.add(label32);
		box32a.add(Box.createHorizontalGlue());
		box32a.add(Box.createHorizontalStrut(200));
		box32a.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		
		pane3.add(box32a);
		
		Box box32b = Box.createHorizontalBox();
		box32b.add(pane32);
		box32b.add(Box.createHorizontalGlue());
		box32b.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 15));
		
		pane3.add(box32b);
		
		tabbedPane.addTab("ヘッダ/フッタ", null, pane3, "出力ファイルのヘッダ（先頭）とフッタ（末尾）を設定します");
		
		//TabbedPaneとマウスの連携
		HelpOnTabbedPaneBorder border = new HelpOnTabbedPaneBorder(tabbedPane, "/manual/4/4_1_1.html");
		tabbedPane.setBorder(border);
		tabbedPane.addMouseListener(border);
		
		enableOptions();
		
		return tabbedPane;
	}
	
	/**
	 * オプションを適用します。
	 */
	public void applyOption() {
		// Copies every component's value into the template, in tab order. Each combo writes its
		// item's property name and value, and the text fields go through typed setters or named
		// properties. The steps run one after another with no rollback. If Integer.parseInt throws
		// NumberFormatException on a field whose text is not an integer, the setters before it
		// have already run and those after it have not.
		template.setProperty(
			((ComboBoxItem)combo11.getSelectedItem()).getName(),
			((ComboBoxItem)combo11.getSelectedItem()).getValue());
		template.setUnderLimitOfAge(Integer.parseInt(field12min.getText()));
		template.setOverLimitOfAge(Integer.parseInt(field12max.getText()));
		// The base date is taken from the calendar label, which is the component the calendar
		// toggle button was given.
		template.setBaseDateOfAgeLimitation(label13date.getCalendar());
		template.setUnderLimitOfYear(Integer.parseInt(field14min.getText()));
		template.setOverLimitOfYear(Integer.parseInt(field14max.getText()));
		template.setProperty(
			((ComboBoxItem)combo15.getSelectedItem()).getName(),
			((ComboBoxItem)combo15.getSelectedItem()).getValue());
		template.setRateOfCreditCard(Integer.parseInt(field16.getText()));
		// Line count and output file name are written as raw strings through setProperty, unlike
		// the age, year and rate fields, which go through int setters.
		template.setProperty("NumberOfLines", field21.getText());
		template.setProperty("OutputFileName", field22.getText());
		template.setProperty(
			((ComboBoxItem)combo23.getSelectedItem()).getName(),
			((ComboBoxItem)combo23.getSelectedItem()).getValue());
		template.setProperty(
			((ComboBoxItem)combo24.getSelectedItem()).getName(),
			((ComboBoxItem)combo24.getSelectedItem()).getValue());
		template.setProperty(
			((ComboBoxItem)combo25.getSelectedItem()).getName(),
			((ComboBoxItem)combo25.getSelectedItem()).getValue());
		// Header and footer text are written exactly as typed, line breaks included.
		template.setProperty("Header", area31.getText());
		template.setProperty("Footer", area32.getText());
	}

	/**
	 * 現在の組み合わせボックスの状態に応じて、どのオプションが使用可能かを設定します。
	 */
	private void enableOptions() {
		// Enables exactly one group of limit rows according to the method value. "none" disables
		// rows 2 through 4, "age" enables the age bounds, base date and calendar button, and
		// "year" enables only the birth-year bounds. Any other value changes nothing in this part.
		String method = ((ComboBoxItem)combo11.getSelectedItem()).getValue();
		if ("none".equals(method)) {
			GUIUtil.setLableEnabled(label12, false);
			field12min.setEnabled(false);
			field12max.setEnabled(false);
			GUIUtil.setLableEnabled(label13, false);
			button13.setEnabled(false);
			GUIUtil.setLableEnabled(label13date, false);
			GUIUtil.setLableEnabled(label14, false);
			field14min.setEnabled(false);
			field14max.setEnabled(false);
		} else if ("age".equals(method)) {
			GUIUtil.setLableEnabled(label12, true);
			field12min.setEnabled(true);
			field12max.setEnabled(true);
			GUIUtil.setLableEnabled(label13, true);
			button13.setEnabled(true);
			GUIUtil.setLableEnabled(label13date, true);
			GUIUtil.setLableEnabled(label14, false);
			field14min.setEnabled(false);
			field14max.setEnabled(false);
		} else if ("year".equals(method)) {
			GUIUtil.setLableEnabled(label12, false);
			field12min.setEnabled(false);
			field12max.setEnabled(false);
			GUIUtil.setLableEnabled(label13, false);
			button13.setEnabled(false);
			GUIUtil.setLableEnabled(label13date, false);
			GUIUtil.setLableEnabled(label14, true);
			field14min.setEnabled(true);
			field14max.setEnabled(true);
		}
		// The credit-card rate row is enabled only when index 0 ("排他にする") is selected, because the
		// rate applies only when bank account and credit card are exclusive.
		if (combo15.getSelectedIndex() == 0) {
			GUIUtil.setLableEnabled(label16, true);
			GUIUtil.setLableEnabled(label16b, true);
			field16.setEnabled(true);
		} else {
			GUIUtil.setLableEnabled(label16, false);
			GUIUtil.setLableEnabled(label16b, false);
			field16.setEnabled(false);
		}
	}
	
	/**
	 * ダイアログを閉じるアクションです。
	 */
	private class CloseDialogAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			GlobalOptionDialog.this.setVisible(false);
		}
	}
	
	/**
	 * オプションの変更を適用するだけのアクションです。
	 */
	private class ApplyDialogAction implements ActionListener {
		/**
		 * Apply writes the options into the template and calls GUIUtil.checkEditedFlag, but leaves
		 * the dialog open so the user can keep editing.
		 */
		public void actionPerformed(ActionEvent e) {
			applyOption();
			GUIUtil.checkEditedFlag();
		}
	}
	
	/**
	 * オプションの変更を適用してダイアログを閉じるアクションです。
	 */
	private class OKDialogAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// OK applies and calls checkEditedFlag before hiding. Hiding the dialog ends the modal
			// setVisible call in openDialog.
			applyOption();
			GUIUtil.checkEditedFlag();
			GlobalOptionDialog.this.setVisible(false);
		}
	}

	/**
	 * 全体オプション画面専用の出力ファイル参照ボタンアクション
	 */
	private class OutputFileSelectorButtonAction implements ActionListener {
		/**
		 * The parent component is used only to position the file chooser. The constructor receives
		 * this dialog.
		 */
		private Component parent;

		public OutputFileSelectorButtonAction(Component parent) {
			this.parent = parent;
		}

		public void actionPerformed(ActionEvent e) {
			// The chooser's starting location is built from the template's stored output file
			// name, not from the text currently in field22. A path picked earlier but not yet
			// applied is therefore not where the chooser opens.
			JFileChooser fileChooser = new JFileChooser(template
					.getOutputFileName());
			fileChooser.setDialogTitle("出力ファイルの選択");
			// Only an approved choice replaces the text. The template's stored name is updated
			// later, when OK or Apply runs applyOption.
			if (fileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION)
				field22.setText(fileChooser.getSelectedFile().getAbsolutePath());
		}
	}
}
