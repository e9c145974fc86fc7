/*
 * Builds one address cell from a PersonalData record, joining a chosen run of its five address
 * parts and optionally converting them to kana, then wrapping the result in the inherited prefix
 * and suffix. Two int fields, generationDataSet and representationCharacter, drive everything:
 * output reads them, setProperty fills them from named string values, toXMLString writes them back
 * under those same names, and getOptionElements preselects its two combo boxes from them. Within
 * output, outputRawString first picks the kanji or reading fields, then joins the selected parts,
 * then converts the characters, in that order.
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
 * Class AddressColumnTemplate.<br>
 * This class represent address column template definition.<br>
 *
 */
public class AddressColumnTemplate extends AbstractColumnTemplate {

    /**
     * Used only to log, at debug level, numeric property values that fail to parse.
     */
    private static Log log = LogFactory.getLog(AddressColumnTemplate.class);

    /** 生成内容 - 住所生成データ群 デフォルト: 都道府県＋市区町村 */
    private int generationDataSet = GENERATION_DATASET_PREF_AND_CITY;
    /*
     * 生成内容 - 住所データセット
     *   第1住所情報：都道府県
     *   第2住所情報：市区町村
     *   第3住所情報：町名
     *   第4住所情報：丁目番地
     *   第5住所情報：集合住宅名・部屋番号
     */
    public static final int GENERATION_DATASET_PREF = 1;
    /**
     * Values 1 to 5 pick a single part, 6 to 8 two adjacent parts, 9 and 10 three, 11 the first
     * four, and 12 the first four plus the building part; getOptionElements relies on this 1-based
     * order for its combo box indexes.
     */
    public static final int GENERATION_DATASET_CITY = 2;
    public static final int GENERATION_DATASET_TOWN = 3;
    public static final int GENERATION_DATASET_CHOBAN = 4;
    public static final int GENERATION_DATASET_BLDG = 5;
    public static final int GENERATION_DATASET_PREF_AND_CITY = 6;
    public static final int GENERATION_DATASET_CITY_AND_TOWN = 7;
    public static final int GENERATION_DATASET_TOWN_AND_CHOBAN = 8;
    public static final int GENERATION_DATASET_PREF_CITY_TOWN = 9;
    public static final int GENERATION_DATASET_CITY_TOWN_CHOBAN = 10;
    public static final int GENERATION_DATASET_PREF_CITY_TOWN_CHOBAN = 11;
    public static final int GENERATION_DATASET_FULL = 12;

    /** 文字 - 住所生成データ 表記文字選択 */
    private int representationCharacter = REPRESENTATION_CHAR_KANJI;
    /**
     * Only KANJI reads the kanji address fields; values 2 to 5 all read the reading fields and
     * differ only in the conversion applied at the end of outputRawString.
     */
    public static final int REPRESENTATION_CHAR_KANJI = 1;
    public static final int REPRESENTATION_CHAR_HIRA = 2;
    public static final int REPRESENTATION_CHAR_KANA_FULL = 3;
    public static final int REPRESENTATION_CHAR_KANA_HALF = 4;
    public static final int REPRESENTATION_CHAR_KANA_HALF_UPPER = 5;

    /** 変換ユーティリティ */
    private KanaConverter converter = new KanaConverter();

    /**
     * Template Generation Method<br>
     * テンプレート文字列生成メソッド<br>
     * @param target 個人情報
     * @return String 生成文字列
     */
    @Override
    public String output(PersonalData target) {
        // Prefix and suffix are added unconverted, so with prefix "[" and suffix "]" and a raw
        // result "ABC" the cell is "[ABC]".
        return getPrefix() + outputRawString(target) + getSuffix();
    }

    /**
     * AddressComponent Generation Method<br>
     * 住所コンポーネント、データ生成メソッド<br>
     * @param target 個人情報
     * @return String 生成文字列
     */
    private String outputRawString(PersonalData target) {
        // The five parts are filled from one of two getter sets; any representation value other
        // than KANJI, including an unknown one, takes the reading getters.
        String addr1 = null, addr2 = null, addr3 = null, addr4 = null, addr5 = null;

        // 漢字 / 読み
        if (representationCharacter == REPRESENTATION_CHAR_KANJI) {
            addr1 = target.getAddress1();
            addr2 = target.getAddress2();
            addr3 = target.getAddress3();
            addr4 = target.getAddress4();
            addr5 = target.getAddress5();
        } else {
            addr1 = target.getAddress1Reading();
            addr2 = target.getAddress2Reading();
            addr3 = target.getAddress3Reading();
            addr4 = target.getAddress4Reading();
            addr5 = target.getAddress5Reading();
        }

        // テンプレよりデータ群を指定
        String dataSetString = "";

        // A generationDataSet value outside 1 to 12 hits the default branch and leaves
        // dataSetString empty, so the cell is just prefix plus suffix.
        switch (generationDataSet) {
            // 住所それぞれ単体指定
            case GENERATION_DATASET_PREF:
                dataSetString = addr1;
                break;
            case GENERATION_DATASET_CITY:
                dataSetString = addr2;
                break;
            case GENERATION_DATASET_TOWN:
                dataSetString = addr3;
                break;
            case GENERATION_DATASET_CHOBAN:
                dataSetString = addr4;
                break;
            case GENERATION_DATASET_BLDG:
                dataSetString = addr5;
                break;
            // 2項目1セット生成
            case GENERATION_DATASET_PREF_AND_CITY:
                // Parts are concatenated with no separator between them.
                dataSetString = addr1 + addr2;
                break;
            case GENERATION_DATASET_CITY_AND_TOWN:
                dataSetString = addr2 + addr3;
                break;
            case GENERATION_DATASET_TOWN_AND_CHOBAN:
                dataSetString = addr3 + addr4;
                break;
            // 3項目1セット生成
            case GENERATION_DATASET_PREF_CITY_TOWN:
                dataSetString = addr1 + addr2 + addr3;
                break;
            case GENERATION_DATASET_CITY_TOWN_CHOBAN:
                dataSetString = addr2 + addr3 + addr4;
                break;
            // 4項目セット生成
            case GENERATION_DATASET_PREF_CITY_TOWN_CHOBAN:
                dataSetString = addr1 + addr2 + addr3 + addr4;
                break;
            case GENERATION_DATASET_FULL:
                // Only this case adds the building part, and only when it is non-empty: parts "A",
                // "B", "C", "D" and "E" give "ABCD E", while an empty fifth part gives "ABCD" with
                // no trailing space.
                dataSetString = addr1 + addr2 + addr3 + addr4;

                // 集合住宅情報がある場合は半角スペース区切りで連結
                if (addr5 != null && addr5.length() != 0) {
                    dataSetString += " " + addr5;
                }
                break;
            default:
                break;
        }

        // 表記文字変換
        String result = "";

        // The conversion runs on the already joined string, so every selected part gets the same
        // treatment.
        switch (representationCharacter) {
            case REPRESENTATION_CHAR_KANJI:
            // The reading fields are passed through unchanged for half-width kana, as are the
            // kanji fields.
            case REPRESENTATION_CHAR_KANA_HALF:
                // 漢字、または半角カナ表記の読みはそのまま
                result = dataSetString;
                break;
            case REPRESENTATION_CHAR_HIRA:
                // 半角カナ -> 全角カタカナ -> ひらがな変換を行う
                result = converter.convertKatakanaToHiragana(converter.convertHankakuKanaToKatakana(dataSetString));
                break;
            case REPRESENTATION_CHAR_KANA_FULL:
                // Half-width kana are widened to full-width katakana, with no hiragana step.
                result = converter.convertHankakuKanaToKatakana(dataSetString);
                break;
            case REPRESENTATION_CHAR_KANA_HALF_UPPER:
                // This path matches the selector entry that writes half-width kana without small
                // kana.
                result = converter.upperCaseInHankakuKana(dataSetString);
                break;
            // An unknown representation value returns an empty string even when dataSetString was
            // filled.
            default:
                break;
        }

        return result;
    }

    /**
     * Template Sample Generation Method<br>
     * テンプレートサンプル生成メソッド<br>
     * テンプレートを使用して作成したサンプルを取得する。<br>
     * @return String 生成文字列
     */
    @Override
    public String getSample() {
        // Uses the shared sample record with the current options, so the editor preview reflects
        // the selected data set and characters.
        return output(PersonalData.SAMPLE);
    }

    /**
     * Template Load Method<br>
     * テンプレートロード時に呼び出されるメソッド<br>
     * 複数設定のある場合はこのメソッドをオーバーライド必要<br>
     * @param name 設定名
     * @param value 値
     */
    @Override
    public void setProperty(String name, String value) {
        // The base class handles ColumnNumber, Prefix and Suffix first; its early return only
        // leaves its own body, so the null and empty checks are repeated here.
        super.setProperty(name, value);

        if (name == null || name.length() == 0 || value == null) {
            return;
        }

        // These names match the property names written by toXMLString, so a saved template loads
        // back into the same fields.
        if ("DataSet".equals(name)) {
            if (value.length() != 0) {
                try {
                    // There is no range check, so a value such as 20 is stored as-is and later
                    // yields an empty cell; a non-numeric value is logged and the previous setting
                    // kept.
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
     * Template XML File Generation Method<br>
     * テンプレートファイル生成メソッド<br>
     * 各テンプレートが保持するプロパティをXML形式で記述して返すメソッドを<br>
     * 実装して返却する。<br>
     * フォーマッタは自由※<br>
     * <address>メール</address>などの区分け記述やインデントなど<br>
     * 出力内容は統一すること<br>
     * 各プロパティ間は改行 CRLF(\r\n)<br>
     * <br>
     * Define<br>
     * <mail><br>
     *     <property name="ColumnNumber" value="0"/><br>
     *     <property name="Prefix" value="["/><br>
     *     <property name="Suffix" value="]"/><br>
     * </mail><br>
     * @return XMLの一部
     */
    @Override
    public String toXMLString() {
        // Every line is indented by a fixed number of spaces and ends with CRLF, matching the
        // layout the other column templates write.
        StringBuffer xmlBuffer = new StringBuffer();

        xmlBuffer.append("        <address>").append("\r\n");
        xmlBuffer.append("            <property name=\"ColumnNumber\" value=\"").append(getColumnNumber())
                .append("\" />").append("\r\n");
        // Prefix and suffix go through TemplateUtil.parseString2XML before being placed in the
        // attribute; the int settings are appended directly.
        xmlBuffer.append("            <property name=\"Prefix\" value=\"")
                .append(TemplateUtil.parseString2XML(getPrefix())).append("\" />").append("\r\n");
        xmlBuffer.append("            <property name=\"Suffix\" value=\"")
                .append(TemplateUtil.parseString2XML(getSuffix())).append("\" />").append("\r\n");
        xmlBuffer.append("            <property name=\"DataSet\" value=\"").append(generationDataSet).append("\" />")
                .append("\r\n");
        xmlBuffer.append("            <property name=\"Character\" value=\"").append(representationCharacter)
                .append("\" />").append("\r\n");
        xmlBuffer.append("        </address>").append("\r\n");

        return xmlBuffer.toString();
    }

    /**
     * Template Option Components Generation method<br>
     * テンプレートオプション用コンポーネント生成メソッド<br>
     * テンプレート固有のオプションがある場合コンポーネントを生成して返す。<br>
     * 存在しない場合Blankを返す(return new Component[] {})<br>
     * <br>
     * 生性するコンポーネントはJComboBoxなどの選択コンポーネントを推奨。<br>
     * また文字列の編集などは最終的にテンプレートエディタの最後に並ぶように<br>
     * 配列の後方に配置する。<br>
     * 
     * <br>
     * Example<br>
     * Component[2]<br>
     *  Component[0] = JCombBox[] shield key<br>
     *  
     *  Component[1] = JText Field[] Edit Input<br>
     *  
     *  <br>
     *  Create a Component In Blank<br>
     *  return new Component[] {new JPanl()}<br>
     *  
     * @see    jp.co.garletec.ppdgen.gui.component.AdjustComboBox
     * @return Component[] オプション用Componentの配列
     */
    @Override
    public Component[] getOptionElements() {
        // 住所生成データ群取得
        Vector<ComboBoxItem> generationDataSetVector = new Vector<ComboBoxItem>();
        // Entries must be added in the numeric order of the constants, since the preselected index
        // is computed as value minus one.
        generationDataSetVector.add(new ComboBoxItem("都道府県", "DataSet", GENERATION_DATASET_PREF));
        generationDataSetVector.add(new ComboBoxItem("市区町村", "DataSet", GENERATION_DATASET_CITY));
        generationDataSetVector.add(new ComboBoxItem("町名", "DataSet", GENERATION_DATASET_TOWN));
        generationDataSetVector.add(new ComboBoxItem("丁目番地", "DataSet", GENERATION_DATASET_CHOBAN));
        generationDataSetVector.add(new ComboBoxItem("集合住宅名・部屋番号", "DataSet", GENERATION_DATASET_BLDG));
        generationDataSetVector.add(new ComboBoxItem("都道府県＋市区町村", "DataSet", GENERATION_DATASET_PREF_AND_CITY));
        generationDataSetVector.add(new ComboBoxItem("市区町村＋町名", "DataSet", GENERATION_DATASET_CITY_AND_TOWN));
        generationDataSetVector.add(new ComboBoxItem("町名＋丁目番地", "DataSet", GENERATION_DATASET_TOWN_AND_CHOBAN));
        generationDataSetVector.add(new ComboBoxItem("都道府県＋市区町村＋町名", "DataSet",
            GENERATION_DATASET_PREF_CITY_TOWN));
        generationDataSetVector.add(new ComboBoxItem("市区町村＋町名＋丁目番地", "DataSet",
            GENERATION_DATASET_CITY_TOWN_CHOBAN));
        generationDataSetVector.add(new ComboBoxItem("都道府県＋市区町村＋町名＋丁目番地", "DataSet",
            GENERATION_DATASET_PREF_CITY_TOWN_CHOBAN));
        generationDataSetVector.add(new ComboBoxItem("都道府県＋市区町村＋町名＋丁目番地＋集合住宅名・部屋番号", "DataSet",
            GENERATION_DATASET_FULL));

        // Both selectors get the same fixed 80 by 20 preferred and minimum size, as does the
        // trailing box.
        JComboBox datasetSelector = new AdjustComboBox(generationDataSetVector);
        datasetSelector.setPreferredSize(new Dimension(80, 20));
        datasetSelector.setMinimumSize(new Dimension(80, 20));
        // Maps the 1-based setting to a 0-based index: the default 6 selects index 5, the
        // prefecture-and-city entry; a stored value outside 1 to 12 has no matching entry.
        datasetSelector.setSelectedIndex(getGenerationDataSet() - 1);
        // Each selector gets its own listener bound to this template; the second ComboBoxItem
        // argument, "DataSet" here, is the same name that setProperty accepts.
        datasetSelector.addItemListener(new TemplateRowOptionSelectorListener(this));

        // 表記文字変換
        Vector<ComboBoxItem> representationCharacterVector = new Vector<ComboBoxItem>();
        // Ordered to match the character constants 1 to 5, for the same value-minus-one index
        // rule.
        representationCharacterVector.add(new ComboBoxItem("漢字", "Character", REPRESENTATION_CHAR_KANJI));
        representationCharacterVector.add(new ComboBoxItem("ひらがな", "Character", REPRESENTATION_CHAR_HIRA));
        representationCharacterVector.add(new ComboBoxItem("全角カタカナ", "Character", REPRESENTATION_CHAR_KANA_FULL));
        representationCharacterVector.add(new ComboBoxItem("半角カタカナ", "Character", REPRESENTATION_CHAR_KANA_HALF));
        representationCharacterVector.add(new ComboBoxItem("半角カタカナ（捨て仮名（促音・拗音の小書き表記）を使わない）",
            "Character", REPRESENTATION_CHAR_KANA_HALF_UPPER));

        JComboBox characterSelector = new AdjustComboBox(representationCharacterVector);
        characterSelector.setPreferredSize(new Dimension(80, 20));
        characterSelector.setMinimumSize(new Dimension(80, 20));
        characterSelector.setSelectedIndex(getRepresentationCharacter() - 1);
        characterSelector.addItemListener(new TemplateRowOptionSelectorListener(this));

        // The third slot is an empty box from createBox that takes up a column position without
        // offering an option.
        return new Component[] { datasetSelector, characterSelector,
                createBox(80, 20) };
    }

    /**
     * Template Other Option Detection "[other]" radio botton Enabled Method
     * テンプレート固有のオプション有無通知メソッド<br>
     * getOptionElements()が空オブジェクトを返す、または<br>
     * 表示しない場合FALSE、一つでもオプションがある場合TRUEを返す
     * 
     * @return TRUE オプションあり-表示
     * @return FALSE オプションなし
     */
    @Override
    public boolean hasOtherOption() {
        // Always true, since getOptionElements always returns two working selectors.
        return true;
    }

    // --------------------- Accesser -------------------------------
    public int getGenerationDataSet() {
        return generationDataSet;
    }

    /**
     * Stores the value without validation; both output and the selector index depend on it being
     * one of the defined constants.
     */
    public void setGenerationDataSet(int generationDataSet) {
        this.generationDataSet = generationDataSet;
    }

    public int getRepresentationCharacter() {
        return representationCharacter;
    }

    public void setRepresentationCharacter(int representationCharacter) {
        this.representationCharacter = representationCharacter;
    }
}
