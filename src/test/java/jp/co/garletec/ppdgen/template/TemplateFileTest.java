/*
 * Writes templates to a temporary directory with TemplateUtil and reads them back, comparing the
 * two through toXMLString and a few getters. Other tests drive LoadTemplateAction and
 * DropTemplateAdapter through their file dialogs. These GUI tests start the application, answer
 * each dialog, found by its title, on the Swing thread, and then read
 * DynamicConstants.activeTemplate, the static template that the actions replace. dropOf builds a
 * drop event that carries one file without a real drag.
 */
package jp.co.garletec.ppdgen.template;

import static jp.co.garletec.ppdgen.GuiTestSupport.await;
import static jp.co.garletec.ppdgen.GuiTestSupport.awaitDialog;
import static jp.co.garletec.ppdgen.GuiTestSupport.awaitErrorMessage;
import static jp.co.garletec.ppdgen.GuiTestSupport.find;
import static jp.co.garletec.ppdgen.GuiTestSupport.later;
import static jp.co.garletec.ppdgen.GuiTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import jp.co.garletec.ppdgen.gui.action.DropTemplateAdapter;
import jp.co.garletec.ppdgen.gui.action.LoadTemplateAction;
import jp.co.garletec.ppdgen.run.PPDGen;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;
import jp.co.garletec.ppdgen.template.column.CSVImportColumnTemplate;
import jp.co.garletec.ppdgen.template.column.EchoColumnTemplate;
import jp.co.garletec.ppdgen.template.column.JobColumnTemplate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Saving a template and loading it back; loading a file that is not a template; dropping one. */
class TemplateFileTest {

    /**
     * Each test gets a new directory, which JUnit removes afterwards.
     */
    @TempDir
    Path dir;

    @Test
    void aSavedTemplateLoadsBackTheSame() {
        Template template = TemplateUtil.getDefaultTemplate();
        EchoColumnTemplate echo = new EchoColumnTemplate();
        // Quotes and the XML characters < & > check that column text is escaped on save and
        // restored on load.
        echo.setString("固定値 \"<&>\"");
        template.addColumn(echo);
        JobColumnTemplate job = new JobColumnTemplate();
        // Non-default values are set on three column kinds, so any value dropped on save shows up
        // in the comparison.
        job.setGenerationDataSet(2);
        template.addColumn(job);
        CSVImportColumnTemplate imported = new CSVImportColumnTemplate();
        imported.setImportFileName("/data/ids.csv");
        imported.setDataColumn(3);
        imported.setCharset("UTF8");
        imported.setHasHeaderLine(true);
        imported.setPrefix("[");
        template.addColumn(imported);

        // "year" comes back as method 2 from getMethodOfAgeLimitation, as checked below.
        template.setProperty("AgeLimitationMethod", "year");
        template.setUnderLimitOfAge(20);
        template.setOverLimitOfAge(60);
        template.setUnderLimitOfYear(1950);
        template.setOverLimitOfYear(1990);
        template.setBaseDateOfAgeLimitation(new GregorianCalendar(2020, Calendar.APRIL, 1));
        template.setRateOfCreditCard(80);
        template.setProperty("ExclusiveBankOrCard", "true");
        template.setProperty("NumberOfLines", "250");
        template.setProperty("Charset", "EUC_JP");
        // LF is stored under its name and comes back from getFeedCode as a single newline.
        template.setProperty("EOL", "LF");
        template.setProperty("Separator", "RFC4180");
        // The header holds a CR LF pair and a comma, and both must survive the round trip
        // unchanged.
        template.setProperty("Header", "id,name\r\n# made up");
        template.setProperty("Footer", "END");
        template.getSexTableTemplate().setCodeOfMale("M");

        String file = dir.resolve("all.pgt").toString();
        TemplateUtil.saveTemplateFile(template, file);
        Template loaded = TemplateUtil.loadTemplateFile(file);

        // The XML strings cover the settings as a whole, and the checks after this pin a few
        // values to their getters.
        assertEquals(template.toXMLString(), loaded.toXMLString());
        assertEquals(template.getColumnList().size(), loaded.getColumnList().size());
        for (int i = 0; i < template.getColumnList().size(); i++) {
            AbstractColumnTemplate column = loaded.getColumnList().get(i);
            assertEquals(template.getColumnList().get(i).getClass(), column.getClass());
            // Loaded columns are numbered from 1 in list order, and each one points to the loaded
            // template as its parent.
            assertEquals(i + 1, column.getColumnNumber());
            assertSame(loaded, column.getParent());
        }
        // The imported column was added last, so it is the last in the list.
        CSVImportColumnTemplate importedBack = (CSVImportColumnTemplate) loaded.getColumnList().get(template.getColumnList().size() - 1);
        assertEquals("/data/ids.csv", importedBack.getImportFileName());
        assertEquals(3, importedBack.getDataColumn());
        assertEquals("UTF8", importedBack.getCharset());
        assertEquals(2, loaded.getMethodOfAgeLimitation());
        assertEquals(1990, loaded.getOverLimitOfYear());
        // The dates are compared by milliseconds, since GregorianCalendar.equals also compares
        // settings such as the time zone.
        assertEquals(new GregorianCalendar(2020, Calendar.APRIL, 1).getTimeInMillis(),
                loaded.getBaseDateOfAgeLimitation().getTimeInMillis());
        assertEquals(80, loaded.getRateOfCreditCard());
        assertTrue(loaded.isExclusiveCreditCardOrBankAccount());
        assertEquals("\n", loaded.getFeedCode());
        assertEquals("RFC4180", loaded.getSeparator());
        assertEquals("id,name\r\n# made up", loaded.getHeader());
        assertEquals("M", loaded.getSexTableTemplate().getCodeOfMale());
    }

    @Test
    void textEscapedForTheTemplateConvertsBackToTheSameText() {
        // The text holds every XML special character, an already escaped &amp;, CR LF and a tab;
        // the round trip must return the same string, with &amp; left as typed.
        String text = "a<b> \"c\" 'd' &amp; e\r\nf\t";
        assertEquals(text, TemplateUtil.parseXML2String(TemplateUtil.parseString2XML(text)));
    }

    @Test
    void openingAFileThatIsNotATemplateShowsTheErrorAndKeepsTheCurrentTemplate() throws Exception {
        PPDGen.main(new String[0]);
        Template current = DynamicConstants.activeTemplate;
        File notATemplate = dir.resolve("notes.pgt").toFile();
        Files.writeString(notATemplate.toPath(), "this is not a template\n");

        // twice: the second failed load used to wait forever
        for (int i = 0; i < 2; i++) {
            // The action is queued with later, so this thread can go on to wait for the open
            // dialog it shows.
            later(() -> new LoadTemplateAction().actionPerformed(null));
            JDialog open = awaitDialog("テンプレートファイルを開く");
            onEdt(() -> {
                JFileChooser chooser = find(open.getContentPane(), JFileChooser.class).get(0);
                chooser.setSelectedFile(notATemplate);
                // approveSelection acts as pressing the chooser's approve button on the selected
                // file.
                chooser.approveSelection();
            });
            assertEquals("テンプレートファイルの読み込みに失敗しました。", awaitErrorMessage());

            // The failed load leaves the very same template object active.
            assertSame(current, DynamicConstants.activeTemplate);
        }
    }

    /** A drop of the file, as the window's DropTarget hands it to the adapter. */
    private static DropTargetDropEvent dropOf(File file) {
        // Offers only the file list flavour, and hands back a list holding the one file.
        Transferable files = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return List.of(file);
            }
        };
        // The context comes from a DropTarget on a new panel, with a COPY action at the origin. No
        // drag is behind it, so the overrides below answer the flavour, accept, transfer and
        // completion calls instead of the context.
        return new DropTargetDropEvent(new DropTarget(new JPanel(), null).getDropTargetContext(),
                new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return files.isDataFlavorSupported(flavor);
            }

            // This is left empty, as there is no drag to accept or complete.
            public void acceptDrop(int dropAction) {
            }

            public Transferable getTransferable() {
                return files;
            }

            public void dropComplete(boolean success) {
            }
        };
    }

    @Test
    void droppingATemplateOverUnsavedEditsSavesThemFirstOnYes() throws Exception {
        PPDGen.main(new String[0]);
        // The edited template is set straight into DynamicConstants with isEdited true, so the
        // drop must first ask about the unsaved changes.
        Template edited = new Template();
        edited.addColumn(new JobColumnTemplate());
        DynamicConstants.activeTemplate = edited;
        DynamicConstants.isEdited = true;
        File dropped = dir.resolve("dropped.pgt").toFile();
        // The dropped file holds the default template, which differs from the edited one in its
        // columns.
        TemplateUtil.saveTemplateFile(TemplateUtil.getDefaultTemplate(), dropped.getPath());
        File saved = dir.resolve("edited.pgt").toFile();

        later(() -> new DropTemplateAdapter().drop(dropOf(dropped)));
        JDialog ask = awaitDialog("PPDGen");
        // The first button of the question dialog is taken as yes, and the save dialog follows it.
        later(() -> find(ask.getContentPane(), JButton.class).get(0).doClick());
        JDialog save = awaitDialog("テンプレートファイルの保存");
        onEdt(() -> {
            JFileChooser chooser = find(save.getContentPane(), JFileChooser.class).get(0);
            chooser.setSelectedFile(saved);
            chooser.approveSelection();
        });

        // Waits until the drop has replaced the edited template, since the load comes after the
        // save.
        await(() -> DynamicConstants.activeTemplate != edited);
        // The edits must be in the chosen file, and the dropped template must now be active.
        assertEquals(edited.toXMLString(), TemplateUtil.loadTemplateFile(saved.getPath()).toXMLString());
        assertEquals(TemplateUtil.getDefaultTemplate().getColumnList().size(),
                DynamicConstants.activeTemplate.getColumnList().size());
    }
}
