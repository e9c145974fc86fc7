/*
 * Builds the option pane for a birthday column on the Swing thread, builds its tabs, and applies
 * them with no user input. Applying must therefore write back the same year, month and day
 * representations the column held. Only DynamicConstants.init runs, so no window is opened.
 */
package jp.co.garletec.ppdgen.gui.column;

import static jp.co.garletec.ppdgen.GuiTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.column.BirthdayColumnTemplate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The birthday column's option dialog, opened and closed with OK. */
class BirthdayColumnOptionPaneTest {

    @BeforeAll
    static void start() {
        DynamicConstants.init();
    }

    @Test
    void openingAndApplyingTheOptionsKeepsTheMonthAndDayFormats() throws Exception {
        BirthdayColumnTemplate column = new BirthdayColumnTemplate();
        // Three different values are used, so a year, month or day mixed up on the way back fails
        // an assertion.
        column.setRepresentationOfYear(1);
        column.setRepresentationOfMonth(3);
        column.setRepresentationOfDay(2);

        onEdt(() -> {
            AbstractColumnOptionPane pane = AbstractColumnOptionPane.getColumnOptionPane(column);
            pane.createTabbedPane();
            pane.applyOption();
        });

        assertEquals(1, column.getRepresentationOfYear());
        assertEquals(3, column.getRepresentationOfMonth());
        assertEquals(2, column.getRepresentationOfDay());
    }
}
