/*
 * Text model that caps the total length at limit characters by cutting each insert to the room
 * left.
 */
package jp.co.garletec.ppdgen.gui.component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * JTextFieldやJTextAreaに使用する文字数を制限したいときに用いるクラス
 */
public class LimitedPlainDocument extends PlainDocument {

	/** SerialVersionUID */
	private static final long serialVersionUID = -3723089007523580492L;

	/** リミット */
	private int limit;

	/**
	 * コンストラクタ
	 * @param limit リミット
	 */
	public LimitedPlainDocument(final int limit) {
		this.limit = limit;
	}

	/**
	 * insertString
	 */
	@Override
	public void insertString(final int offs, final String str, final AttributeSet a)
			throws BadLocationException {

		// Once full, every insert is dropped whole.
		if (getLength() >= this.limit) {
			return;
		}

		// With a limit of 10 and a length of 7, inserting "abcde" stores "abc"; an insert that
		// exactly fills the room is kept whole.
		if (getLength() + str.length() >= this.limit) {
			final int length = this.limit - getLength();
			final String enableInput = str.substring(0, length);
			super.insertString(offs, enableInput, a);
		} else {
			super.insertString(offs, str, a);
		}
	}
}
