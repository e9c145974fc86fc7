/*
 * Runs the generate window on real templates and checks what happens after start is pressed. A
 * trial run must write the header, ten rows and the footer. A missing import file or an output
 * path that cannot be opened must show an error dialog and restore the buttons. After cancel,
 * start must stay off until the stopped run ends. Each test sets activeTemplate and presses start
 * on the event thread, then polls with await, since the run ends after the click has returned.
 */
package jp.co.garletec.ppdgen.gui;

import static jp.co.garletec.ppdgen.GuiTestSupport.await;
import static jp.co.garletec.ppdgen.GuiTestSupport.awaitErrorMessage;
import static jp.co.garletec.ppdgen.GuiTestSupport.find;
import static jp.co.garletec.ppdgen.GuiTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;

import jp.co.garletec.ppdgen.run.PPDGen;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.TemplateUtil;
import jp.co.garletec.ppdgen.template.column.CSVImportColumnTemplate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The generate window's start button, as a user runs it. */
class GenerateWindowTest {

    /**
     * JUnit gives each test its own fresh folder, so output files from different tests cannot
     * collide.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void start() {
        // Runs once, so every test shares the same windows and DynamicConstants.
        PPDGen.main(new String[0]);
    }

    private static JButton button(String text) {
        // Buttons are found by their exact visible label.
        for (JButton button : find(WindowManager.getGenerateWindow().getContentPane(), JButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Opens the generate window on the template, as LoadAndGenerateAction does, and presses start. */
    private static void startGenerating(Template template) throws Exception {
        // activeTemplate is set first, then the window is reset and start is pressed, all within
        // one event-thread task.
        DynamicConstants.activeTemplate = template;
        onEdt(() -> {
            WindowManager.getGenerateWindow().init();
            WindowManager.changeVisible(false, false, true);
            button("生成開始").doClick();
        });
    }

    @Test
    void aTrialRunWritesTheHeaderTenRowsAndTheFooter() throws Exception {
        // The path is relative, so the test must run from the project root.
        Template template = TemplateUtil.loadTemplateFile("src/main/dist/sample.pgt");
        File output = dir.resolve("out.csv").toFile();
        // setProperty is used the same way a loaded file would be, so the same parsing rules
        // apply.
        template.setProperty("OutputFileName", output.getAbsolutePath());
        template.setProperty("Charset", "EUC_JP");
        template.setProperty("EOL", "LF");
        // The header's own CR+LF must come out as the template's LF, which the no-CR check below
        // confirms.
        template.setProperty("Header", "見出し1\r\n見出し2");
        template.setProperty("Footer", "終わり");

        startGenerating(template);
        await(() -> button("生成したファイルを開く").isVisible());

        String text = new String(Files.readAllBytes(output.toPath()), Charset.forName("EUC-JP"));
        assertFalse(text.contains("\r"));
        // A limit of -1 keeps a trailing empty string, so 13 lines means 2 header lines, 10 rows
        // and a footer with no line break after it.
        String[] lines = text.split("\n", -1);
        assertEquals(13, lines.length);
        assertEquals("見出し1", lines[0]);
        assertEquals("見出し2", lines[1]);
        for (int i = 2; i < 12; i++) {
            // A limit of -1 keeps empty fields, so an empty last column still counts toward the
            // column total.
            String[] fields = lines[i].split(",", -1);
            assertEquals(template.getColumnList().size(), fields.length, lines[i]);
            for (int column = 0; column < fields.length; column++) {
                // column 14 is the building line of the address, which not everyone has
                assertTrue(column == 13 || !fields[column].isEmpty(), lines[i]);
                // A ? would mean a character that EUC-JP could not encode was replaced during
                // writing.
                assertFalse(fields[column].contains("?"), lines[i]);
            }
        }
        assertEquals("終わり", lines[12]);
    }

    @Test
    void aMissingImportFileStopsTheRunWithItsMessage() throws Exception {
        // A new template with only one import column, which points at a file that does not exist.
        Template template = new Template();
        CSVImportColumnTemplate imported = new CSVImportColumnTemplate();
        imported.setImportFileName(dir.resolve("missing.csv").toString());
        template.addColumn(imported);
        File output = dir.resolve("never.csv").toFile();
        template.setProperty("OutputFileName", output.getAbsolutePath());

        startGenerating(template);
        Object message = awaitErrorMessage();

        assertEquals("インポートファイルの読み込みに失敗しました。ファイルが存在しません。", message);
        // Start comes back on only after the run has ended, so the test polls for it.
        await(() -> button("生成開始").isEnabled());
        assertFalse(onEdt(() -> button("生成したファイルを開く").isVisible()));
        // The import failure happens before any output file is created.
        assertFalse(output.exists());
        assertTrue(DynamicConstants.activeTemplate == template);
    }

    @Test
    void anOutputFileThatCannotBeOpenedEndsTheRunWithAnError() throws Exception {
        Template template = TemplateUtil.loadTemplateFile("src/main/dist/sample.pgt");
        // The subfolder does not exist, so opening the output file fails.
        template.setProperty("OutputFileName", dir.resolve("no such folder/out.csv").toString());
        template.setProperty("Header", "見出し");

        startGenerating(template);
        Object message = awaitErrorMessage();

        assertEquals("エラーが発生したため、生成を中止しました。", message);
        await(() -> button("生成開始").isEnabled());
        assertFalse(onEdt(() -> button("生成したファイルを開く").isVisible()));
    }

    @Test
    void afterCancelStartStaysOffUntilTheStoppedRunHasEnded() throws Exception {
        Template template = TemplateUtil.loadTemplateFile("src/main/dist/sample.pgt");
        template.setProperty("OutputFileName", dir.resolve("cancelled.csv").toString());

        startGenerating(template);
        // Cancel and the check run in one event-thread task, so start is seen right after cancel,
        // before the stopped run can end.
        assertFalse(onEdt(() -> {
            button("生成中止").doClick();
            return button("生成開始").isEnabled();
        }));
        // Start is expected back once the stopped run has actually ended.
        await(() -> button("生成開始").isEnabled());
        assertFalse(onEdt(() -> button("生成したファイルを開く").isVisible()));
    }
}
