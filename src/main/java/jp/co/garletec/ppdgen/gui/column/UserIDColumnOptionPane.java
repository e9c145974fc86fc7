/*
 * Builds the option tab for the user ID column type. Its one setting, whether generated user IDs
 * must be unique, is stored on the user ID table template reached through the column template's
 * parent, not on this column. createTabbedPane reads that template's isUnique to preselect the
 * combo box and keeps the box in combo21. applyOption later writes the selected item's name and
 * value back with setProperty, so createTabbedPane must run before applyOption, or combo21 is
 * still null.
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
import javax.swing.SwingConstants;

import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.HelpOnTabbedPaneBorder;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

/**
 * 「ユーザID」列の「全体のオプション」のタブを表示するためのComponentを提供する
 */
public class UserIDColumnOptionPane extends AbstractColumnOptionPane {

	/** コンボボックス 2-1 : ユニーク性が保証されるかどうか */
	private JComboBox combo21;

	/**
	 * Used in both the tab title and its tooltip.
	 */
	private static final String COLUMN_TYPE_NAME = "ユーザID";

	/**
	 * コンストラクタ
	 * @param columnTemplate
	 */
	public UserIDColumnOptionPane(final AbstractColumnTemplate columnTemplate) {
		super(columnTemplate);
	}

	/**
	 * JTabbedPaneを新たに生成して返す.
	 * @return JTabbedPane
	 */
	@Override
	public JTabbedPane createTabbedPane() {

		final JTabbedPane tabbedPane = new JTabbedPane();

		// ＜２－１＞ ユーザID特有オプション(ユニーク性が付加される可能性)
		final JPanel pane2 = new JPanel();
		pane2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

		final JLabel label21 = new JLabel("<HTML><BODY>ユニーク性を保証するか：</BODY></HTML>", SwingConstants.LEFT);
		label21.setToolTipText("<HTML><BODY>ユニーク性を保証すると、生成速度が遅くなるだけでなく、多くのメモリを必要とします。</BODY></HTML>");

		final Vector<ComboBoxItem> dataset21 = new Vector<ComboBoxItem>();
		// The second and third arguments are what applyOption passes to setProperty; choosing this
		// item sets IsUnique to "true".
		dataset21.add(new ComboBoxItem("保証する", "IsUnique", "true"));
		dataset21.add(new ComboBoxItem("保証しない", "IsUnique", "false"));
		// Built from a Vector, so AdjustComboBox measures the item labels and can widen its popup
		// past the 120-pixel width set below.
		combo21 = new AdjustComboBox(dataset21);
		// Index 0 is "true" and index 1 is "false", so this ternary depends on the order of the
		// items added above.
		combo21.setSelectedIndex(columnTemplate.getParent().getUserIDTableTemplate().isUnique() ? 0 : 1);
		combo21.setPreferredSize(new Dimension(120, 25));

		final Box box21 = Box.createHorizontalBox();
		box21.add(label21);
		box21.add(Box.createHorizontalStrut(10));
		box21.add(combo21);
		box21.add(Box.createHorizontalGlue());
		box21.add(Box.createHorizontalStrut(440));
		box21.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		pane2.add(box21);

        tabbedPane.addTab(
        		"『" + COLUMN_TYPE_NAME + "』全体のオプション",
        		null,
        		pane2,
        		"この列だけでなく『" + COLUMN_TYPE_NAME + "』の全ての列に適用されるオプションです。");

		// The border only draws the manual link; it must also be added as a mouse listener,
		// because clicks on the drawn link reach the tabbed pane and not the link.
		final HelpOnTabbedPaneBorder border = new HelpOnTabbedPaneBorder(tabbedPane, "/manual/4/4_3_10.html");
		tabbedPane.setBorder(border);
		tabbedPane.addMouseListener(border);
        return tabbedPane;
	}

	/**
	 * JTabbedPaneで選択された内容をユーザIDのテーブルテンプレートに適用する。
	 */
	@Override
	public void applyOption() {

		// ＜２－１＞ ユーザID特有オプション(ユニーク性が付加される可能性)
		columnTemplate.getParent().getUserIDTableTemplate().setProperty(((ComboBoxItem)combo21.getSelectedItem()).getName(), ((ComboBoxItem)combo21.getSelectedItem()).getValue());
	}
}
