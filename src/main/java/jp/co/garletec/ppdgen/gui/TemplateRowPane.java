/*
 * Builds one row of the template editor as a Swing panel tied to a single column template. The row
 * holds move buttons, a row number, a sample preview, a type selector, column-specific options,
 * prefix and suffix fields, an optional extra-options button and a delete button, all on a two-row
 * GridBagLayout grid. User input goes to listeners and actions that each hold the same column
 * template. The refresh methods redraw the number, sample or background after the template or the
 * row order changes. Deletion opens a dialog from GUIUtil whose callback asks WindowManager to
 * remove the row.
 */
package jp.co.garletec.ppdgen.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.AbstractBorder;

import jp.co.garletec.ppdgen.gui.action.TemplateRowDownAction;
import jp.co.garletec.ppdgen.gui.action.TemplateRowTextListener;
import jp.co.garletec.ppdgen.gui.action.TemplateRowTypeSelectorListener;
import jp.co.garletec.ppdgen.gui.action.TemplateRowUpAction;
import jp.co.garletec.ppdgen.gui.column.AbstractColumnOptionPane;
import jp.co.garletec.ppdgen.gui.component.ImageButton;
import jp.co.garletec.ppdgen.gui.component.LimitedTextField;
import jp.co.garletec.ppdgen.gui.component.OptionSettingDialog;
import jp.co.garletec.ppdgen.gui.component.RowElementBorder;
import jp.co.garletec.ppdgen.gui.component.RowElementPane;
import jp.co.garletec.ppdgen.gui.component.RowLineBorder;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.TemplateUtil;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

/**
 * テンプレートの項目行をあらわすクラスです。
 */
public class TemplateRowPane extends JPanel {

	private static final long serialVersionUID = -3509536945867470012L;
	
	/**
	 * Shared by both add helpers below; each component's constraints are stored in this layout
	 * instance.
	 */
	private GridBagLayout layout = new GridBagLayout();
	/**
	 * One border instance is shared by the row number label and the sample label.
	 */
	private AbstractBorder border = new RowElementBorder();
	/**
	 * The template this row edits and displays; the row number, sample text and selected type are
	 * all read from it.
	 */
	private AbstractColumnTemplate columnTemplate;
	private JButton buttonUp;
	private JButton buttonDown;
	private JLabel rowNumLabel;
	private JLabel sampleLabel;
	private JComboBox typeSelector;
	/**
	 * Created only when the template reports other options and an option pane exists for it;
	 * otherwise it stays null.
	 */
	private OptionSettingDialog optionSettingDialog;
	/**
	 * Looked up from the template in the constructor; when it is null no options button is shown.
	 */
	private AbstractColumnOptionPane columnOptionPane;
	
	/**
	 * コンストラクタです。
	 * 実際に利用するクラスに応じて適切なカラムテンプレートを渡して下さい。
	 * 
	 * @param columnTemplate カラムテンプレート
	 */
	public TemplateRowPane(AbstractColumnTemplate columnTemplate) {
		
		this.columnTemplate = columnTemplate;
		setLayout(layout);
		// The 1024 width is only a preferred size; the weighted columns decide how the actual
		// width is shared.
		setPreferredSize(new Dimension(1024, GUIConstants.ROW_HEIGHT));
		setBorder(new RowLineBorder());
		
		// Starts white; refreshBackground later switches between white and the ultra-light gray by
		// row parity.
		whitening(this);
		
		// 上に移動ボタン
		buttonUp = new ImageButton(
			new ImageIcon(GUIConstants.IMAGE_BUTTON_ROWUP),
			new ImageIcon(GUIConstants.IMAGE_BUTTON_ROWUP_PRESSED),
			new ImageIcon(GUIConstants.IMAGE_BUTTON_ROWUP_ROLLOVER));
		buttonUp.setToolTipText("この列を1つ上に移動する");
		buttonUp.setPreferredSize(new Dimension(31, 19));
		whitening(buttonUp);
		buttonUp.addActionListener(new TemplateRowUpAction(columnTemplate));
		// The up and down buttons share grid column 0, one above the other in rows 0 and 1; every
		// other element spans both rows.
		add(buttonUp, 0, 0, 1, 1);
		
		// 下に移動ボタン
		buttonDown = new ImageButton(
			new ImageIcon(GUIConstants.IMAGE_BUTTON_ROWDOWN),
			new ImageIcon(GUIConstants.IMAGE_BUTTON_ROWDOWN_PRESSED),
			new ImageIcon(GUIConstants.IMAGE_BUTTON_ROWDOWN_ROLLOVER));
		buttonDown.setToolTipText("この列を1つ下に移動する");
		buttonDown.setPreferredSize(new Dimension(31, 19));
		whitening(buttonDown);
		buttonDown.addActionListener(new TemplateRowDownAction(columnTemplate));
		add(buttonDown, 0, 1, 1, 1);
		
		// 行番号
		rowNumLabel = new JLabel(Integer.toString(columnTemplate.getColumnNumber()), JLabel.CENTER);
		rowNumLabel.setForeground(Color.BLACK);
		rowNumLabel.setPreferredSize(new Dimension(40, GUIConstants.ROW_HEIGHT));
		// Minimum equals preferred, so the 40-pixel number column keeps its width when the window
		// narrows.
		rowNumLabel.setMinimumSize(rowNumLabel.getPreferredSize());
		rowNumLabel.setBorder(border);
		add(rowNumLabel, 1, 0, 1, 2);

		// サンプルフィールド
		sampleLabel = new JLabel();
		sampleLabel.setForeground(Color.BLACK);
		sampleLabel.setHorizontalAlignment(JLabel.CENTER);
		// The sample goes through TemplateUtil.parseString2HTML and is wrapped in a one-cell HTML
		// table so the label renders it as HTML; refreshSample builds the same markup, so change
		// both together.
		sampleLabel.setText("<html><table border=0>" +
										"<tr>" +
										"<td align=left valign=center>" +
										TemplateUtil.parseString2HTML(columnTemplate.getSample()) +
										"</td>" +
										"</tr>" +
										"</table></html>");
		// The tooltip shows the raw sample string, not the HTML form.
		sampleLabel.setToolTipText(columnTemplate.getSample());
		sampleLabel.setFocusable(false);
		sampleLabel.setPreferredSize(new Dimension(100, GUIConstants.ROW_HEIGHT));
		sampleLabel.setMinimumSize(sampleLabel.getPreferredSize());
		sampleLabel.setBorder(border);
		// Weight 0.1 lets this column grow; with the options column at 0.3, spare width is split
		// about 1:3, so 400 extra pixels give roughly 100 here and 300 to the options.
		add(sampleLabel, 2, 0, 1, 2, 0.1);
		
		// 項目セレクタ
		typeSelector = TemplateRowUtil.getTemplateTypeSelector();
		typeSelector.setPreferredSize(new Dimension(120, 24));
		typeSelector.setMinimumSize(new Dimension(120, 20));
		// The index is set before the item listener is attached, so this initial selection never
		// reaches TemplateRowTypeSelectorListener.
		typeSelector.setSelectedIndex(TemplateRowUtil.getSelectedIndex(columnTemplate));
		typeSelector.addItemListener(new TemplateRowTypeSelectorListener(columnTemplate));
		add(new RowElementPane(typeSelector, 120), 3, 0, 1, 2);
		
		// カラムごとの特有のオプション
		Component[] optionComponents = columnTemplate.getOptionElements();
		
		// Only one to three option components are placed; with none or more than three, column 4
		// gets no component.
		if (optionComponents.length == 3) {
			add(new RowElementPane(optionComponents[0], optionComponents[1], optionComponents[2], 240),
					4, 0, 1, 2, 0.3);
		}
		else if (optionComponents.length == 2) {
			add(new RowElementPane(optionComponents[0], optionComponents[1], 240),
					4, 0, 1, 2, 0.3);
		}
		else if (optionComponents.length == 1) {
			add(new RowElementPane(optionComponents[0], 240),
					4, 0, 1, 2, 0.3);
		}
		
		// プレフィックス
		JTextField prefix = new LimitedTextField(1024, columnTemplate.getPrefix());
		prefix.setPreferredSize(new Dimension(80, 22));
		prefix.setMinimumSize(new Dimension(80, 22));
		// Every insert or removal in the field's document is reported to a listener that holds the
		// template, tagged "Prefix" here and "Suffix" below.
		prefix.getDocument().addDocumentListener(new TemplateRowTextListener(columnTemplate, "Prefix"));
		add(new RowElementPane(prefix, 80), 5, 0, 1, 2);
		
		// サフィックス
		JTextField suffix = new LimitedTextField(1024, columnTemplate.getSuffix());
		suffix.setPreferredSize(new Dimension(80, 22));
		suffix.setMinimumSize(new Dimension(80, 22));
		suffix.getDocument().addDocumentListener(new TemplateRowTextListener(columnTemplate, "Suffix"));
		add(new RowElementPane(suffix, 80), 6, 0, 1, 2);
		
		columnOptionPane = AbstractColumnOptionPane.getColumnOptionPane(columnTemplate);
		
		// Both conditions must hold: the template must report other options, and a pane must exist
		// for it.
		if (columnTemplate.hasOtherOption() && columnOptionPane != null) {
			optionSettingDialog = new OptionSettingDialog(columnOptionPane);
			JButton buttonToOption = new JButton("その他のオプション");
			buttonToOption.setFont(GUIConstants.FONT_SMALL);
			buttonToOption.setPreferredSize(new Dimension(120, 20));
			buttonToOption.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
			buttonToOption.setForeground(Color.BLACK);
			// OpenDialogAction is an inner class of the dialog, so it is created through that
			// dialog instance and is given this row.
			buttonToOption.addActionListener(optionSettingDialog.new OpenDialogAction(this));
			add(new RowElementPane(buttonToOption, 120), 7, 0, 1, 2);
		}
		else {
			// An empty transparent box fills column 7 at the same 120-pixel width, so rows with
			// and without the options button keep their later columns aligned.
			Box box = Box.createVerticalBox();
			box.setPreferredSize(new Dimension(120, 20));
			box.setOpaque(false);
			add(new RowElementPane(box, 120), 7, 0, 1, 2);
		}
		
		// 削除ボタン
		JButton buttonToDelete = new JButton("削除");
		buttonToDelete.setFont(GUIConstants.FONT_SMALL);
		buttonToDelete.setPreferredSize(new Dimension(65, 20));
		buttonToDelete.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		buttonToDelete.setForeground(Color.BLACK);
		// DeleteRowAction receives this panel as the parent for its dialog.
		buttonToDelete.addActionListener(new DeleteRowAction(this));
		add(new RowElementPane(buttonToDelete, 65), 8, 0, 1, 2);		
	}
	
	/**
	 * サンプルラベルのテキストを更新します。
	 */
	public void refreshSample() {
		// The markup must match the constructor's; call this after the template's sample changes.
		sampleLabel.setText("<html><table border=0>" +
					"<tr>" +
					"<td align=left valign=center>" +
					TemplateUtil.parseString2HTML(columnTemplate.getSample()) +
					"</td>" +
					"</tr>" +
					"</table></html>");
		sampleLabel.setToolTipText(columnTemplate.getSample());
	}
	
	/**
	 * 行番号ラベルのテキストを更新します。
	 */
	public void refreshRowNum () {
		// The displayed column number is 1-based; DeleteRowAction subtracts one to get the edit
		// window's row index.
		rowNumLabel.setText(Integer.toString(columnTemplate.getColumnNumber()));
	}
	
	/**
	 * 列情報をリフレッシュします。
	 */
	public void updateRow() {
		// Only the row number is refreshed here; the sample has its own refreshSample.
		refreshRowNum();
	}
	
	/**
	 * Moves keyboard focus to the up button; the two methods below do the same for the down button
	 * and the type selector.
	 */
	public void focusToUp() {
		buttonUp.requestFocus();
	}
	
	public void focusToDown() {
		buttonDown.requestFocus();
	}
	
	public void focusToTypeSelector() {
		typeSelector.requestFocus();
	}
	
	/**
	 * 指定されたコンポーネントを追加します。
	 * 
	 * @param component コンポーネント
	 * @param x 開始x座標
	 * @param y 開始y座標
	 * @param width 横幅
	 * @param height 縦幅
	 * @return 追加したコンポーネント
	 */
	private Component add(Component component, int x, int y, int width, int height) {
		// Weight 0 leaves the component at its preferred width, without filling spare space.
		return add(component, x, y, width, height, 0);
	}
	
	/**
	 * 指定されたコンポーネントを追加します。
	 * 
	 * @param component コンポーネント
	 * @param x 開始x座標
	 * @param y 開始y座標
	 * @param width 横幅
	 * @param height 縦幅
	 * @param weightx 横幅に対する重み
	 * @return 追加したコンポーネント
	 */
	private Component add(Component component, int x, int y, int width, int height, double weightx) {
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = width;
		constraints.gridheight = height;
		
		// Only positively weighted components stretch horizontally; for others weightx stays 0 and
		// fill stays at its default of NONE.
		if (weightx > 0) {
			constraints.weightx = weightx;
			constraints.fill = GridBagConstraints.HORIZONTAL;
		}
		
		// Puts one pixel of space on the left and two on the right of every cell.
		constraints.insets = new Insets(0, 1, 0, 2);
		
		// The constraints are stored in the layout itself, so the plain add that follows places
		// the component in its cell.
		layout.setConstraints(component, constraints);
		return add(component);
	}
	
	/**
	 * コンポーネントの各色を白に設定します。
	 * 
	 * @param component コンポーネント
	 */
	private void whitening(Component component) {
		component.setBackground(Color.WHITE);
		component.setForeground(Color.WHITE);
	}
	
	/**
	 * コンポーネントの各色をクリームに設定します。
	 * @param component コンポーネント
	 */
	private void creaming(Component component) {
		component.setBackground(GUIConstants.COLOR_ULTRALIGHT_GRAY);
		component.setForeground(GUIConstants.COLOR_ULTRALIGHT_GRAY);
	}
	
	/**
	 * 行の背景色を更新します。
	 * テーブルなので偶数行は白、奇数行はクリーム色です。
	 * 
	 * @param row 行数
	 */
	public void refreshBackground(int row) {
		// Row parity picks the color: rows 0 and 2 are white and rows 1 and 3 ultra-light gray; an
		// odd negative row gives remainder -1 and also falls to the gray branch.
		if (row % 2 == 0)
			whitening(this);
		else
			creaming(this);
	}
	
	public TemplateRowPane(Template template) {
	}
	
	/**
	 * Action for the delete button; it opens the dialog and leaves the deletion itself to the
	 * dialog's callback.
	 */
	private class DeleteRowAction implements ActionListener {
		
		private TemplateRowPane parent;
		
		private DeleteRowAction(TemplateRowPane parent) {
			this.parent = parent;
		}
		
		public void actionPerformed(ActionEvent e) {
			GUIUtil.createRowDeleteDialog(parent, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Converts the 1-based column number to the 0-based row index the edit window
					// expects; the number is read when the callback runs, not when the button was
					// pressed.
					WindowManager.deleteRow(columnTemplate.getColumnNumber() - 1);
				}
			}, parent.columnTemplate.getColumnNumber());
			// Called after the dialog helper returns, on every press of the delete button.
			GUIUtil.checkEditedFlag();
		}
	}
}
