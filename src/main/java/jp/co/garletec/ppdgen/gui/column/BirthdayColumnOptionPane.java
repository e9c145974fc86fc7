/*
 * Builds the per-column option tab for birthday columns and copies the chosen formats back into
 * the column template. Five combo boxes cover the year format, the Japanese era notation, whether
 * an era's first year is written as 元, the month format and the day format; each is preselected
 * from the template's current setting. The year combo box drives enableJapaneseEraOptions, which
 * switches the era and first-year controls and their labels on or off. applyOption writes all five
 * selected name/value pairs into the column template itself and relies on createTabbedPane having
 * assigned the fields first.
 */
package jp.co.garletec.ppdgen.gui.column;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.HelpOnTabbedPaneBorder;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;
import jp.co.garletec.ppdgen.template.column.BirthdayColumnTemplate;

/**
 * カラムオプションの「生まれ日」タイプのテンプレート用ＧＵＩです。
 * 
 * @see jp.co.garletec.ppdgen.template.column.BirthdayColumnTemplate
 */
public class BirthdayColumnOptionPane extends AbstractColumnOptionPane {

	/**あとで値を取得できるようにする。**/
	private JComboBox combo11;
	/**
	 * Kept as a field, unlike labels 11, 14 and 15, so enableJapaneseEraOptions can grey it out
	 * together with combo12; label13 is held for the same reason.
	 */
	private JLabel label12;
	private JComboBox combo12;
	private JLabel label13;
	private JComboBox combo13;
	private JComboBox combo14;
	private JComboBox combo15;
		
	/**
	 * コンストラクター。
	 * BirthdayColumnOptionPaneクラスで使うデータはColumnTemplateにあるので、
	 * それを取得できるようにするため。
	 * @param columnTemplate ColumnTemplateのオブジェクト
	 */
	public BirthdayColumnOptionPane(AbstractColumnTemplate columnTemplate){
		super(columnTemplate);
	}
	
	/**
	 * オプションタブの作成です。
	 */
	@Override
	public JTabbedPane createTabbedPane(){
		JTabbedPane tabbedPane = new JTabbedPane();
		JPanel pane1 = new JPanel();
		pane1.setLayout(new FlowLayout(FlowLayout.LEFT , 10 , 10));
		
		JLabel label11 = new JLabel("<HTML><BODY>表記形式（年）：</BODY></HTML>" , JLabel.LEFT);
		label11.setToolTipText("生まれ年の表記形式です。");
		Vector<ComboBoxItem> dataset11 = new Vector<ComboBoxItem>();
		dataset11.add(new ComboBoxItem("YYYY （西暦4桁）" , "FormatOfYear" , 1));
		dataset11.add(new ComboBoxItem("YY （西暦下2桁）" , "FormatOfYear" , 2));
		dataset11.add(new ComboBoxItem("YY （和暦2桁）" , "FormatOfYear" , 3));
		dataset11.add(new ComboBoxItem("Y （和暦）" , "FormatOfYear" , 4));
		combo11 = new AdjustComboBox(dataset11);
		// Stored year codes 1 to 4 match the dataset11 items in order, so code n selects index
		// n-1; for example, code 3 selects the Japanese two-digit year at index 2. Any other code
		// leaves the combo box's selection as it was.
		switch(((BirthdayColumnTemplate)columnTemplate).getRepresentationOfYear()){
		case 1:
			combo11.setSelectedIndex(0);
			break;
		case 2:
			combo11.setSelectedIndex(1);
			break;
		case 3:
			combo11.setSelectedIndex(2);
			break;
		case 4:
			combo11.setSelectedIndex(3);
			break;
		default:
			break;
		}			
		combo11.setPreferredSize(new Dimension( 200 ,  25));
		// The listener is attached only after the initial setSelectedIndex, so no event fires
		// while combo12 and combo13 are still null. Swing reports both the deselected and the
		// newly selected item, so the call may run twice per change; because it recomputes from
		// the current selection, running it again is harmless.
		combo11.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent e){
				enableJapaneseEraOptions();
			}});
		Box box11 = Box.createHorizontalBox();
		box11.add(label11);
		box11.add(Box.createHorizontalStrut(10));
		box11.add(combo11);
		box11.add(Box.createHorizontalGlue());
		box11.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane1.add(box11);
		
		label12 = new JLabel("<HTML><BODY>表記形式（元号）：</BODY></HTML>" , JLabel.LEFT);
		label12.setToolTipText("元号の表記形式です。生まれ年の表記形式が和暦の場合のみ有効です。");
		Vector<ComboBoxItem> dataset12 = new Vector<ComboBoxItem>();
		dataset12.add(new ComboBoxItem("アルファベット1文字（明治：M , 大正：T , 昭和：S , 平成：H）" , "FormatOfJpnEra" , 1));
		dataset12.add(new ComboBoxItem("漢字" , "FormatOfJpnEra" , 2));
		combo12 = new AdjustComboBox(dataset12);
		// Era codes 1 and 2 map to indices 0 and 1, following the same n to n-1 rule.
		switch(((BirthdayColumnTemplate)columnTemplate).getRepresentationOfJapaneseEra()){
		case 1:
			combo12.setSelectedIndex(0);
			break;
		case 2:
			combo12.setSelectedIndex(1);
			break;
		default:
			break;
		}
		combo12.setPreferredSize(new Dimension( 200 ,  25));
		Box box12 = Box.createHorizontalBox();
		box12.add(label12);
		box12.add(Box.createHorizontalStrut(10));
		box12.add(combo12);
		box12.add(Box.createHorizontalGlue());
		// A left inset of 30 instead of 10 indents the era rows under the year row they depend on.
		box12.setBorder(BorderFactory.createEmptyBorder(10, 30, 0, 10));
		pane1.add(box12);
		
		label13 = new JLabel("<HTML><BODY>元号の最初の年を「元」年と表記するか：</BODY></HTML>" , JLabel.LEFT);
		label13.setToolTipText("数字の\"1\"または\"01\"を\"元\"に変換するかどうか設定します。生まれ年の表記形式が和暦の場合のみ有効です。");
		Vector<ComboBoxItem> dataset13 = new Vector<ComboBoxItem>();
		dataset13.add(new ComboBoxItem("表記する" , "UseGANNEN" , "true"));
		dataset13.add(new ComboBoxItem("表記しない" , "UseGANNEN" , "false"));
		combo13 = new AdjustComboBox(dataset13);
		// Index 0 holds "true", so a template that writes 元 for the first era year preselects
		// 表記する.
		if(((BirthdayColumnTemplate)columnTemplate).isUseSpecialValueAtTheFisrtOfEra())
			combo13.setSelectedIndex(0);
		else
			combo13.setSelectedIndex(1);
		
		combo13.setPreferredSize(new Dimension( 120 ,  25));
		Box box13 = Box.createHorizontalBox();
		box13.add(label13);
		box13.add(Box.createHorizontalStrut(10));
		box13.add(combo13);
		box13.add(Box.createHorizontalGlue());
		box13.setBorder(BorderFactory.createEmptyBorder(10, 30, 0, 10));
		pane1.add(box13);
		
		JLabel label14 = new JLabel("<HTML><BODY>表記形式（月）：</BODY></HTML>" , JLabel.LEFT);
		label14.setToolTipText("生まれ月の表記形式です。");
		Vector<ComboBoxItem> dataset14 = new Vector<ComboBoxItem>();
		dataset14.add(new ComboBoxItem("MM（例：01）" , "FormatOfMonth" , 1));
		dataset14.add(new ComboBoxItem("M（例：1）" , "FormatOfMonth" , 2));
		dataset14.add(new ComboBoxItem("MMM（例：Jan）" , "FormatOfMonth" , 3));
		dataset14.add(new ComboBoxItem("MMMMM（例：January）" , "FormatOfMonth" , 4));
		combo14 = new AdjustComboBox(dataset14);
		// Month codes 1 to 4 map to indices 0 to 3; for example, code 4 selects the full month
		// name.
		switch(((BirthdayColumnTemplate)columnTemplate).getRepresentationOfMonth()){
		case 1:
			combo14.setSelectedIndex(0);
			break;
		case 2:
			combo14.setSelectedIndex(1);
			break;
		case 3:
			combo14.setSelectedIndex(2);
			break;
		case 4:
			combo14.setSelectedIndex(3);
			break;
		default:
			break;
		}
		combo14.setPreferredSize(new Dimension( 200 ,  25));
		Box box14 = Box.createHorizontalBox();
		box14.add(label14);
		box14.add(Box.createHorizontalStrut(10));
		box14.add(combo14);
		box14.add(Box.createHorizontalGlue());
		box14.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane1.add(box14);
		
		JLabel label15 = new JLabel("<HTML><BODY>表記形式（日）：</BODY></HTML>" , JLabel.LEFT);
		label15.setToolTipText("生まれ日の表記形式です。");
		Vector<ComboBoxItem> dataset15 = new Vector<ComboBoxItem>();
		dataset15.add(new ComboBoxItem("DD（例：01）" , "FormatOfDay" , 1));
		dataset15.add(new ComboBoxItem("D（例：1）" , "FormatOfDay" , 2));
		combo15 = new AdjustComboBox(dataset15);
		// Day codes 1 and 2 map to indices 0 and 1.
		switch(((BirthdayColumnTemplate)columnTemplate).getRepresentationOfDay()){
		case 1:
			combo15.setSelectedIndex(0);
			break;
		case 2:
			combo15.setSelectedIndex(1);
			break;
		default:
			break;
		}
		combo15.setPreferredSize(new Dimension( 200 ,  25));
		Box box15 = Box.createHorizontalBox();
		box15.add(label15);
		box15.add(Box.createHorizontalStrut(10));
		box15.add(combo15);
		box15.add(Box.createHorizontalGlue());
		box15.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane1.add(box15);
		
		// The tab title embeds the column number; for example, column 3 gives 第3列のオプション.
		tabbedPane.addTab("第" + columnTemplate.getColumnNumber() + "列のオプション", null,
					pane1, "この列だけに適用されるオプションです。");
		
		HelpOnTabbedPaneBorder border =new HelpOnTabbedPaneBorder(tabbedPane , "/manual/4/4_3_3.html");
		tabbedPane.setBorder(border);
		tabbedPane.addMouseListener(border);
		
		// Called once after all combo boxes and labels exist, so the era controls start in the
		// state that matches the preselected year format; the listener only covers later changes.
		enableJapaneseEraOptions();
		return tabbedPane;
	}

	/**
	 * ＧＵＩのオプション入力値をカラムテンプレートに適用する。
	 */
	@Override
	public void applyOption(){
		// Each item carries its own property name and value, so the template receives pairs such
		// as FormatOfYear with the selected code. The era pairs are written even while those
		// controls are disabled.
		columnTemplate.setProperty(((ComboBoxItem)combo11.getSelectedItem()).getName() ,
						((ComboBoxItem)combo11.getSelectedItem()).getValue());
		columnTemplate.setProperty(((ComboBoxItem)combo12.getSelectedItem()).getName() ,
				((ComboBoxItem)combo12.getSelectedItem()).getValue());
		columnTemplate.setProperty(((ComboBoxItem)combo13.getSelectedItem()).getName() ,
				((ComboBoxItem)combo13.getSelectedItem()).getValue());
		columnTemplate.setProperty(((ComboBoxItem)combo14.getSelectedItem()).getName() ,
				((ComboBoxItem)combo14.getSelectedItem()).getValue());
		columnTemplate.setProperty(((ComboBoxItem)combo15.getSelectedItem()).getName() ,
				((ComboBoxItem)combo15.getSelectedItem()).getValue());
	}
	
	/**
	 * 年の表記形式が和暦のときだけ元号関連のオプションを有効にする。
	 */
	private void enableJapaneseEraOptions(){
		// getValue is parsed as an integer, so every dataset11 value must be numeric text.
		int value = Integer.parseInt(((ComboBoxItem)combo11.getSelectedItem()).getValue());
		// The result is true only when the parsed code equals REPRESENTATION_OF_YEAR_YY_JP or
		// REPRESENTATION_OF_YEAR_Y_JP; any other code disables the era combo boxes and their
		// labels.
		boolean enable = (value == BirthdayColumnTemplate.REPRESENTATION_OF_YEAR_YY_JP || value == BirthdayColumnTemplate.REPRESENTATION_OF_YEAR_Y_JP) ? true : false;
		
		combo12.setEnabled(enable);
		combo13.setEnabled(enable);
		
		// The labels are toggled through GUIUtil.setLableEnabled together with the combo boxes, so
		// the greyed-out state covers the whole row.
		GUIUtil.setLableEnabled(label12, enable);
		GUIUtil.setLableEnabled(label13, enable);
	}
}
