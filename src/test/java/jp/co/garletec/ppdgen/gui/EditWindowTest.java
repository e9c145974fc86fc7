/*
 * Drives the real GUI end to end. It starts the program with no arguments and presses the starter
 * window's first image button, which it expects to open an empty edit window. It then adds one
 * column and changes it through the row's combo boxes and text fields. After each change it checks
 * both DynamicConstants.activeTemplate and the sample the row shows. The lookups pick controls by
 * their position in add order, so reordering the controls in TemplateRowPane changes which control
 * each index reaches.
 */
package jp.co.garletec.ppdgen.gui;

import static jp.co.garletec.ppdgen.GuiTestSupport.find;
import static jp.co.garletec.ppdgen.GuiTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jp.co.garletec.ppdgen.gui.component.ImageButton;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.run.PPDGen;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;
import jp.co.garletec.ppdgen.template.column.EchoColumnTemplate;
import jp.co.garletec.ppdgen.template.column.SexColumnTemplate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** New template, then a column added and edited in the edit window. */
class EditWindowTest {

    @BeforeAll
    static void start() {
        // Runs once for the class, with no arguments, so no template is loaded at start-up.
        PPDGen.main(new String[0]);
    }

    private static TemplateRowPane onlyRow() {
        // Fails unless exactly one row exists, which holds because the test adds a single column.
        List<TemplateRowPane> rows = find(WindowManager.getEditWindow().getContentPane(), TemplateRowPane.class);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** The sample cell shows the column's raw sample as its tooltip. */
    private static String sampleOf(TemplateRowPane row) {
        for (JLabel label : find(row, JLabel.class)) {
            // The sample cell is taken to be the first label with both a tooltip and HTML text;
            // any earlier label matching both would be picked instead.
            if (label.getToolTipText() != null && label.getText().startsWith("<html>")) {
                return label.getToolTipText();
            }
        }
        throw new AssertionError("no sample cell");
    }

    @Test
    void newTemplateOpensAnEmptyEditWindowAndAddColumnAddsAnEditableRow() throws Exception {
        StarterWindow starter = WindowManager.getStarterWindow();
        // Swing components are touched only on the event thread. Index 0 is the first ImageButton
        // in add order.
        onEdt(() -> find(starter.getContentPane(), ImageButton.class).get(0).doClick());

        assertTrue(onEdt(() -> WindowManager.getEditWindow().isVisible()));
        assertFalse(onEdt(starter::isVisible));
        assertTrue(DynamicConstants.activeTemplate.getColumnList().isEmpty());

        onEdt(() -> {
            for (JButton button : find(WindowManager.getEditWindow().getContentPane(), JButton.class)) {
                // Every button with this label is clicked, so the size check of 1 below assumes
                // there is only one such button.
                if ("新しい列を追加".equals(button.getText())) {
                    button.doClick();
                }
            }
        });
        assertEquals(1, DynamicConstants.activeTemplate.getColumnList().size());
        // A new column's starting sample is the family name.
        assertEquals(PersonalData.SAMPLE.getFamilyName(), onEdt(() -> sampleOf(onlyRow())));

        // 姓名のデータセット: 姓のみ → 名のみ
        onEdt(() -> find(onlyRow(), JComboBox.class).get(1).setSelectedIndex(1));
        assertEquals(PersonalData.SAMPLE.getFirstName(), onEdt(() -> sampleOf(onlyRow())));

        // データ種別 → 性別
        onEdt(() -> find(onlyRow(), JComboBox.class).get(0).setSelectedIndex(4));
        // Fetched again because changing the data type puts a new column object in the list. The
        // new column still carries number 1.
        AbstractColumnTemplate column = DynamicConstants.activeTemplate.getColumnList().get(0);
        assertTrue(column instanceof SexColumnTemplate);
        assertEquals(1, column.getColumnNumber());
        assertEquals("1", onEdt(() -> sampleOf(onlyRow())));

        // Prefix and Suffix: the last two text fields of the row
        onEdt(() -> {
            List<JTextField> fields = find(onlyRow(), JTextField.class);
            fields.get(fields.size() - 2).setText("[");
            fields.get(fields.size() - 1).setText("]");
        });
        // Typing reaches the template with no separate apply step, and the sample then shows the
        // prefix, the value and the suffix together.
        assertEquals("[", column.getPrefix());
        assertEquals("[1]", onEdt(() -> sampleOf(onlyRow())));
        assertTrue(DynamicConstants.isEdited);

        // データ種別 → 任意の文字列: emptying its text empties the column
        onEdt(() -> find(onlyRow(), JComboBox.class).get(0).setSelectedIndex(15));
        onEdt(() -> {
            JTextField text = find(onlyRow(), JTextField.class).get(0);
            // Typing ab first means that clearing the field is a real change to an empty string.
            text.setText("ab");
            text.setText("");
        });
        // Index 15 replaced the column with an EchoColumnTemplate, so it is read from the list
        // again.
        assertEquals("", ((EchoColumnTemplate) DynamicConstants.activeTemplate.getColumnList().get(0)).getString());
    }
}
