/*
 * Builds a one-tab Swing panel that edits the sex table template reached through the column
 * template's parent. It covers the output codes for male and female, whether a third value is
 * allowed, and that value's code and percent rate. createTabbedPane creates the widgets and seeds
 * them from the template, and it must run before applyOption, which copies their contents back.
 * enableThirdValue ties the third-value field, the rate field and their labels to the allow combo,
 * enabling them only when the allowing item is chosen.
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
import javax.swing.JTextField;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.action.LimitedIntegerFocusListener;
import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.HelpOnTabbedPaneBorder;
import jp.co.garletec.ppdgen.gui.component.IntegerDocument;
import jp.co.garletec.ppdgen.gui.component.LimitedTextField;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

public class SexColumnOptionPane extends AbstractColumnOptionPane {

    private JTextField      field21,
                            field22;
    private JComboBox       combo23;
    private JTextField      field24,field25;
    /**
     * Labels kept as fields so that enableThirdValue can grey them out together with field24 and
     * field25.
     */
    private JLabel          label24,  label25, label25b;

    private static final String COLUMN_TYPE_NAME = "性別";

    // コンストラクタ
    public SexColumnOptionPane(AbstractColumnTemplate columnTemplate) {

        super(columnTemplate);

    }

    @Override
    public JTabbedPane createTabbedPane() {

        JTabbedPane tabbedPane = new JTabbedPane();

        JPanel pane2 = new JPanel();
        pane2.setLayout(new FlowLayout(FlowLayout.LEFT,10,10));

        JLabel label21 = new JLabel("<HTML><BODY>男性の場合の値：</BODY></HTML>", JLabel.LEFT);
        label21.setToolTipText("『1』『男』『男性』『Male』『M』など、男性の場合に出力する値です。");
        // Each text field is seeded from the sex table template shared through the column's
        // parent, so an edit here affects every column sharing that template, as the tab tooltip
        // says.
        field21 = new LimitedTextField(1024,columnTemplate.getParent().getSexTableTemplate().getCodeOfMale());
        field21.setPreferredSize(new Dimension(120,field21.getPreferredSize().height));
        Box box21 = Box.createHorizontalBox();
        box21.add(label21);
        box21.add(Box.createHorizontalStrut(10));
        box21.add(field21);
        box21.add(Box.createHorizontalGlue());
        box21.add(Box.createHorizontalStrut(440));
        box21.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
        pane2.add(box21);

        JLabel label22 = new JLabel("<HTML><BODY>女性の場合の値：</BODY></HTML>", JLabel.LEFT);
        label22.setToolTipText("『2』『女』『女性』『Female』『F』など、女性の場合に出力する値です。");
        field22 = new LimitedTextField(1024,columnTemplate.getParent().getSexTableTemplate().getCodeOfFemale());
        field22.setPreferredSize(new Dimension(120,field22.getPreferredSize().height));
        Box box22 = Box.createHorizontalBox();
        box22.add(label22);
        box22.add(Box.createHorizontalStrut(10));
        box22.add(field22);
        box22.add(Box.createHorizontalGlue());
        box22.add(Box.createHorizontalStrut(440));
        box22.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
        pane2.add(box22);

        JLabel label23 = new JLabel("<HTML><BODY>第三の場合を設定するか：</BODY></HTML>", JLabel.LEFT);
        label23.setToolTipText("『回答なし』など、『男性』『女性』以外の値が存在するときに設定してください");
        Vector<ComboBoxItem> dataset = new Vector<>();
        dataset.add(new ComboBoxItem("設定する", "AllowThirdValue", "true"));
        dataset.add(new ComboBoxItem("設定しない", "AllowThirdValue", "false"));
        combo23 = new AdjustComboBox(dataset);
        // Index 0 means a third value is allowed and index 1 that it is not, and enableThirdValue
        // reads the same mapping. The index is set before the listener is attached, so no event
        // reaches enableThirdValue while field24 and field25 are still null.
        combo23.setSelectedIndex(
                columnTemplate.getParent().getSexTableTemplate().isAllowThirdValue()
                ? 0
                : 1
        );
        combo23.setPreferredSize(new Dimension(120,25));
        // Swing sends one event for the deselected item and one for the selected item, so
        // enableThirdValue runs twice per change; it only sets enabled flags, so the repeat does
        // no harm.
        combo23.addItemListener(
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    enableThirdValue();
                }
            }
        );
        Box box23 = Box.createHorizontalBox();
        box23.add(label23);
        box23.add(Box.createHorizontalStrut(10));
        box23.add(combo23);
        box23.add(Box.createHorizontalGlue());
        box23.add(Box.createHorizontalStrut(440));
        box23.setBorder(BorderFactory.createEmptyBorder(15,10,0,10));
        pane2.add(box23);

        JLabel label23a = new JLabel("<HTML><BODY>（『回答なし』など、『男性』『女性』以外の値が存在するときに設定してください。）</BODY></HTML>", JLabel.LEFT);
        label23a.setFont(GUIConstants.FONT_SMALL);
        label23a.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
        pane2.add(label23a);

        label24 = new JLabel("<HTML><BODY>第三の場合の値：</BODY></HTML>", JLabel.LEFT);
        label24.setToolTipText("『3』『回答なし』など、第三の場合に出力する値です。");
        field24 = new LimitedTextField(1024,columnTemplate.getParent().getSexTableTemplate().getCodeOfThird());
        field24.setPreferredSize(new Dimension(120,field24.getPreferredSize().height));
        Box box24 = Box.createHorizontalBox();
        box24.add(label24);
        box24.add(Box.createHorizontalStrut(10));
        box24.add(field24);
        box24.add(Box.createHorizontalGlue());
        box24.add(Box.createHorizontalStrut(430));
        box24.setBorder(BorderFactory.createEmptyBorder(10,30,0,10));
        pane2.add(box24);

        label25 = new JLabel("<HTML><BODY>第三の場合の確率：</BODY></HTML>", JLabel.LEFT);
        label25.setToolTipText("第三の場合が起こる確率を、百分率（0～100）で指定してください。");
        // The stored integer rate is shown as text, so 15 becomes "15"; the focus listener gets
        // the bounds 0 and 100, the percent range the tooltip asks for.
        field25 = new LimitedTextField(new IntegerDocument(),Integer.toString(columnTemplate.getParent().getSexTableTemplate().getRateOfThird()));
        field25.setPreferredSize(new Dimension(100,field25.getPreferredSize().height));
        field25.addFocusListener(new LimitedIntegerFocusListener(0,100));
        label25b = new JLabel(" ％", JLabel.LEFT);
        Box box25 = Box.createHorizontalBox();
        box25.add(label25);
        box25.add(Box.createHorizontalStrut(10));
        box25.add(field25);
        box25.add(label25b);
        box25.add(Box.createHorizontalGlue());
        box25.add(Box.createHorizontalStrut(430));
        box25.setBorder(BorderFactory.createEmptyBorder(10,30,0,10));
        pane2.add(box25);


        tabbedPane.addTab("『性別』全体のオプション",null,pane2, "この列だけでなく『性別』の全ての列に適用されるオプションです。");


        // One object is installed as both border and mouse listener, so it is drawn around the
        // tabs and also receives mouse events on the tabbed pane; it is given a help page path.
        HelpOnTabbedPaneBorder tabbedPaneBorder = new HelpOnTabbedPaneBorder(tabbedPane,"/manual/4/4_3_5.html");
        tabbedPane.setBorder(tabbedPaneBorder);
        tabbedPane.addMouseListener(tabbedPaneBorder);


        // Matches the third-value widgets to the initial combo selection, because no item event
        // has fired yet.
        enableThirdValue();


        return tabbedPane;

    }

    @Override
    public void applyOption() {

        // Needs createTabbedPane to have run, since every field read here is created there. The
        // third-value code and rate are written even when the combo says no third value.
        columnTemplate.getParent().getSexTableTemplate().setCodeOfMale(field21.getText());
        columnTemplate.getParent().getSexTableTemplate().setCodeOfFemale(field22.getText());
        // The choice is stored as a generic property from the item's name and value, so the second
        // item writes AllowThirdValue with "false".
        columnTemplate.getParent().getSexTableTemplate().setProperty(((ComboBoxItem)combo23.getSelectedItem()).getName(), ((ComboBoxItem)combo23.getSelectedItem()).getValue());
        columnTemplate.getParent().getSexTableTemplate().setCodeOfThird(field24.getText());
        // Empty, non-numeric or int-overflowing text such as "" or "99999999999" throws
        // NumberFormatException and falls back to 0, while "45" is stored as 45.
        int rate = 0;
        try {
            rate = Integer.parseInt(field25.getText());
        } catch (NumberFormatException e) {
            rate = 0;
        }
        columnTemplate.getParent().getSexTableTemplate().setRateOfThird(rate);

    }

    // private Util

    private void enableThirdValue() {

        // Only index 0, the allowing item, enables the third-value widgets; any other index
        // disables them.
        boolean enable = (combo23.getSelectedIndex() == 0);

        field24.setEnabled(enable);
        field25.setEnabled(enable);

        GUIUtil.setLableEnabled(label24, enable);
        GUIUtil.setLableEnabled(label25, enable);
        GUIUtil.setLableEnabled(label25b, enable);

    }

}
