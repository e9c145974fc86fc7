package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class AgeColumnTemplate.<br>
 * 年齢生成カラムテンプレート<br>
 *
 */
public class AgeColumnTemplate extends AbstractColumnTemplate {

    private static Log log = LogFactory.getLog(AgeColumnTemplate.class);

    /** 年齢計算基準日 */
    private Calendar baseDateOfAge = Calendar.getInstance();

    /**
     * 年齢計算基準値初期化 
     */
    public AgeColumnTemplate() {
        super();
        // The clock fields are zeroed. The age calculation compares only year, month and day, and
        // the base date is saved with day precision only.
        baseDateOfAge.set(Calendar.HOUR_OF_DAY, 0);
        baseDateOfAge.set(Calendar.MINUTE, 0);
        baseDateOfAge.set(Calendar.SECOND, 0);
        baseDateOfAge.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Template Generation Method<br>
     * テンプレート文字列生成メソッド<br>
     * @param target 個人情報
     * @return String 生成文字列
     */
    @Override
    public String output(PersonalData target) {
        // The age is printed as a plain decimal integer between the prefix and suffix.
        return getPrefix() + Integer.toString(calcAge(target.getBirthday(), baseDateOfAge)) + getSuffix();
    }

    /**
     * Template Sample Generation Method<br>
     * テンプレートサンプル生成メソッド<br>
     * テンプレートを使用して作成したサンプルを取得する。<br>
     * @return String 生成文字列
     */
    @Override
    public String getSample() {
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
        super.setProperty(name, value);

        if (name == null || name.length() == 0 || value == null) {
            return;
        }

        if ("BaseDateOfAge".equals(name)) {
            if (value.length() != 0) {
                Date date = null;
                try {
                    // The pattern must match the one in toXMLString so that saved base dates load
                    // back. SimpleDateFormat is lenient by default, so out-of-range fields roll
                    // over: 2020.13.01 becomes 2021.01.01.
                    date = new SimpleDateFormat("yyyy.MM.dd").parse(value);
                } catch (ParseException e) {
                    if (log.isDebugEnabled()) {
                        log.debug(e);
                    }
                }
                // If parsing fails, the previous base date is kept.
                if (date != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    setBaseDateOfAge(cal);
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
        StringBuffer xmlBuffer = new StringBuffer();

        xmlBuffer.append("        <age>").append("\r\n");
        xmlBuffer.append("            <property name=\"ColumnNumber\" value=\"").append(getColumnNumber())
                .append("\" />").append("\r\n");
        xmlBuffer.append("            <property name=\"Prefix\" value=\"")
                .append(TemplateUtil.parseString2XML(getPrefix())).append("\" />").append("\r\n");
        xmlBuffer.append("            <property name=\"Suffix\" value=\"")
                .append(TemplateUtil.parseString2XML(getSuffix())).append("\" />").append("\r\n");
        // Written with the same pattern that setProperty parses.
        xmlBuffer.append("            <property name=\"BaseDateOfAge\" value=\"")
                .append(new SimpleDateFormat("yyyy.MM.dd").format(baseDateOfAge.getTime()))
                .append("\" />").append("\r\n");
        xmlBuffer.append("        </age>").append("\r\n");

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
        // There are no real options; three empty boxes keep this row aligned with the three slots
        // of other templates.
        return new Component[] { createBox(80, 20), createBox(80, 20), createBox(80, 20) };
    }

    /**
     * Template Other Option Detection "[other]" radio botton Enabled Method
     * テンプレート固有のオプション有無通知メソッド<br>
     * getOptionElements()が空オブジェクトを返す、または<br>
     * 表示しない場合FALSE、一つでもオプションがある場合TRUEを返す<br>
     * 
     * @see getOptionElements()
     * @return TRUE オプションあり-表示
     * @return FALSE オプションなし
     */
    @Override
    public boolean hasOtherOption() {
        return true;
    }

    /**
     * 年齢の計算<br>
     * 誕生日と基準日の比較により満年齢を計算<br>
     * 
     * @param birthday 誕生日
     * @param referenceDate 基準日
     * @return 計算された年齢(誕生日が基準日より後の場合は 0 を返す。)
     */
    private int calcAge(Calendar birthday, Calendar referenceDate) {
        // compareTo compares whole instants, including the time of day. A birthday later than the
        // base date gives 0, never a negative age.
        if (birthday.compareTo(referenceDate) > 0) {
            return 0;
        }

        // This starts from the difference in years and subtracts one if the birthday has not yet
        // come in the base year. For example, a birthday on month 5 day 20 and a base date 24
        // years later on month 5 day 19 gives 24 - 1 = 23; on day 20 it stays 24.
        int age = referenceDate.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 誕生月 > 基準日の月  or  誕生月 == 基準日の月 && 誕生日の日 > 基準日の日
        if (birthday.get(Calendar.MONTH) > referenceDate.get(Calendar.MONTH) ||
                (birthday.get(Calendar.MONTH) == referenceDate.get(Calendar.MONTH)
                        && birthday.get(Calendar.DATE) > referenceDate.get(Calendar.DATE))) {
            age--;
        }
        return age;
    }

    /**
     * 年齢算出基準日の取得
     * @return baseDateOfAge 年齢算出基準日<br>
     */
    public Calendar getBaseDateOfAge() {
        // This returns the stored Calendar itself, so changing it changes this template's base
        // date.
        return baseDateOfAge;
    }

    /**
     * 年齢算出基準日の設定
     * @param baseDateOfAge 年齢算出基準日
     */
    public void setBaseDateOfAge(Calendar baseDateOfAge) {
        // The given Calendar is stored by reference, not copied.
        this.baseDateOfAge = baseDateOfAge;
    }

}
