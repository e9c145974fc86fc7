/*
 * Option editor for age columns, with one tab where the base date for age calculation is chosen.
 * The date is shown in a calendar label filled from the template, a toggle button is built with
 * that label, and applyOption copies the label's calendar back into the template. createTabbedPane
 * must run first because it creates the label that applyOption reads.
 */
package jp.co.garletec.ppdgen.gui.column;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import jp.co.garletec.ppdgen.gui.component.HelpOnTabbedPaneBorder;
import jp.co.garletec.ppdgen.gui.component.calendar.CalendarLabel;
import jp.co.garletec.ppdgen.gui.component.calendar.CalendarToggleButton;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;
import jp.co.garletec.ppdgen.template.column.AgeColumnTemplate;

public class AgeColumnOptionPane extends
    AbstractColumnOptionPane {

  /**
   * Kept in a field so that applyOption can read the date shown.
   */
  private CalendarLabel label12;

  public AgeColumnOptionPane(AbstractColumnTemplate columnTemplate) {
    super(columnTemplate);
  }

  public JTabbedPane createTabbedPane() {
    JTabbedPane tabbedPane = new JTabbedPane();

    JPanel pane1 = new JPanel();
    pane1.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

    JLabel label11 = new JLabel("<HTML><BODY>年齢基準日：</BODY></HTML>", SwingConstants.LEFT);

    label11.setToolTipText("年齢を計算する基準日です。");

    // The cast relies on the template being an AgeColumnTemplate, which the base class factory
    // checks before creating this pane.
    label12 = new CalendarLabel(((AgeColumnTemplate)columnTemplate).getBaseDateOfAge());
    label12.setFont(GUIConstants.FONT_BIG);
    label12.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    // Pads the label's own preferred size by 20 wide and 16 high; e.g. 100 by 20 becomes 120 by
    // 36, leaving room around the date inside the bevel border.
    label12.setPreferredSize(new Dimension(label12.getPreferredSize().width + 20,
        label12.getPreferredSize().height + 16));
    label12.setHorizontalAlignment(SwingConstants.CENTER);

    // The button is given the label, which holds the date that applyOption later reads.
    CalendarToggleButton button13 = new CalendarToggleButton(new ImageIcon(GUIConstants.IMAGE_ICON_CALENDAR), label12);
    button13.setToolTipText("カレンダーを開く");

    Box box11 = Box.createHorizontalBox();

    box11.add(label11);
    box11.add(Box.createHorizontalStrut(10));
    box11.add(label12);
    box11.add(Box.createHorizontalStrut(5));
    box11.add(button13);
    box11.add(Box.createHorizontalGlue());
    box11.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

    pane1.add(box11);

    // The title uses the 1-based column number, e.g. the first column reads as column 1.
    tabbedPane.addTab("第" + columnTemplate.getColumnNumber() + "列のオプション",
        null,
        pane1,
        "この列だけに適用されるオプションです。");



    HelpOnTabbedPaneBorder border = new HelpOnTabbedPaneBorder(tabbedPane, "/manual/4/4_3_4.html");
    tabbedPane.setBorder(border);

    tabbedPane.addMouseListener(border);

    return tabbedPane;
  }

  /**
   * Writes whatever date the label holds at that moment, so an untouched label writes back the
   * template's original date.
   */
  public void applyOption() {
    ((AgeColumnTemplate)columnTemplate).setBaseDateOfAge(label12.getCalendar());
  }
}
