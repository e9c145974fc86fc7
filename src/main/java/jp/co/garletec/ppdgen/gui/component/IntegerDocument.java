/*
 * Text model that takes an insert only if, once full-width and single kanji digits are turned into
 * ASCII digits, it parses as a Java int. Otherwise the whole insert is dropped, and the converted
 * text is what gets stored.
 */
package jp.co.garletec.ppdgen.gui.component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * JTextFieldやJTextAreaに整数以外を入力できなくするためのモデルクラス
 */
public class IntegerDocument extends PlainDocument {

	/** SerialVersionUID */
	private static final long serialVersionUID = -4516529630721570632L;

	/**
	 * 整数として解釈できる文字列だけを挿入する。
	 * @param offs データを挿入する場所へのオフセット。0以上で、既存の要素の先頭からの位置を指定します。
	 * @param input 挿入する文字列。
	 * @param a テキスト要素に関連する属性。
	 * @exception BadLocationException オフセットが無効な場合
	 */
	@Override
	public void insertString(final int offs, final String input, final AttributeSet a) throws BadLocationException {

		/* まずはまぎらわしい数字を半角数字に変更する */
		final String str = replaceJapaneseNumber(input);

		/* とにかく数字にしてみる */
		try {
			// Each inserted piece is checked, not the resulting content: typing "-" alone is
			// dropped, pasting "-5" is kept, and "3000000000" is dropped as out of int range.
			Integer.parseInt(str);
		} catch (NumberFormatException ne) {
			// 数値に戻すのに失敗した場合はそもそも入力が数字でないので認めない（捨てる）。
			return;
		}

		// 適用
		super.insertString(offs, str, a);
	}


	/*
	 * 全角数字・漢数字を半角数字に変換する
	 */
	private String replaceJapaneseNumber(final String str) {
		// Empty input comes back unchanged, and parseInt then rejects it.
		if (str == null || (str.length() == 0)) {
			return str;
		}
		final String halfWidth = str.replaceAll("０", "0").replaceAll("１", "1").replaceAll("２", "2").replaceAll("３", "3").replaceAll("４", "4").replaceAll("５", "5").replaceAll("６", "6").replaceAll("７", "7").replaceAll("８", "8").replaceAll("９", "9");
		// Only the digits 〇 to 九 are mapped, so "二十" becomes "2十" and is rejected.
		return halfWidth.replaceAll("〇", "0").replaceAll("一", "1").replaceAll("二", "2").replaceAll("三", "3").replaceAll("四", "4").replaceAll("五", "5").replaceAll("六", "6").replaceAll("七", "7").replaceAll("八", "8").replaceAll("九", "9");
	}
}
