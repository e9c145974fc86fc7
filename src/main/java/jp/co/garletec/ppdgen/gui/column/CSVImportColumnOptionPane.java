/*
 * Builds the per-column option tab for CSV-import columns and writes the choices back to the
 * column template. Two combo boxes select the import file's character encoding and whether the
 * file starts with a header line, and each is preselected from the template. applyOption must
 * follow createTabbedPane, because the fields are assigned there. It sets the Charset and
 * HasHeaderLine properties from the selected items' name/value pairs on this column's template
 * only.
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
import jp.co.garletec.ppdgen.template.column.CSVImportColumnTemplate;

/**
 * カラムオプションの「ＣＳＶインポート」タイプのテンプレート用ＧＵＩです。
 * 
 * @see jp.co.garletec.ppdgen.template.column.CSVImportColumnTemplate
 */
public class CSVImportColumnOptionPane extends AbstractColumnOptionPane {

	/**あとで値を取得できるようにする。**/
	private JComboBox combo11;
	/**
	 * Holds the header-line choice; like combo11, it is null until createTabbedPane assigns it.
	 */
	private JComboBox combo12;

	/**
	 * コンストラクター。
	 * CSVImportColumnOptionPaneクラスで使うデータはColumnTemplateにあるので、
	 * それを取得できるようにするため。
	 * @param columnTemplate ColumnTemplateのオブジェクト
	 */
	public CSVImportColumnOptionPane(AbstractColumnTemplate columnTemplate) {
		super(columnTemplate);
	}
	
	/**
	 * オプションタブの作成です。
	 */
	@Override
	public JTabbedPane createTabbedPane(){
		JTabbedPane tabbedPane = new JTabbedPane();
		
		//オプションタブの作成。
		JPanel pane1 = new JPanel();
		pane1.setLayout(new FlowLayout(FlowLayout.LEFT , 10 , 10));
		
		/*文字コード*/
		JLabel label11;
		label11 = new JLabel("<HTML><BODY>インポートするファイルの文字コード：</BODY></HTML>" , JLabel.LEFT);
		Vector<ComboBoxItem> dataset11 = new Vector<ComboBoxItem>();
		// Each label shows the common encoding name while the stored value is the Java charset
		// name, so the template saves MS932, UTF8 or EUC_JP rather than the displayed text.
		dataset11.add(new ComboBoxItem("Shift_JIS" , "Charset" , "MS932"));
		dataset11.add(new ComboBoxItem("UTF-8" , "Charset" , "UTF8"));
		dataset11.add(new ComboBoxItem("EUC-JP" , "Charset" , "EUC_JP"));
		combo11 = new AdjustComboBox(dataset11);
		//保存されている文字コードに対応するComboBoxのインデックスを検索。
		for(int i=0; i<dataset11.size(); i++){
			// Scans dataset11 for the item whose value equals the saved charset and selects it,
			// stopping at the first match; for example, a saved UTF8 selects index 1. If nothing
			// matches, the selection is left unchanged.
			if(((CSVImportColumnTemplate)columnTemplate).getCharset().equals(dataset11.get(i).getValue())){
				combo11.setSelectedIndex(i);
				break;
			}
		}
		combo11.setPreferredSize(new Dimension( 80 ,  25));
		Box box11 = Box.createHorizontalBox();
		box11.add(label11);
		box11.add(Box.createHorizontalStrut(10));
		box11.add(combo11);
		box11.add(Box.createHorizontalGlue());
		// Adds a fixed 440-pixel strut after the glue, widening the row's preferred size beyond
		// the label and combo box.
		box11.add(Box.createHorizontalStrut(440));
		box11.setBorder(BorderFactory.createEmptyBorder(15 , 10, 0, 10));
		pane1.add(box11);

		/*ヘッダ行の有無*/
		JLabel label12;
		label12 = new JLabel("<HTML><BODY>ファイルの先頭にヘッダ行があるか：</BODY></HTML>" , JLabel.LEFT);
		Vector<ComboBoxItem> dataset12 = new Vector<ComboBoxItem>();
		dataset12.add(new ComboBoxItem("ある" , "HasHeaderLine" , "true"));
		dataset12.add(new ComboBoxItem("ない" , "HasHeaderLine" , "false"));
		combo12 = new AdjustComboBox(dataset12);
		// Index 0 holds "true", so a template with a header line preselects ある and otherwise ない.
		combo12.setSelectedIndex(((CSVImportColumnTemplate)columnTemplate).isHasHeaderLine()? 0: 1);
		combo12.setPreferredSize(new Dimension( 80 ,  25));
		Box box12 = Box.createHorizontalBox();
		box12.add(label12);
		box12.add(Box.createHorizontalStrut(10));
		box12.add(combo12);
		box12.add(Box.createHorizontalGlue());
		box12.add(Box.createHorizontalStrut(440));
		// A top inset of 1 instead of 15 keeps this row close under the encoding row.
		box12.setBorder(BorderFactory.createEmptyBorder(1 , 10, 0, 10));
		pane1.add(box12);

		tabbedPane.addTab("第" + columnTemplate.getColumnNumber() + "列のオプション", null,
					pane1, "この列だけに適用されるオプションです。");
		
		//ヘルプ用のボーダーを付ける。
		HelpOnTabbedPaneBorder border =new HelpOnTabbedPaneBorder(tabbedPane , "/manual/4/4_3_17.html");
		// The same border object is added as a mouse listener so it receives the tabbed pane's
		// mouse events; it is given this column type's manual page path.
		tabbedPane.setBorder(border);
		tabbedPane.addMouseListener(border);
				
		return tabbedPane;
	}

	/**
	 * ＧＵＩのオプション入力値をカラムテンプレートに適用する。
	 */
	@Override
	public void applyOption(){
		//名前/値のペアをターゲットへ適用。
		//コンボボックスから選択された文字コード。
		columnTemplate.setProperty(((ComboBoxItem)combo11.getSelectedItem()).getName() ,
						((ComboBoxItem)combo11.getSelectedItem()).getValue());
		//コンボボックスから選択されたヘッダの有無。
		columnTemplate.setProperty(((ComboBoxItem)combo12.getSelectedItem()).getName() ,
				((ComboBoxItem)combo12.getSelectedItem()).getValue());		
	}

}
