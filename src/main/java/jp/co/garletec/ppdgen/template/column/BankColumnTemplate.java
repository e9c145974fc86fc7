/*
 * Turns one person's bank data into a single output column. A data-set code picks bank, branch,
 * account number or account holder, and a character code picks which field or reading form of it
 * is written. output wraps the chosen text in the inherited prefix and suffix. getSample either
 * returns fixed test-bank text or runs output on PersonalData.SAMPLE. The two int codes are the
 * only state added here: setProperty sets them from name/value pairs, toXMLString writes them back
 * under the same names, and getOptionElements shows them as two combo boxes whose index is the
 * code minus one.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

import jp.co.garletec.ppdgen.gui.action.TemplateRowOptionSelectorListener;
import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;
import jp.co.garletec.util.KanaConverter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * jp.co.garletec.ppdgen.template.column
 *
 * 銀行/支店/口座のカラム設定用テンプレートクラス.
 */
public class BankColumnTemplate extends AbstractColumnTemplate {

    /**
     * ロガー.
     */
    private static Log log = LogFactory.getLog(BankColumnTemplate.class);

    /**
     * 生成用データセット.
     */
    private int generationDataSet = GENERATION_DATASET_COMPANY;

    /**
     * 生成用データセット定数(会社情報).
     */
    public static final int GENERATION_DATASET_COMPANY = 1;

    /**
     * 生成用データセット定数(支店情報).
     */
    public static final int GENERATION_DATASET_BRANCH = 2;

    /**
     * 生成用データセット定数(口座番号).
     */
    public static final int GENERATION_DATASET_NUMBER = 3;

    /**
     * 生成用データセット定数(口座名義人).
     */
    public static final int GENERATION_DATASET_ACCOUNT_NAME = 4;

    /**
     * 表記用文字.
     */
    private int representationCharacter = REPRESENTATION_CHAR_DIGIT;

    /**
     * 表記用文字定数(漢字).
     */
    public static final int REPRESENTATION_CHAR_KANJI = 1;

    /**
     * 表記用文字定数(ひらがな).
     */
    public static final int REPRESENTATION_CHAR_HIRA = 2;

    /**
     * 表記用文字定数(全角カタカナ).
     */
    public static final int REPRESENTATION_CHAR_KANA_FULL = 3;

    /**
     * 表記用文字定数(半角カナ).
     */
    public static final int REPRESENTATION_CHAR_KANA_HALF = 4;

    /**
     * 表記用文字定数(半角カナ(捨て仮名を使わない)).
     */
    public static final int REPRESENTATION_CHAR_KANA_HALF_UPPER = 5;

    /**
     * 表記用文字定数(数字).
     */
    public static final int REPRESENTATION_CHAR_DIGIT = 6;

    /**
     * One converter per template instance, used only by outputRawString to derive hiragana,
     * half-width and small-kana-free half-width forms from the stored readings.
     */
    private KanaConverter converter = new KanaConverter();

    /**
     * 出力用の項目文字列を返す.
     *
     * @param data 個人情報
     * @return 出力する文字列
     */
    @Override
    public String output(PersonalData data) {
        // The prefix and suffix are added even when outputRawString falls through to the empty
        // string, so an unsupported combination still emits them; for example, prefix "[" and
        // suffix "]" give "[]".
        return getPrefix() + outputRawString(data) + getSuffix();
    }

    /**
     * 項目の文字列を取得する.
     * ただし、接頭辞・接尾辞は除く.
     */
    private String outputRawString(PersonalData data) {
        // 生成用データセット別処理
        switch (generationDataSet) {
            // For the bank, digits give the bank code and kanji give the name. Every kana form
            // comes from getBankReading, which is returned unchanged for full-width katakana.
            case GENERATION_DATASET_COMPANY:
                // 表記用文字別処理
                switch (representationCharacter) {
                    case REPRESENTATION_CHAR_DIGIT:
                        return data.getBankCode();
                    case REPRESENTATION_CHAR_KANJI:
                        return data.getBankName();
                    case REPRESENTATION_CHAR_HIRA:
                        return converter.convertKatakanaToHiragana(data.getBankReading());
                    case REPRESENTATION_CHAR_KANA_FULL:
                        return data.getBankReading();
                    case REPRESENTATION_CHAR_KANA_HALF:
                        return converter.convertKatakanaToHankakuKana(data.getBankReading());
                    case REPRESENTATION_CHAR_KANA_HALF_UPPER:
                        // The reading is first made half-width, and only that half-width result is
                        // passed to upperCaseInHankakuKana.
                        return converter.upperCaseInHankakuKana(converter.convertKatakanaToHankakuKana(data.getBankReading()));
                    default:
                        return "";
                }
            // The branch case mirrors the bank case field for field, using the branch code, name
            // and reading instead.
            case GENERATION_DATASET_BRANCH:
                // 表記用文字別処理
                switch (representationCharacter) {
                    case REPRESENTATION_CHAR_DIGIT:
                        return data.getBankBranchCode();
                    case REPRESENTATION_CHAR_KANJI:
                        return data.getBankBranchName();
                    case REPRESENTATION_CHAR_HIRA:
                        return converter.convertKatakanaToHiragana(data.getBankBranchReading());
                    case REPRESENTATION_CHAR_KANA_FULL:
                        return data.getBankBranchReading();
                    case REPRESENTATION_CHAR_KANA_HALF:
                        return converter.convertKatakanaToHankakuKana(data.getBankBranchReading());
                    case REPRESENTATION_CHAR_KANA_HALF_UPPER:
                        return converter.upperCaseInHankakuKana(converter.convertKatakanaToHankakuKana(data.getBankBranchReading()));
                    default:
                        return "";
                }
            // The account number has only a digit form; any other character code yields the empty
            // string here.
            case GENERATION_DATASET_NUMBER:
                // 表記用文字別処理
                switch (representationCharacter) {
                    case REPRESENTATION_CHAR_DIGIT:
                        return data.getBankAccountNumber();
                    default:
                        return "";
                }
            // The account holder has no digit form. Its kana forms start from
            // getBankAccountNameReading, which is returned unchanged for hiragana and goes through
            // convertHiraganaToKatakana before any katakana or half-width step. This is the
            // opposite starting point from the bank and branch readings.
            case GENERATION_DATASET_ACCOUNT_NAME:
                // 表記用文字別処理
                switch (representationCharacter) {
                    case REPRESENTATION_CHAR_KANJI:
                        return data.getBankAccountName();
                    case REPRESENTATION_CHAR_HIRA:
                        return data.getBankAccountNameReading();
                    case REPRESENTATION_CHAR_KANA_FULL:
                        return converter.convertHiraganaToKatakana(data.getBankAccountNameReading());
                    case REPRESENTATION_CHAR_KANA_HALF:
                        return converter.convertKatakanaToHankakuKana(converter.convertHiraganaToKatakana(data.getBankAccountNameReading()));
                    case REPRESENTATION_CHAR_KANA_HALF_UPPER:
                        // Three conversions run in order: hiragana to katakana, katakana to
                        // half-width, then upperCaseInHankakuKana on the half-width result.
                        return converter.upperCaseInHankakuKana(converter.convertKatakanaToHankakuKana(converter.convertHiraganaToKatakana(data.getBankAccountNameReading())));
                    default:
                        return "";
                }
            // setGenerationDataSet stores any int, so a data-set code outside 1 to 4 is possible;
            // it produces only the empty raw string.
            default:
                return "";
        }
    }

    /**
     * サンプルを取得する.
     */
    @Override
    public String getSample() {
        // テストサンプル専用対応
        if (getParent().getBankTableTemplate().isLimitTestBank()) {
            // 生成用データセット別
            if (generationDataSet == GENERATION_DATASET_COMPANY) {// 会社情報
                // 表記用文字別処理
                switch (representationCharacter) {
                    // These fixed values apply only when the parent's bank table template reports
                    // isLimitTestBank, and only for the bank and branch data sets. The account
                    // number and holder data sets skip both branches and reach
                    // output(PersonalData.SAMPLE) below.
                    case REPRESENTATION_CHAR_DIGIT:
                        return getPrefix() + "9999" + getSuffix();
                    case REPRESENTATION_CHAR_KANJI:
                        return getPrefix() + "日本中央銀行" + getSuffix();
                    case REPRESENTATION_CHAR_HIRA:
                        return getPrefix() + "にっぽんちゅうおう" + getSuffix();
                    case REPRESENTATION_CHAR_KANA_FULL:
                        return getPrefix() + "ニッポンチュウオウ" + getSuffix();
                    case REPRESENTATION_CHAR_KANA_HALF:
                        return getPrefix() + "ﾆｯﾎﾟﾝﾁｭｳｵｳ" + getSuffix();
                    case REPRESENTATION_CHAR_KANA_HALF_UPPER:
                        return getPrefix() + "ﾆﾂﾎﾟﾝﾁﾕｳｵｳ" + getSuffix();
                    default:
                        // An unknown character code shows just the prefix and suffix, matching
                        // what output emits for unsupported combinations.
                        return getPrefix() + getSuffix();
                }
            } else if (generationDataSet == GENERATION_DATASET_BRANCH) {// 支店情報
                // 表記用文字別処理
                switch (representationCharacter) {
                    case REPRESENTATION_CHAR_DIGIT:
                        return getPrefix() + "999" + getSuffix();
                    case REPRESENTATION_CHAR_KANJI:
                        return getPrefix() + "本店" + getSuffix();
                    case REPRESENTATION_CHAR_HIRA:
                        return getPrefix() + "ほんてん" + getSuffix();
                    case REPRESENTATION_CHAR_KANA_FULL:
                        return getPrefix() + "ホンテン" + getSuffix();
                    case REPRESENTATION_CHAR_KANA_HALF:
                        return getPrefix() + "ﾎﾝﾃﾝ" + getSuffix();
                    case REPRESENTATION_CHAR_KANA_HALF_UPPER:
                        return getPrefix() + "ﾎﾝﾃﾝ" + getSuffix();
                    default:
                        return getPrefix() + getSuffix();
                }
            }
        }
        // 共通のサンプルを取得する
        return output(PersonalData.SAMPLE);
    }

    /**
     * プロパティを設定する.
     *
     * @param name プロパティ名
     * @param value プロパティ値
     */
    @Override
    public void setProperty(String name, String value) {
        // super.setProperty is called before any check, so it receives every pair, including the
        // ones rejected on the next line.
        super.setProperty(name, value);

        // A null value, or a null or empty name, stops here and leaves both codes unchanged.
        if (name == null || name.length() == 0 || value == null) return;

        if ("DataSet".equals(name)) {
            // An empty value is skipped rather than parsed, so it keeps the current code instead
            // of raising NumberFormatException.
            if (value.length() != 0) {
                try {
                    // The parsed value is stored without a range check. For example, "3" selects
                    // the account number, while "9" is stored too and later gives empty output. A
                    // non-numeric value such as "x" is caught below, logged only at debug level,
                    // and leaves the previous code.
                    setGenerationDataSet(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    if (log.isDebugEnabled()) {
                        log.debug(e);
                    }
                }
            }
        } else if ("Character".equals(name)) {
            if (value.length() != 0) {
                try {
                    // Character follows the same rule as DataSet: any parsed int is stored (for
                    // example, "6" selects digits), and a parse failure leaves the previous code.
                    setRepresentationCharacter(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    if (log.isDebugEnabled()) {
                        log.debug(e);
                    }
                }
            }
        }
    }

    /**
     * XMLファイル出力用の文字列を返す.
     * <pre>
     *     例:
     *       <bank>
     *           <property name="ColumnNumber" value="xxx" />
     *             :
     *       </bank>
     * </pre>
     *
     * @return XMLファイル用出力文字列
     */
    @Override
    public String toXMLString() {
        // DataSet and Character are written under the exact names setProperty parses, so saving
        // and reloading keeps both codes. Prefix and suffix go through
        // TemplateUtil.parseString2XML, while the int codes are appended as plain numbers, and
        // each line ends with CRLF.
        StringBuffer buffer = new StringBuffer();

        // 行: 行の開始文字列
        buffer.append("        <bank>").append("\r\n");
        // 出力項目: カラム番号
        buffer.append("            <property name=\"ColumnNumber\" value=\"").append(getColumnNumber()).append("\" />").append("\r\n");
        // 出力項目: 接頭辞
        buffer.append("            <property name=\"Prefix\" value=\"").append(TemplateUtil.parseString2XML(getPrefix())).append("\" />").append("\r\n");
        // 出力項目: 接尾辞
        buffer.append("            <property name=\"Suffix\" value=\"").append(TemplateUtil.parseString2XML(getSuffix())).append("\" />").append("\r\n");
        // 生成用データセット
        buffer.append("            <property name=\"DataSet\" value=\"").append(generationDataSet).append("\" />").append("\r\n");
        // 表記用文字
        buffer.append("            <property name=\"Character\" value=\"").append(representationCharacter).append("\" />").append("\r\n");
        // 行: 行の終了文字列
        buffer.append("        </bank>").append("\r\n");

        return buffer.toString();
    }

    /**
     * オプション用の項目をオーバーライドするメソッド.
     * プルダウンコンポーネントやテキストファールドコンポーネントなどオプション設定
     * が必要な場合はこのメソッドをオーバーライドします.
     */
    @Override
    public Component[] getOptionElements() {
        // 生成用データセット
        // 生成用データセットプルダウン用の項目リスト
        Vector<ComboBoxItem> dataset = new Vector<ComboBoxItem>();
        // Items are added in ascending code order, 1 to 4, so the selection below can use the code
        // minus one as the list index. Reordering or inserting items would break that mapping.
        dataset.add(new ComboBoxItem("銀行", "DataSet", GENERATION_DATASET_COMPANY));
        dataset.add(new ComboBoxItem("支店", "DataSet", GENERATION_DATASET_BRANCH));
        dataset.add(new ComboBoxItem("口座番号", "DataSet", GENERATION_DATASET_NUMBER));
        dataset.add(new ComboBoxItem("口座名義人", "DataSet", GENERATION_DATASET_ACCOUNT_NAME));
        // 生成用データセットプルダウンを生成
        JComboBox datasetSelector = new AdjustComboBox(dataset);
        datasetSelector.setPreferredSize(new Dimension(80, 20));
        datasetSelector.setMinimumSize(new Dimension(80, 20));
        // The index is set before the listener is attached, so showing the current value does not
        // reach TemplateRowOptionSelectorListener. This requires a code from 1 to 4; for example,
        // GENERATION_DATASET_NUMBER, 3, selects index 2. A larger code gives an index that
        // JComboBox rejects with IllegalArgumentException.
        datasetSelector.setSelectedIndex(getGenerationDataSet() - 1);
        // 生成用データセットプルダウンにリスナ登録
        datasetSelector.addItemListener(new TemplateRowOptionSelectorListener(this));

        // 表記用文字
        // 表記用文字プルダウン用の項目リスト
        Vector<ComboBoxItem> character = new Vector<ComboBoxItem>();
        // These items must follow the constants 1 to 6, with digits last, for the same
        // code-minus-one rule; for example, the default REPRESENTATION_CHAR_DIGIT, 6, selects
        // index 5.
        character.add(new ComboBoxItem("漢字", "Character", REPRESENTATION_CHAR_KANJI));
        character.add(new ComboBoxItem("ひらがな", "Character", REPRESENTATION_CHAR_HIRA));
        character.add(new ComboBoxItem("全角カタカナ", "Character", REPRESENTATION_CHAR_KANA_FULL));
        character.add(new ComboBoxItem("半角カタカナ", "Character", REPRESENTATION_CHAR_KANA_HALF));
        character.add(new ComboBoxItem("半角カタカナ（捨て仮名（促音・拗音の小書き表記）を使わない）", "Character", REPRESENTATION_CHAR_KANA_HALF_UPPER));
        character.add(new ComboBoxItem("数字（金融機関コード・支店コード・口座番号）", "Character", REPRESENTATION_CHAR_DIGIT));
        // 表記用文字プルダウンを生成
        JComboBox characterSelector = new AdjustComboBox(character);
        characterSelector.setPreferredSize(new Dimension(80, 20));
        characterSelector.setMinimumSize(new Dimension(80, 20));
        // Same precondition as the data-set selector, here with a code from 1 to 6.
        characterSelector.setSelectedIndex(getRepresentationCharacter() - 1);
        // 表記用文字プルダウンにリスナ登録
        characterSelector.addItemListener(new TemplateRowOptionSelectorListener(this));

        // The two selectors come first, followed by the component createBox builds at the same 80
        // by 20 size.
        return new Component[]{datasetSelector, characterSelector, createBox(80, 20)};
    }

    /**
     * このクラスがその他のオプション設定を持っている場合 true
     * そうでない場合は false を返します.
     * 持っている場合、編集画面にその他のオプション設定用のタブを作成します。
     * それ以外の場合はそのタブは生成しません.
     *
     * @return このクラスがその他のオプション設定を持っている場合 true
     * そうでない場合 false
     */
    @Override
    public boolean hasOtherOption() {
        // Returns true unconditionally, because both selectors above are built for every bank
        // column whatever its current codes are.
        return true;
    }

    /**
     * 生成用データセットを取得.
     *
     * @return 生成用データセット
     */
    public int getGenerationDataSet() {
        return generationDataSet;
    }

    /**
     * 生成用データセットを設定.
     *
     * @param generationDataSet 生成用データセット
     */
    public void setGenerationDataSet(int generationDataSet) {
        // No validation is done here: outputRawString, getSample and getOptionElements all rely on
        // callers passing one of the GENERATION_DATASET constants.
        this.generationDataSet = generationDataSet;
    }

    /**
     * 表記用文字を取得.
     *
     * @return 表記用文字
     */
    public int getRepresentationCharacter() {
        return representationCharacter;
    }

    /**
     * 表記用文字を設定.
     *
     * @param representationCharacter 表記用文字
     */
    public void setRepresentationCharacter(int representationCharacter) {
        // This is also unchecked; the codes the rest of the class handles are the
        // REPRESENTATION_CHAR constants 1 to 6.
        this.representationCharacter = representationCharacter;
    }
}
