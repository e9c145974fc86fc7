/*
 * Moves the row of one column template down one position when fired, then rechecks the edited
 * flag.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

/**
 * テンプレートの行を下に移動するときのリスナです。
 *
 */
public class TemplateRowDownAction
    implements
        ActionListener {

  private AbstractColumnTemplate columnTemplate;

  public TemplateRowDownAction(AbstractColumnTemplate columnTemplate) {
    this.columnTemplate = columnTemplate;
  }

  public void actionPerformed(ActionEvent e) {
    // Column numbers start at 1, so the last row's number equals the list size; e.g. column 3 of 3
    // returns here.
    if (columnTemplate.getColumnNumber() ==
        columnTemplate.getParent().getColumnList().size()) {
      return;
    }

    // downRow takes a 0-based row index, hence the minus one.
    WindowManager.downRow(columnTemplate.getColumnNumber() - 1);
    GUIUtil.checkEditedFlag();
  }
}
