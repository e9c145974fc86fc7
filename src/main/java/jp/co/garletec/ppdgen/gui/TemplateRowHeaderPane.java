/*
 * Draws a fixed 30-pixel header row of captioned, light-gray labels with tooltips, laid out left
 * to right in grid columns 0-8 of a GridBagLayout. Most cells keep fixed sizes. Only the sample
 * caption (weight 0.1) and the nested panel in column 4 (weight 0.3) take spare width, and both
 * fill it. The nested panel has its own GridBagLayout and holds three RowElementPane wrappers
 * around smaller sub-captions. Every cell goes through coloring so that backgrounds and text
 * colour match across the row.
 */
package jp.co.garletec.ppdgen.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;

import jp.co.garletec.ppdgen.gui.component.RowElementBorder;
import jp.co.garletec.ppdgen.gui.component.RowElementPane;
import jp.co.garletec.ppdgen.gui.component.RowLineBorder;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;

public class TemplateRowHeaderPane extends JPanel {
	private static final long serialVersionUID = 7043211567309360599L;

	// レイアウトマネージャ
	private GridBagLayout layout = new GridBagLayout();

	// 囲み線関連
	private AbstractBorder border = new RowElementBorder(Color.DARK_GRAY);

	public TemplateRowHeaderPane() {
		super();

		this.setLayout(layout);
		// The panel asks for 1024 by 30, and each cell below is 30 high to fit that row height.
		this.setPreferredSize(new Dimension(1024, 30));
		// The whole row gets a RowLineBorder, while individual cells share the RowElementBorder in
		// the border field.
		this.setBorder(new RowLineBorder(Color.DARK_GRAY));

		coloring(this);

		// ========================================================================================
		// 列番号
		Box emptyBox = Box.createVerticalBox();
		// Column 0 is a blank 31-pixel box with no caption, bordered like the other cells.
		emptyBox.setPreferredSize(new Dimension(31, 30));
		emptyBox.setBorder(border);
		coloring(emptyBox);
		add(emptyBox, 0, 0, 1, 1);

		JLabel rowNumLabel = new JLabel("列番号", JLabel.CENTER);
		coloring(rowNumLabel);
		rowNumLabel.setFont(GUIConstants.FONT_SMALL);
		rowNumLabel.setPreferredSize(new Dimension(40, 30));
		// With the minimum equal to the preferred size, GridBagLayout will not shrink this cell
		// below 40 pixels when the panel is narrower than the preferred width of the whole row.
		rowNumLabel.setMinimumSize(rowNumLabel.getPreferredSize());
		rowNumLabel.setBorder(border);
		add(rowNumLabel, 1, 0, 1, 1);

		// ========================================================================================
		// 生成サンプル
		JLabel sampleLabel = new JLabel("生成サンプル", JLabel.CENTER);
		coloring(sampleLabel);
		sampleLabel.setFocusable(false);
		sampleLabel.setPreferredSize(new Dimension(100, 30));
		sampleLabel.setMinimumSize(sampleLabel.getPreferredSize());
		sampleLabel.setBorder(border);
		sampleLabel.setToolTipText("疑似個人情報を自動生成したときのサンプルです");
		// This cell gets weight 0.1 of any spare width and fills it horizontally.
		add(sampleLabel, 2, 0, 1, 1, 0.1);

		// ========================================================================================
		// データ種別関連
		JLabel typeSelectorLabel = new JLabel("データ種別", JLabel.CENTER);
		coloring(typeSelectorLabel);
		typeSelectorLabel.setPreferredSize(new Dimension(120, 30));
		typeSelectorLabel.setMinimumSize(new Dimension(120, 30));
		typeSelectorLabel.setBorder(border);
		typeSelectorLabel.setToolTipText("自動生成するデータの種別を選択します");
		add(typeSelectorLabel, 3, 0, 1, 1);

		JLabel typeSelector2 = new JLabel("データセット", JLabel.CENTER);
		coloring(typeSelector2);
		// The sub-captions are 29 high to sit inside the 29-high nested panel, even though their
		// RowElementPane wrappers are given a height of 30.
		typeSelector2.setPreferredSize(new Dimension(77, 29));
		typeSelector2.setMinimumSize(new Dimension(77, 29));
		typeSelector2.setToolTipText("「データ種別」で選択した種別の中で、さらに細かいデータの組み合わせを選択します");

		JLabel typeSelector3 = new JLabel("表記形式", JLabel.CENTER);
		coloring(typeSelector3);
		typeSelector3.setPreferredSize(new Dimension(77, 29));
		typeSelector3.setMinimumSize(new Dimension(77, 29));
		typeSelector3.setToolTipText("データを表現する文字、もしくはフォーマットを選択します");

		JLabel typeSelector4 = new JLabel("区切り文字", JLabel.CENTER);
		coloring(typeSelector4);
		typeSelector4.setPreferredSize(new Dimension(77, 29));
		typeSelector4.setMinimumSize(new Dimension(77, 29));
		typeSelector4.setToolTipText("生成データが、複数のデータから構成される場合の区切り文字を入力します");

		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(240, 29));
		panel.setMinimumSize(new Dimension(240, 29));
		panel.setLayout(new GridBagLayout());
		panel.setBorder(new RowElementBorder(Color.DARK_GRAY));
		coloring(panel);
		// One constraints object is reused for all three adds, because GridBagLayout stores a copy
		// at each add. Its default RELATIVE gridx places the panes left to right, and weightx 1
		// splits spare width among them equally.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.insets = new Insets(0, 1, 0, 2);
		panel.add(new RowElementPane(
				typeSelector2,
				typeSelector2.getPreferredSize().width,
				30,
				GUIConstants.COLOR_PLAIN,
				Color.DARK_GRAY,
				true), gbc);
		panel.add(new RowElementPane(
				typeSelector3,
				typeSelector3.getPreferredSize().width,
				30,
				GUIConstants.COLOR_PLAIN,
				Color.DARK_GRAY,
				true), gbc);
		panel.add(new RowElementPane(
				typeSelector4,
				typeSelector4.getPreferredSize().width,
				30,
				GUIConstants.COLOR_PLAIN,
				Color.DARK_GRAY,
				false), gbc);
		// The weights are 0.3 here and 0.1 on the sample cell, so spare width is split 3:1. For
		// example, 40 spare pixels give 30 to this panel and 10 to the sample.
		add(panel, 4, 0, 1, 1, 0.3);

		// ========================================================================================
		// その他関連
		JLabel prefix = new JLabel("Prefix", JLabel.CENTER);
		coloring(prefix);
		// Unlike the earlier cells, no minimum size is set here, so GridBagLayout may shrink this
		// cell when the row is short of space.
		prefix.setPreferredSize(new Dimension(80, 30));
		prefix.setToolTipText("生成結果を出力する際に、先頭に文字列を追加します");
		prefix.setBorder(border);
		add(prefix, 5, 0, 1, 1);

		JLabel suffix = new JLabel("Suffix", JLabel.CENTER);
		coloring(suffix);
		suffix.setPreferredSize(new Dimension(80, 30));
		suffix.setToolTipText("生成結果を出力する際に、末尾に文字列を追加します");
		suffix.setBorder(border);
		add(suffix, 6, 0, 1, 1);

		JLabel buttonToOption = new JLabel("その他のオプション", JLabel.CENTER);
		coloring(buttonToOption);
		buttonToOption.setPreferredSize(new Dimension(120, 30));
		buttonToOption.setToolTipText("その他に設定する項目がある場合に、設定画面を表示します");
		buttonToOption.setBorder(border);
		add(buttonToOption, 7, 0, 1, 1);

		JLabel deleteRowLabel = new JLabel("列削除", JLabel.CENTER);
		coloring(deleteRowLabel);
		deleteRowLabel.setFont(GUIConstants.FONT_SMALL);
		deleteRowLabel.setPreferredSize(new Dimension(65, 30));
		deleteRowLabel.setToolTipText("ボタンを押すと、その列を削除します");
		deleteRowLabel.setBorder(border);
		add(deleteRowLabel, 8, 0, 1, 1);
	}

	private Component add(Component c, int x, int y, int w, int h) {
		// This overload gives a zero weight, so the cell takes no spare width and keeps fill NONE.
		return add(c, x, y, w, h, 0.0);
	}
	private Component add(Component c, int x, int y, int w, int h, double wx) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		// Fill is turned on only together with a positive weight. A weight of 0 or below leaves
		// the cell at its own width.
		if (wx > 0) {
			gbc.weightx = wx;
			gbc.fill = GridBagConstraints.HORIZONTAL;
		}
		// Every cell, weighted or not, gets a 1-pixel gap on the left and 2 pixels on the right.
		gbc.insets = new Insets(0, 1, 0, 2);
		layout.setConstraints(c, gbc);

		return add(c);
	}

	/**
	 * This is applied to the panel itself and to every cell, including the sub-captions, so that
	 * backgrounds stay uniform.
	 */
	private void coloring(Component c) {
		c.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		c.setForeground(Color.BLACK);
	}
}
