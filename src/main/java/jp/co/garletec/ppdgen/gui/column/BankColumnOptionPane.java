/*
 * Builds the option tab for bank-account columns and writes the user's choices back.
 * createTabbedPane reads two settings from the parent's bank table template and preselects a
 * yes/no combo box for each: whether family accounts (name differing from the account holder) are
 * allowed, and whether only test banks are used. applyOption later copies each selected item's
 * name and value into that same shared bank table template, so a change here affects every
 * bank-account column, not just this one. createTabbedPane must run before applyOption, because
 * the combo box fields are only assigned there.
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

import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.HelpOnTabbedPaneBorder;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

/**
 * カラムオプションの「銀行口座」タイプのテンプレート用ＧＵＩです。
 * 
 * @see jp.co.garletec.ppdgen.template.column.BankColumnTemplate
 */
public class BankColumnOptionPane extends AbstractColumnOptionPane {

	/**あとで値を取得できるようにする。**/
	private JComboBox combo21;
	/**
	 * Holds the test-bank choice between createTabbedPane and applyOption; like combo21, it is
	 * null until the tab is built.
	 */
	private JComboBox combo22;
	
	private static final String COLUMN_TYPE_NAME = "銀行口座";
		
	/**
	 * コンストラクター。
	 * BankColumnOptionPaneクラスで使うデータはColumnTemplateにあるので、
	 * それを取得できるようにするため。
	 * @param columnTemplate ColumnTemplateのオブジェクト
	 */
	public BankColumnOptionPane(AbstractColumnTemplate columnTemplate){
		super(columnTemplate);
	}
	
	/**
	 * オプションタブの作成です。
	 */
	@Override
	public JTabbedPane createTabbedPane(){
		JTabbedPane tabbedPane = new JTabbedPane();
		JPanel pane2 = new JPanel();
		pane2.setLayout(new FlowLayout(FlowLayout.LEFT , 10 , 10));
		
		JLabel label21 = new JLabel("<HTML><BODY>家族口座（名前≠口座名義人）を認めるか：</BODY></HTML>" , JLabel.LEFT);
		Vector<ComboBoxItem> dataset = new Vector<ComboBoxItem>();
		dataset.add(new ComboBoxItem("認める" , "AllowFamilyAccount" , "true"));
		dataset.add(new ComboBoxItem("認めない" , "AllowFamilyAccount" , "false"));
		combo21 = new AdjustComboBox(dataset);
		// Index 0 carries "true" and index 1 carries "false", so a template that allows family
		// accounts preselects index 0; reordering the dataset would invert this mapping.
		combo21.setSelectedIndex(columnTemplate.getParent().getBankTableTemplate().isAllowFamilyAccount()? 0 : 1);
		combo21.setPreferredSize(new Dimension( 120 ,  25));
		Box box21 = Box.createHorizontalBox();
		box21.add(label21);
		box21.add(Box.createHorizontalStrut(10));
		box21.add(combo21);
		box21.add(Box.createHorizontalGlue());
		box21.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane2.add(box21);
		
		JLabel label22 = new JLabel("<HTML><BODY>テスト用の銀行に限定するか：</BODY></HTML>" , JLabel.LEFT);
		Vector<ComboBoxItem> dataset2 = new Vector<ComboBoxItem>();
		dataset2.add(new ComboBoxItem("限定する" , "TestBankOnly" , "true"));
		dataset2.add(new ComboBoxItem("限定しない" , "TestBankOnly" , "false"));
		combo22 = new AdjustComboBox(dataset2);
		// Uses the same true-to-0, false-to-1 mapping as combo21, read from isLimitTestBank.
		combo22.setSelectedIndex(columnTemplate.getParent().getBankTableTemplate().isLimitTestBank() ? 0 : 1);
		combo22.setPreferredSize(new Dimension( 120 ,  25));
		Box box22 = Box.createHorizontalBox();
		box22.add(label22);
		box22.add(Box.createHorizontalStrut(10));
		box22.add(combo22);
		box22.add(Box.createHorizontalGlue());
		box22.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane2.add(box22);
		pane2.add(Box.createVerticalGlue());

		tabbedPane.addTab("『銀行口座』全体のオプション", null,
					pane2, "この列だけでなく『銀行口座』の全ての列に適用されるオプションです。");
		
		// The border is also registered as the tabbed pane's mouse listener so it receives mouse
		// events on the pane; it is given the manual page path for this column type.
		HelpOnTabbedPaneBorder border =new HelpOnTabbedPaneBorder(tabbedPane , "/manual/4/4_3_14.html");
		tabbedPane.setBorder(border);
		tabbedPane.addMouseListener(border);
		
		return tabbedPane;
	}

	/**
	 * ＧＵＩのオプション入力値をカラムテンプレートに適用する。
	 */
	@Override
	public void applyOption(){
		// Writes to the parent's bank table template rather than to columnTemplate, which matches
		// the tab's description of these options as shared by all bank-account columns.
		columnTemplate.getParent().getBankTableTemplate().setProperty(
						((ComboBoxItem)combo21.getSelectedItem()).getName() ,
						((ComboBoxItem)combo21.getSelectedItem()).getValue());
		columnTemplate.getParent().getBankTableTemplate().setProperty(
				((ComboBoxItem)combo22.getSelectedItem()).getName() ,
				((ComboBoxItem)combo22.getSelectedItem()).getValue());		
	}
}
