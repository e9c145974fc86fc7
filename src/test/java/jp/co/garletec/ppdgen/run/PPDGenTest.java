/*
 * Starts the application through PPDGen.main and checks the windows that WindowManager holds and
 * the settings file in the execute directory. Each test calls main again, and the last calls it
 * twice. Between those two calls, that test fires windowClosing on the starter window's listeners
 * and checks that the settings file was written. It then checks that the next start puts the
 * window back where it stood.
 */
package jp.co.garletec.ppdgen.run;

import static jp.co.garletec.ppdgen.GuiTestSupport.find;
import static jp.co.garletec.ppdgen.GuiTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JMenuBar;

import jp.co.garletec.ppdgen.gui.StarterWindow;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.gui.component.ImageButton;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.run.constant.PPDGenConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.TemplateUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: the starter window, a template given on the command line, and ppdgen.ini. */
class PPDGenTest {

    private File initFile() {
        // The settings file sits in DynamicConstants.executeDirectory, under the name from
        // PPDGenConstants.
        return new File(DynamicConstants.executeDirectory, PPDGenConstants.INIT_FILE_NAME);
    }

    @AfterEach
    void removeInitFile() {
        // The file is deleted after each test, so the next one starts without settings saved by an
        // earlier one.
        initFile().delete();
    }

    @Test
    void startOpensTheStarterWindowWithItsFourButtonsAndMenus() throws Exception {
        PPDGen.main(new String[0]);

        StarterWindow starter = WindowManager.getStarterWindow();
        assertTrue(onEdt(starter::isVisible));
        assertFalse(WindowManager.getEditWindow().isVisible());
        // The four image buttons are counted anywhere within the content pane.
        assertEquals(4, find(starter.getContentPane(), ImageButton.class).size());
        JMenuBar menuBar = starter.getJMenuBar();
        // Menu 1 is the one that LicenceTest's clickHelpItem searches.
        assertEquals("ファイル(F)", menuBar.getMenu(0).getText());
        assertEquals("ヘルプ(H)", menuBar.getMenu(1).getText());
    }

    @Test
    void aTemplateGivenAtStartOpensInTheEditWindow(@TempDir Path dir) throws Exception {
        String file = dir.resolve("given.pgt").toString();
        Template given = TemplateUtil.getDefaultTemplate();
        // A distinct output file name tells the loaded template apart from the default one.
        given.setProperty("OutputFileName", "given.csv");
        TemplateUtil.saveTemplateFile(given, file);

        PPDGen.main(new String[] {file});

        assertTrue(onEdt(() -> WindowManager.getEditWindow().isVisible()));
        assertEquals("given.csv", DynamicConstants.activeTemplate.getOutputFileName());
        assertEquals(given.getColumnList().size(), DynamicConstants.activeTemplate.getColumnList().size());
    }

    @Test
    void closingWritesTheSettingsFileAndTheNextStartOpensWhereTheWindowWas() throws Exception {
        PPDGen.main(new String[0]);
        StarterWindow starter = WindowManager.getStarterWindow();
        onEdt(() -> {
            starter.setLocation(137, 151);
            // The listeners are called directly, on the Swing thread, instead of sending the
            // window a real close event.
            for (WindowListener listener : starter.getWindowListeners()) {
                listener.windowClosing(new WindowEvent(starter, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertTrue(initFile().exists());

        // These are reset, so the location on the next start can only come from the file written
        // above.
        DynamicConstants.windowLocationX = -1;
        DynamicConstants.windowLocationY = -1;
        PPDGen.main(new String[0]);

        assertEquals(new Point(137, 151), onEdt(() -> WindowManager.getStarterWindow().getLocation()));
    }
}
