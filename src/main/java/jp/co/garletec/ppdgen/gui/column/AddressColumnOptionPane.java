/*
 * Option editor for address columns, with one tab holding a single choice: whether cities without
 * a town name are left out. The setting lives on the parent template's address table template and
 * not on the column, so it applies to every address column, as the tab title and tooltip state.
 * createTabbedPane sets the combo from the current flag and keeps it in a field that applyOption
 * later reads, so it must run first.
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
import jp.co.garletec.ppdgen.run.constant.GUIConstants;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

public class AddressColumnOptionPane
		extends
		AbstractColumnOptionPane {

	/**
	 * Created in createTabbedPane; applyOption reads its selection.
	 */
	private JComboBox combo21;

	private static final String COLUMN_TYPE_NAME = "住所";

	public AddressColumnOptionPane(AbstractColumnTemplate columnTemplate) {
		super(columnTemplate);
	}

	public JTabbedPane createTabbedPane() {
		JTabbedPane tabbedPane = new JTabbedPane();

		JPanel pane2 = new JPanel();
		pane2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

		JLabel label21 = new JLabel("<HTML><BODY>町名のない市区町村を除外するか：</BODY></HTML>", SwingConstants.LEFT);

		label21.setToolTipText("町名のない市区町村を除外しない場合、" +
				"実在する住所と一致する確率が高まります。");

		Vector<ComboBoxItem> dataset = new Vector<ComboBoxItem>();

		// Both items share one property name and differ only in the value string "true" or
		// "false", so applyOption always writes the same key.
		dataset.add(new ComboBoxItem("除外する", "ExceptCityWithoutTown", Boolean.toString(true)));
		dataset.add(new ComboBoxItem("除外しない", "ExceptCityWithoutTown", Boolean.toString(false)));


		combo21 = new AdjustComboBox(dataset);
		// Index 0 is the "exclude" item and 1 is "do not exclude", so this mapping depends on the
		// order in which the dataset was filled.
		combo21.setSelectedIndex(
				columnTemplate.getParent().getAddressTableTemplate().isExceptCityWithoutTown() ?
						0 : 1);
		combo21.setPreferredSize(new Dimension(120, 25));

		Box box21 = Box.createHorizontalBox();

		box21.add(label21);
		box21.add(Box.createHorizontalStrut(10));
		box21.add(combo21);
		box21.add(Box.createHorizontalGlue());
		box21.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		pane2.add(box21);


		// Shows the tooltip's text again in small type under the choice.
		JLabel label22 = new JLabel(
				"<HTML><BODY>（町名のない市区町村を除外しない場合、" +
				"実在する住所と一致する確率が高まります。）</BODY></HTML>", SwingConstants.LEFT);
		label22.setFont(GUIConstants.FONT_SMALL);

		label22.setBorder(BorderFactory.createEmptyBorder(6, 10, 0, 10));

		pane2.add(label22);

		pane2.add(Box.createVerticalGlue());



		tabbedPane.addTab("『" + COLUMN_TYPE_NAME + "』全体のオプション",
				null,
				pane2,
				"この列だけでなく『" + COLUMN_TYPE_NAME + "』の全ての列に適用されるオプションです。");



		// The help border is set as the tabbed pane's border and is also registered as its mouse
		// listener, pointing at the manual page path given.
		HelpOnTabbedPaneBorder border = new HelpOnTabbedPaneBorder(tabbedPane, "/manual/4/4_3_8.html");
		tabbedPane.setBorder(border);

		tabbedPane.addMouseListener(border);

		return tabbedPane;
	}

	public void applyOption() {
		// The selected item supplies both the key and the string value written to the address
		// table template.
		columnTemplate.getParent().getAddressTableTemplate().setProperty(
				((ComboBoxItem) combo21.getSelectedItem()).getName(),
				((ComboBoxItem) combo21.getSelectedItem()).getValue());
	}

}
