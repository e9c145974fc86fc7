/*
 * Text field whose text goes through a given document, or through a LimitedPlainDocument capped at
 * limit. The margins are 2 pixels wider on each side and the font is GUIConstants.FONT_BIG.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.text.Document;

import jp.co.garletec.ppdgen.run.constant.GUIConstants;

/**
 * 指定文字数以上を入力できないようにするJTextField
 */
public class LimitedTextField extends JTextField {

	/** SerialVersionUID */
	private static final long serialVersionUID = -1694729180461964083L;

	/**
	 * コンストラクタ
	 * @param limit 最大長
	 * @param text 初期テキスト
	 */
	public LimitedTextField(final int limit, final String text) {
    	// The initial text is inserted through the document, so a text longer than limit is cut.
    	// Zero columns leaves the width to the layout.
    	super(new LimitedPlainDocument(limit),text,0);
        final Insets margin = this.getMargin();
        // Adds 2 pixels left and right to the look-and-feel's default margins.
        setMargin(new Insets(margin.top, margin.left + 2, margin.bottom, margin.right + 2));
        setFont(GUIConstants.FONT_BIG);
    }

	/**
	 * コンストラクタ
	 * @param doc 文字列モデル
	 * @param text 初期テキスト
	 */
	public LimitedTextField(final Document doc, final String text) {
    	// Any length or character rules come from doc's own insertString.
    	super(doc, text, 0);
        final Insets margin = this.getMargin();
        setMargin(new Insets(margin.top, margin.left + 2, margin.bottom, margin.right + 2));
        setFont(GUIConstants.FONT_BIG);
    }
}
