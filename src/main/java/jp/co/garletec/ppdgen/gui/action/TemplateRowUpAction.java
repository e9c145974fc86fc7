/*
 * Moves the row of one column template up one position when fired, then rechecks the edited flag.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

/**
 * テンプレートの行を上に移動するときのリスナです。
 *
 */
public class TemplateRowUpAction
    implements
        ActionListener {

  private AbstractColumnTemplate columnTemplate;

  public TemplateRowUpAction(AbstractColumnTemplate columnTemplate) {
    this.columnTemplate = columnTemplate;
  }

  public void actionPerformed(ActionEvent e) {
    // Column 1 is the first row, so it has nothing above it.
    if (columnTemplate.getColumnNumber() == 1) {
      return;
    }

    // upRow takes a 0-based row index, hence the minus one.
    WindowManager.upRow(columnTemplate.getColumnNumber() - 1);
    GUIUtil.checkEditedFlag();
  }

}
