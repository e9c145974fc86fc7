/*
 * Swaps a column template for a new one of the type chosen in the combo box, keeping its place in
 * the active template's column list, then rebuilds that row and puts focus back on its type
 * selector.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.TemplateRowUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

/**
 * コンボボックスで列種別が選択されたときのリスナです。
 *
 */
public class TemplateRowTypeSelectorListener implements ItemListener {

  private AbstractColumnTemplate columnTemplate;

  public TemplateRowTypeSelectorListener(AbstractColumnTemplate columnTemplate) {
    this.columnTemplate = columnTemplate;
  }

  public void itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      JComboBox typeSelectorComboBox = (JComboBox) e.getSource();
      Template parent = DynamicConstants.activeTemplate;
      // The position is taken before the field is replaced, while the old template is still in the
      // list.
      int index = parent.getColumnList().indexOf(columnTemplate);

      // The field now points at the new template, so the next event on this listener finds the new
      // one's position.
      columnTemplate = TemplateRowUtil.getTemplateByTypeSelector(
          typeSelectorComboBox.getSelectedIndex());
      // The new template is given the active template as parent before it takes the old one's
      // slot.
      columnTemplate.setParent(parent);

      parent.getColumnList().set(index, columnTemplate);

      WindowManager.refreshRow(index);
      WindowManager.focusToComponent(index, GUIConstants.COMPONENT_TYPE_TYPE_SELECTOR);
      GUIUtil.checkEditedFlag();
    }
  }
}
