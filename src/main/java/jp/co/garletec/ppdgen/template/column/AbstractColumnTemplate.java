package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.Template;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class AbstractColumnTemplate.<br>
 * This class represent abstract column template definition.<br>
*
 */
public abstract class AbstractColumnTemplate {

    /**
     * Shared by all column templates; each subclass keeps its own logger.
     */
    private static Log log = LogFactory.getLog(AbstractColumnTemplate.class);

    private Template parent;

    /**
     * Constructor AbstractColumnTemplate.
     * @param parent parent
     */
    public AbstractColumnTemplate(Template parent) {
        // The package-private constructor leaves the parent null until setParent is called.
        this.parent = parent;
    }

    /**
     * Constructor AbstractColumnTemplate.<br>
     */
    AbstractColumnTemplate() {

    }

    /**
     * 親テンプレートの取得
     * @return 親テンプレート
     */
    public Template getParent() {
        return parent;
    }

    /**
     * 親テンプレートの設定
     * @param parent 親テンプレート
     */
    public void setParent(Template parent) {
        this.parent = parent;
    }

    // プロパティ
    /** 列順 */
    private int columnNumber = 0;
    /** 前に挟む文字列 */
    private String prefix = "";
    /** 後ろに挟む文字列 */
    private String suffix = "";

    /**
     * 列順の取得
     * @return 列順
     */
    public int getColumnNumber() {
        return columnNumber;
    }

    /**
     * 列順の設定
     * @param columnNumber 列順
     */
    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    /**
     * 前に挟む文字列の取得
     * @return 前に挟む文字列
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * 前に挟む文字列の設定
     * @param prefix 前に挟む文字列
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 後ろに挟む文字列の取得
     * @return 後ろに挟む文字列
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * 後ろに挟む文字列の設定
     * @param suffix 後ろに挟む文字列
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Template Load Method<br>
     * テンプレートロード時に呼び出されるメソッド<br>
     * 複数設定のある場合はこのメソッドをオーバーライド必要<br>
     * @param name 設定名
     * @param value 値
     */
    public void setProperty(String name, String value) {
        // A null or empty name, or a null value, is ignored. An empty value is still applied for
        // Prefix and Suffix, so it clears them.
        if (name == null || name.length() == 0 || value == null) {
            return;
        }

        // Names are matched case-sensitively. Unknown names are ignored here so that subclasses
        // can handle their own names after calling super.
        if ("ColumnNumber".equals(name)) {
            // An empty or non-numeric ColumnNumber keeps the previous number. The parse failure is
            // logged only at debug level.
            if (value.length() != 0) {
                try {
                    setColumnNumber(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    if (log.isDebugEnabled()) {
                        log.debug(e);
                    }
                }
            }
        } else if ("Prefix".equals(name)) {
            setPrefix(value);
        } else if ("Suffix".equals(name)) {
            setSuffix(value);
        }
    }

    /**
     * Template Generation Method<br>
     * テンプレート文字列生成メソッド<br>
     * @param target 個人情報
     * @return String 生成文字列
     */
    public abstract String output(PersonalData target);

    /**
     * Template Sample Generation Method<br>
     * テンプレートサンプル生成メソッド<br>
     * テンプレートを使用して作成したサンプルを取得する。<br>
     * @return String 生成文字列
     */
    public abstract String getSample();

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
    public abstract Component[] getOptionElements();

    /**
     * Template Other Option Detection "[other]" radio botton Enabled Method
     * テンプレート固有のオプション有無通知メソッド<br>
     * getOptionElements()が空オブジェクトを返す、または<br>
     * 表示しない場合FALSE、一つでもオプションがある場合TRUEを返す
     * 
     * @return TRUE オプションあり-表示
     * @return FALSE オプションなし
     */
    public abstract boolean hasOtherOption();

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
     * 
     * @return XMLの一部
     */
    public abstract String toXMLString();

    /**
     * Create Box Component utility method<br>
     * 箱Component作成ユーティリティメソッド<br>
     * for Template Editor<br>
     * テンプレートエディタ用<br>
     * @param width 横幅
     * @param height 高さ
     * @return 生成結果
     */
    static Box createBox(int width, int height) {
        // Returns a transparent horizontal box with a fixed preferred and minimum size. Editors
        // use it as an empty slot so rows stay aligned, for example three 80x20 boxes in
        // AgeColumnTemplate.
        Box result = Box.createHorizontalBox();
        result.setPreferredSize(new Dimension(width, height));
        result.setMinimumSize(new Dimension(width, height));
        result.setOpaque(false);
        return result;
    }
}
