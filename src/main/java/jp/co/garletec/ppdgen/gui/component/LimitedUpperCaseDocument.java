package jp.co.garletec.ppdgen.gui.component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * JTextFieldやJTextAreaに使用する文字数を制限したいときに用いるクラス
 */
public class LimitedUpperCaseDocument extends PlainDocument {

	/** SerialVersionUID */
	private static final long serialVersionUID = 4151911457560420432L;

	/** リミット */
	private int limit;

	/**
	 * コンストラクタ
	 * @param limit 最大サイズ
	 */
	public LimitedUpperCaseDocument(final int limit) {
		super();

		this.limit = limit;
	}


	/**
	 * insertString
	 */
	@Override
	public void insertString(final int offs, final String input, final AttributeSet a)
			throws BadLocationException {

		if (getLength() >= this.limit) {
			return;
		}

		String str = input;

		/* いったん大文字にしてみて、再度変換 */
		str = str.toUpperCase();

		/* 変換してダメだったときは、置換しておく */
		str = str.replaceAll("[^0-9A-Z\\-]", "");

		// Truncation follows filtering, so only kept characters use up room. For example, a
		// limit of 5, a length of 3 and the insert "a b c" store "AB".
		if (getLength() + str.length() >= this.limit) {
			final int length = this.limit - getLength();
			str = str.substring(0, length);
		}

		/* 置換後に文字がなくなったときは認めない（捨てる） */
		if (str.length() == 0) {
			// Only digits, A-Z and hyphen remain. An insert that filters down to nothing is
			// discarded.
			return;
		}

		// content.insertString, fireInsertUpdate, fireUndoableEditUpdate
		// を呼び出すメソッドを内部的にcallしてくれるそうだ
		super.insertString(offs, str, a);
	}
}
