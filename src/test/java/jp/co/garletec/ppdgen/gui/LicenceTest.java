/*
 * Drives the starter window's second menu through clickHelpItem to open two dialogs, then reads
 * them back on the Swing thread. One test types a key into the licence dialog, presses its 登録
 * button, and checks the error message and that the static activation state in DynamicConstants
 * stays unset. The other reads the version dialog's text. Both tests share the one application
 * started in start().
 */
package jp.co.garletec.ppdgen.gui;

import static jp.co.garletec.ppdgen.GuiTestSupport.awaitDialog;
import static jp.co.garletec.ppdgen.GuiTestSupport.awaitErrorMessage;
import static jp.co.garletec.ppdgen.GuiTestSupport.find;
import static jp.co.garletec.ppdgen.GuiTestSupport.later;
import static jp.co.garletec.ppdgen.GuiTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JTextField;

import jp.co.garletec.ppdgen.run.PPDGen;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The licence key dialog and the version information, from the starter window's help menu. */
class LicenceTest {

    @BeforeAll
    static void start() {
        // This runs once for the whole class, so both tests work against the same starter window
        // and static state.
        PPDGen.main(new String[0]);
    }

    /**
     * Finds the item by its exact text and clicks it; JMenu.getItem gives null for an entry that
     * is not a JMenuItem, such as a separator, hence the null check.
     */
    private static void clickHelpItem(String text) {
        // Index 1 is the menu that PPDGenTest expects to be labelled ヘルプ(H).
        JMenu help = WindowManager.getStarterWindow().getJMenuBar().getMenu(1);
        for (int i = 0; i < help.getItemCount(); i++) {
            if (help.getItem(i) != null && text.equals(help.getItem(i).getText())) {
                help.getItem(i).doClick();
                return;
            }
        }
        // A missing item fails at once, instead of leaving awaitDialog waiting for a dialog that
        // will not open.
        throw new AssertionError("no menu item " + text);
    }

    @Test
    void theLicenceDialogRefusesAKeyWithItsErrorMessage() throws Exception {
        later(() -> clickHelpItem("ライセンスキーを入力する"));
        JDialog keyDialog = awaitDialog("ライセンスキー入力");
        onEdt(() -> {
            find(keyDialog.getContentPane(), JTextField.class).get(0).setText("ABCD-EFGH-1234-5678");
            for (JButton button : find(keyDialog.getContentPane(), JButton.class)) {
                if ("登録".equals(button.getText())) {
                    // The click is queued with later rather than run inside this onEdt block, so
                    // the block returns before the error message appears.
                    later(button::doClick);
                }
            }
        });

        Object message = awaitErrorMessage();

        assertEquals("ライセンスキーが間違っています。\nご確認下さい。", message);
        // The refused key must leave the activation state as it was: not activated, with no key
        // stored.
        assertFalse(DynamicConstants.isActivated);
        assertEquals("", DynamicConstants.activationKey);
    }

    @Test
    void versionInformationShowsTheTrialEdition() throws Exception {
        later(() -> clickHelpItem("バージョン情報"));
        JDialog about = awaitDialog("バージョン情報");
        String text = onEdt(() -> {
            JEditorPane pane = find(about.getContentPane(), JEditorPane.class).get(0);
            // The text is read from the Document, which holds the content without the markup that
            // JEditorPane.getText returns for an HTML pane.
            return pane.getDocument().getText(0, pane.getDocument().getLength());
        });
        // The dialog is disposed before the assertion, so a failing check does not leave it open.
        onEdt(about::dispose);

        assertTrue(text.contains("機能体験版"), text);
    }
}
