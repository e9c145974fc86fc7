/*
 * Keeps one property of a column template in step with a text field: each insert, removal or
 * attribute change in the field's document copies the field's full text into that property, then
 * refreshes the column's sample and updates the edited flag.
 */
package jp.co.garletec.ppdgen.gui.action;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;

/**
 * テキストフィールドの内容が変更されたときのリスナです。
 *
 */
public class TemplateRowTextListener
    implements
        DocumentListener {

    private static Log log = LogFactory.getLog(TemplateRowTextListener.class);

    private AbstractColumnTemplate template;

    private String propertyName;

    /**
     * The template and property name are fixed here, so every edit to the field writes the same
     * property.
     */
    public TemplateRowTextListener(AbstractColumnTemplate template, String propertyName) {
        this.template = template;
        this.propertyName = propertyName;
    }

    public void insertUpdate(DocumentEvent e) {
        update(e);
    }

    public void removeUpdate(DocumentEvent e) {
        update(e);
    }

    /**
     * Attribute changes leave the text as it was, yet the text is still stored again and the
     * sample redrawn.
     */
    public void changedUpdate(DocumentEvent e) {
        update(e);
    }

    private void update(DocumentEvent e) {
        // Reads the whole document, from offset 0 to its current length, so an emptied field
        // stores an empty string.
        Document document = e.getDocument();
        String text;
        try {
            text = document.getText(0, document.getLength());
        } catch (BadLocationException ble) {
            // The property keeps its previous value.
            if (log.isDebugEnabled()) {
                log.debug(ble);
            }
            return;
        }
        template.setProperty(propertyName, text);

        // The sample index is one less than the column number, so column 1 refreshes sample 0.
        WindowManager.refreshSample(template.getColumnNumber() - 1);
        GUIUtil.checkEditedFlag();
    }

}
