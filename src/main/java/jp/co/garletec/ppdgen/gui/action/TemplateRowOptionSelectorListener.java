/*
 * Copies the option picked in a combo box into the column template's properties, then redraws that
 * row's sample and rechecks the edited flag.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

/**
 * コンボボックスでオプションが変更されたときのリスナです。
 *
 */
public class TemplateRowOptionSelectorListener
    implements
        ItemListener {

  private AbstractColumnTemplate template;

  public TemplateRowOptionSelectorListener(AbstractColumnTemplate template) {
    this.template = template;
  }

  public void itemStateChanged(ItemEvent e) {
    // Item events fire for deselection as well as selection, so only SELECTED is handled and each
    // change applies once.
    if (e.getStateChange() != ItemEvent.SELECTED) {
      return;
    }
    // Each item carries the property name and the value that setProperty stores.
    ComboBoxItem item = (ComboBoxItem) e.getItem();
    template.setProperty(item.getName(), item.getValue());

    // Column numbers start at 1 while rows are indexed from 0.
    WindowManager.refreshSample(template.getColumnNumber() - 1);
    GUIUtil.checkEditedFlag();
  }

}
