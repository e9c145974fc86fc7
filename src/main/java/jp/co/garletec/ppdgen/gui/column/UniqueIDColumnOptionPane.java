/*
 * Builds a one-tab Swing panel that edits the unique-ID table template shared through the column
 * template's parent. It covers the hash function, whether the first or the last position of the
 * hash is compared, the hex number to compare with, and whether matching values are kept or
 * excluded. createTabbedPane reads the current settings into three combos and two radio buttons,
 * and it must run before applyOption, which writes the chosen values back. refresh24 rewrites the
 * radio labels when combo22 or combo23 changes, so their text follows the current position and
 * number.
 */
package jp.co.garletec.ppdgen.gui.column;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.HelpOnTabbedPaneBorder;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

public class UniqueIDColumnOptionPane extends AbstractColumnOptionPane {

    /**
     * Combos for the hash function, the first-or-last choice and the agreement number; applyOption
     * writes each selected item's name and value back as a property.
     */
    private JComboBox       combo21,
                            combo22,
                            combo23;

    /**
     * Radio pair for keeping or excluding matches. Both sit in one ButtonGroup and one of them is
     * selected at build time, so exactly one stays selected afterwards.
     */
    private JRadioButton    radio24a,
                            radio24b;


    private static final String COLUMN_TYPE_NAME = "ID";


    // コンストラクタ
    public UniqueIDColumnOptionPane(AbstractColumnTemplate columnTemplate) {

        super(columnTemplate);

    }

    @Override
    public JTabbedPane createTabbedPane() {

        JTabbedPane tabbedPane = new JTabbedPane();

        JPanel pane2 = new JPanel();
        pane2.setLayout(new FlowLayout(FlowLayout.LEFT,10,10));

        JLabel label20 = new JLabel("<HTML><BODY>ID（8桁の正数）は、次のようにして決定されます。<ol><li>8桁の正数を文字列とみなして、ハッシュ関数によりハッシュを生成する</li><li>ハッシュの先頭、または末尾の1バイトが、指定した数のものを選択する</li></ol>このダイアログでは、IDを選択する条件を設定することができます。</BODY></HTML>", JLabel.LEFT);
        pane2.add(label20);
        pane2.add(Box.createHorizontalBox());

        JLabel label21 = new JLabel("<HTML><BODY>IDの選択に使用するハッシュ関数：</BODY></HTML>", JLabel.LEFT);
        Vector<ComboBoxItem> dataset21 = new Vector<>();
        dataset21.add(new ComboBoxItem("MD5", "HashFunction", "MD5"));
        dataset21.add(new ComboBoxItem("SHA-1", "HashFunction", "SHA-1"));
        combo21 = new AdjustComboBox(dataset21);
        // Selects the item whose value equals the template's hash function name, so "SHA-1" picks
        // index 1; if no item equals it, no index is set here.
        for (int i=0;i<dataset21.size();i++) {
            if (columnTemplate.getParent().getUniqueIDTableTemplate().getHashFunction().equals(dataset21.get(i).getValue()))
            {
                combo21.setSelectedIndex(i);
                break;
            }
        }
        combo21.setPreferredSize(new Dimension(80,25));
        Box box21 = Box.createHorizontalBox();
        box21.add(label21);
        box21.add(Box.createHorizontalStrut(10));
        box21.add(combo21);
        box21.add(Box.createHorizontalGlue());
        box21.add(Box.createHorizontalStrut(440));
        box21.setBorder(BorderFactory.createEmptyBorder(15,10,0,10));
        pane2.add(box21);

        JLabel label22 = new JLabel("<HTML><BODY>IDの選択に先頭の数字を使うか、末尾の数字を使うか：</BODY></HTML>", JLabel.LEFT);
        Vector<ComboBoxItem> dataset22 = new Vector<>();
        dataset22.add(new ComboBoxItem("先頭", "FirstOrLast", "first"));
        dataset22.add(new ComboBoxItem("末尾", "FirstOrLast", "last"));
        combo22 = new AdjustComboBox(dataset22);
        // A template that agrees at the end selects index 1 ("last"), and any other template
        // selects index 0 ("first").
        combo22.setSelectedIndex(
                columnTemplate.getParent().getUniqueIDTableTemplate().isAgreeAtTheEnd()
                ? 1
                : 0
        );
        combo22.setPreferredSize(new Dimension(80,25));
        // This listener is attached while combo23 and the radios are still null, and refresh24
        // dereferences all of them. So combo22's selection must not change before they exist,
        // which is why the selection is set just above, before attaching.
        combo22.addItemListener(
            new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    refresh24();
                }
            }
        );
        Box box22 = Box.createHorizontalBox();
        box22.add(label22);
        box22.add(Box.createHorizontalStrut(10));
        box22.add(combo22);
        box22.add(Box.createHorizontalGlue());
        box22.add(Box.createHorizontalStrut(440));
        box22.setBorder(BorderFactory.createEmptyBorder(1,10,0,10));
        pane2.add(box22);

        JLabel label23 = new JLabel("<HTML><BODY>IDの選択に使用する数：</BODY></HTML>", JLabel.LEFT);
        Vector<ComboBoxItem> dataset23 = new Vector<>();
        dataset23.add(new ComboBoxItem("0x0", "Number", "0x0"));
        dataset23.add(new ComboBoxItem("0x1", "Number", "0x1"));
        dataset23.add(new ComboBoxItem("0x2", "Number", "0x2"));
        dataset23.add(new ComboBoxItem("0x3", "Number", "0x3"));
        dataset23.add(new ComboBoxItem("0x4", "Number", "0x4"));
        dataset23.add(new ComboBoxItem("0x5", "Number", "0x5"));
        dataset23.add(new ComboBoxItem("0x6", "Number", "0x6"));
        dataset23.add(new ComboBoxItem("0x7", "Number", "0x7"));
        dataset23.add(new ComboBoxItem("0x8", "Number", "0x8"));
        dataset23.add(new ComboBoxItem("0x9", "Number", "0x9"));
        dataset23.add(new ComboBoxItem("0xA", "Number", "0xA"));
        dataset23.add(new ComboBoxItem("0xB", "Number", "0xB"));
        dataset23.add(new ComboBoxItem("0xC", "Number", "0xC"));
        dataset23.add(new ComboBoxItem("0xD", "Number", "0xD"));
        dataset23.add(new ComboBoxItem("0xE", "Number", "0xE"));
        dataset23.add(new ComboBoxItem("0xF", "Number", "0xF"));
        combo23 = new AdjustComboBox(dataset23);
        // Each item value becomes an int by stripping the leading 0x and parsing in base 16, so
        // "0xA" becomes "A" and then 10. That int is compared with the template's agreement
        // number, and the first equal item is selected.
        for (int i=0;i<dataset23.size();i++) {
            if (columnTemplate.getParent().getUniqueIDTableTemplate().getAgreementNumber() == Integer.parseInt(dataset23.get(i).getValue().replaceFirst("0x", ""), 16))
            {
                combo23.setSelectedIndex(i);
                break;
            }
        }
        combo23.setPreferredSize(new Dimension(80,25));
        combo23.addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        refresh24();
                    }
                }
        );
        Box box23 = Box.createHorizontalBox();
        box23.add(label23);
        box23.add(Box.createHorizontalStrut(10));
        box23.add(combo23);
        box23.add(Box.createHorizontalGlue());
        box23.add(Box.createHorizontalStrut(440));
        box23.setBorder(BorderFactory.createEmptyBorder(1,10,0,10));
        pane2.add(box23);

        JLabel label24 = new JLabel("<HTML><BODY>IDの選択条件：</BODY></HTML>", JLabel.LEFT);
        radio24a = new JRadioButton();
        radio24b = new JRadioButton();
        ButtonGroup group = new ButtonGroup();
        group.add(radio24a);
        group.add(radio24b);
        if (columnTemplate.getParent().getUniqueIDTableTemplate().isInclude()) {
            radio24a.setSelected(true);
        }
        else {
            radio24b.setSelected(true);
        }
        Box box24 = Box.createHorizontalBox();
        box24.add(label24);
        box24.add(Box.createHorizontalGlue());
        box24.add(Box.createHorizontalStrut(440));
        box24.setBorder(BorderFactory.createEmptyBorder(5,10,0,10));
        Box box24a = Box.createHorizontalBox();
        box24a.add(radio24a);
        box24a.add(Box.createHorizontalGlue());
        box24a.add(Box.createHorizontalStrut(420));
        box24a.setBorder(BorderFactory.createEmptyBorder(0,30,0,10));
        Box box24b = Box.createHorizontalBox();
        box24b.add(radio24b);
        box24b.add(Box.createHorizontalGlue());
        box24b.add(Box.createHorizontalStrut(420));
        box24b.setBorder(BorderFactory.createEmptyBorder(0,30,0,10));
        pane2.add(box24);
        pane2.add(box24a);
        pane2.add(box24b);
        // Gives the radio buttons their first text; the item listeners only update it on later
        // changes.
        refresh24();


        tabbedPane.addTab("『ID』全体のオプション",null,pane2,"この列だけでなく『ID』の全ての列に適用されるオプションです。");

        HelpOnTabbedPaneBorder tabbedPaneBorder = new HelpOnTabbedPaneBorder(tabbedPane,"/manual/4/4_3_1.html");
        tabbedPane.setBorder(tabbedPaneBorder);
        tabbedPane.addMouseListener(tabbedPaneBorder);


        return tabbedPane;

    }

    @Override
    public void applyOption() {

        // Writes three properties named HashFunction, FirstOrLast and Number, for example with
        // "SHA-1", "last" and "0xA". This needs createTabbedPane to have run, because the combos
        // and radios are created there.
        columnTemplate.getParent().getUniqueIDTableTemplate().setProperty(((ComboBoxItem)combo21.getSelectedItem()).getName(), ((ComboBoxItem)combo21.getSelectedItem()).getValue());
        columnTemplate.getParent().getUniqueIDTableTemplate().setProperty(((ComboBoxItem)combo22.getSelectedItem()).getName(), ((ComboBoxItem)combo22.getSelectedItem()).getValue());
        columnTemplate.getParent().getUniqueIDTableTemplate().setProperty(((ComboBoxItem)combo23.getSelectedItem()).getName(), ((ComboBoxItem)combo23.getSelectedItem()).getValue());
        // Because the ButtonGroup keeps exactly one radio selected, radio24b being selected maps
        // to include false.
        if (radio24a.isSelected()) {
            columnTemplate.getParent().getUniqueIDTableTemplate().setInclude(true);
        }
        else {
            columnTemplate.getParent().getUniqueIDTableTemplate().setInclude(false);
        }

    }

    // private util
    private void refresh24() {

        // Builds each label from combo22's title and combo23's value, so 末尾 with 0xA gives "末尾 が
        // 0xA のものをIDとして選択する".
        radio24a.setText(
                (((ComboBoxItem)combo22.getSelectedItem()).getTitle()) + " が "
                + ((ComboBoxItem)combo23.getSelectedItem()).getValue() + " のものをIDとして選択する"
        );

        // Differs from the first label only in the 以外 wording, marking the excluding choice that
        // applyOption stores as include false.
        radio24b.setText(
                (((ComboBoxItem)combo22.getSelectedItem()).getTitle()) + " が "
                        + ((ComboBoxItem)combo23.getSelectedItem()).getValue() + " 以外のものをIDとして選択する"
        );

    }

}
