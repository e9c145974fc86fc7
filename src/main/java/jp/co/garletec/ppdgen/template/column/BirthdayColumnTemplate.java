/*
 * Formats a person's birthday as one output column: output wraps the date text in the inherited
 * prefix and suffix, and outputRawString chooses which of year, month and day appear, in what
 * order, joined by separatorChar. Year text comes from getYearRep, which either formats the
 * Gregorian year or passes to getYearRepOfJpnEra, which picks an era by comparing the birthday
 * with the three boundary Calendar constants. The int settings are filled from name/value pairs by
 * setProperty, shown for editing by getOptionElements, and written back by toXMLString under the
 * same property names. The formatter fields belong to each instance and are reused by every call
 * on it.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import jp.co.garletec.ppdgen.gui.action.TemplateRowOptionSelectorListener;
import jp.co.garletec.ppdgen.gui.action.TemplateRowTextListener;
import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.LimitedTextField;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.TemplateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 生年月日を出力するカラムのテンプレートクラス。
 */
public class BirthdayColumnTemplate extends AbstractColumnTemplate {
    
    /**
     * Used only to record, at debug level, numeric property values that fail to parse in
     * setProperty.
     */
    private static Log log = LogFactory.getLog(BirthdayColumnTemplate.class);

    /**
     * 生成データセット。<br>
     * {@link #GENERATION_DATA_SET_Y GENERATION_DATA_SET_Y}～
     * {@link #GENERATION_DATA_SET_DM GENERATION_DATA_SET_DM}のいずれかでなければならない。
     */
    private int generationDataSet = GENERATION_DATA_SET_YMD;
    
    /**
     * 生年月日カラムの生成データセットの内容が年のみ。
     */
    public static final int GENERATION_DATA_SET_Y = 1;

    /**
     * 生年月日カラムの生成データセットの内容が月のみ。
     */
    public static final int GENERATION_DATA_SET_M = 2;

    /**
     * 生年月日カラムの生成データセットの内容が日のみ。
     */
    public static final int GENERATION_DATA_SET_D = 3;

    /**
     * 生年月日カラムの生成データセットの内容が年月日。
     */
    public static final int GENERATION_DATA_SET_YMD = 4;

    /**
     * 生年月日カラムの生成データセットの内容が年月。
     */
    public static final int GENERATION_DATA_SET_YM = 5;

    /**
     * 生年月日カラムの生成データセットの内容が月日。
     */
    public static final int GENERATION_DATA_SET_MD = 6;

    /**
     * 生年月日カラムの生成データセットの内容が月日年。
     */
    public static final int GENERATION_DATA_SET_MDY = 7;
    
    /**
     * 生年月日カラムの生成データセットの内容が日月年。
     */
    public static final int GENERATION_DATA_SET_DMY = 8;

    /**
     * 生年月日カラムの生成データセットの内容が月年。
     */
    public static final int GENERATION_DATA_SET_MY = 9;

    /**
     * 生年月日カラムの生成データセットの内容が日月。
     */
    public static final int GENERATION_DATA_SET_DM = 10;
    
    /**
     * 生成データセット：{@link #GENERATION_DATA_SET_Y GENERATION_DATA_SET_Y}、
     * {@link #GENERATION_DATA_SET_YM GENERATION_DATA_SET_YM}、
     * {@link #GENERATION_DATA_SET_YMD GENERATION_DATA_SET_YMD}、
     * {@link #GENERATION_DATA_SET_MY GENERATION_DATA_SET_MY}、
     * {@link #GENERATION_DATA_SET_MDY GENERATION_DATA_SET_MDY}、
     * {@link #GENERATION_DATA_SET_DMY GENERATION_DATA_SET_DMY}の場合において、
     * 出力する年の出力形式。<br>
     * {@link #REPRESENTATION_OF_YEAR_YYYY REPRESENTATION_OF_YEAR_YYYY}、
     * {@link #REPRESENTATION_OF_YEAR_YY REPRESENTATION_OF_YEAR_YY}、
     * {@link #REPRESENTATION_OF_YEAR_YY_JP REPRESENTATION_OF_YEAR_YY_JP}、
     * {@link #REPRESENTATION_OF_YEAR_Y_JP REPRESENTATION_OF_YEAR_Y_JP}
     * のいずれかでなければならない。日本年号の形式で明治より前の場合は空文字。
     */
    private int representationOfYear = REPRESENTATION_OF_YEAR_YYYY;
    
    /**
     * 生年月日カラムの年の表記方式が西暦4桁。
     */
    public static final int REPRESENTATION_OF_YEAR_YYYY = 1;
    
    /**
     * 生年月日カラムの年の表記方式が西暦2桁。
     */
    public static final int REPRESENTATION_OF_YEAR_YY = 2;
    
    /**
     * 生年月日カラムの年の表記方式が日本年号2桁。
     */
    public static final int REPRESENTATION_OF_YEAR_YY_JP = 3;
    
    /**
     * 生年月日カラムの年の表記方式が日本年号でゼロ埋めなし。
     */
    public static final int REPRESENTATION_OF_YEAR_Y_JP = 4;

    /**
     * 日本年号の年号部分の表記方式。
     */
    private int representationOfJapaneseEra = REPRESENTATION_OF_JP_ERA_ROMAN;
    
    /**
     * 生年月日カラムの年の表記方式が日本年号で、ローマ字の場合。(M|T|S|H)nn/n
     */
    public static final int REPRESENTATION_OF_JP_ERA_ROMAN = 1;
    
    /**
     * 生年月日カラムの年の表記方式が日本年号で、漢字表記の場合。(明治|大正|昭和|平成)nn/n
     */
    public static final int REPRESENTATION_OF_JP_ERA_KANJI = 2;
    
    /**
     * 年号の1年目を「元」と表記するか否か。
     */
    private boolean useSpecialValueAtTheFisrtOfEra = false;
    
    /**
     * 生年月日カラムの月の表記方式。<br>
     * {@link #REPRESENTATION_OF_MONTH_MM REPRESENTATION_OF_MONTH_MM}、
     * {@link #REPRESENTATION_OF_MONTH_M REPRESENTATION_OF_MONTH_M}、
     * {@link #REPRESENTATION_OF_MONTH_MMM REPRESENTATION_OF_MONTH_MMM}、
     * {@link #REPRESENTATION_OF_MONTH_MMMMM REPRESENTATION_OF_MONTH_MMMMM}
     * のいずれかでなければならない。
     */
    private int representationOfMonth = REPRESENTATION_OF_MONTH_M;

    /**
     * 生年月日カラムの月の表記方式が2桁数値。
     */
    public static final int REPRESENTATION_OF_MONTH_MM = 1;
    
    /**
     * 生年月日カラムの月の表記方式がゼロ埋めなしの数値。
     */
    public static final int REPRESENTATION_OF_MONTH_M = 2;
    
    /**
     * 生年月日カラムの月の表記方式が英語の月名の略称。
     */
    public static final int REPRESENTATION_OF_MONTH_MMM = 3;
    
    /**
     * 生年月日カラムの月の表記方式が英語の月名。
     */
    public static final int REPRESENTATION_OF_MONTH_MMMMM = 4;
    
    /**
     * 生年月日カラムの日の表記方式。<br>
     * {@link #REPRESENTATION_OF_DAY_DD REPRESENTATION_OF_DAY_DD}、
     * {@link #REPRESENTATION_OF_DAY_D REPRESENTATION_OF_DAY_D}
     * のいずれかでなければならない。
     */
    private int representationOfDay = REPRESENTATION_OF_DAY_D;

    /**
     * 生年月日カラムの日の表記方式が2桁数値。
     */
    public static final int REPRESENTATION_OF_DAY_DD = 1;
    
    /**
     * 生年月日カラムの日の表記方式がゼロ埋めなしの数値。
     */
    public static final int REPRESENTATION_OF_DAY_D = 2;
    
    /**
     * 生成データセット：{@link #GENERATION_DATA_SET_YMD GENERATION_DATA_SET_YMD}、
     * {@link #GENERATION_DATA_SET_YM GENERATION_DATA_SET_YM}、
     * {@link #GENERATION_DATA_SET_MD GENERATION_DATA_SET_MD}、
     * {@link #GENERATION_DATA_SET_MDY GENERATION_DATA_SET_MDY}、
     * {@link #GENERATION_DATA_SET_DMY GENERATION_DATA_SET_DMY}、
     * {@link #GENERATION_DATA_SET_MY GENERATION_DATA_SET_MY}、
     * {@link #GENERATION_DATA_SET_DM GENERATION_DATA_SET_DM}
     * の場合において、年月日の区切り文字。
     */
    private String separatorChar = ".";
    
    /**
     * 西暦1912年7月30日の値を返す<code>Calendar</code>オブジェクト。
     */
    public static final Calendar CALENDAR_OF_TAISHO = Calendar.getInstance();
    static {
        // clear() first zeroes every field, milliseconds included, because the six-argument set
        // below leaves MILLISECOND untouched; without it the boundary would keep the milliseconds
        // of class-load time, and a birthday at exactly midnight on the boundary date could
        // compare as earlier. The same pattern builds the other two boundaries.
        CALENDAR_OF_TAISHO.clear();
        // The boundary is midnight in the default time zone, and months are zero-based in
        // Calendar, hence the named constant.
        CALENDAR_OF_TAISHO.set(1912, Calendar.JULY, 30, 0, 0, 0);
    }
    
    /**
     * 西暦1926年12月25日の値を返す<code>Calendar</code>オブジェクト。
     */
    public static final Calendar CALENDAR_OF_SHOWA = Calendar.getInstance();
    static {
        CALENDAR_OF_SHOWA.clear();
        CALENDAR_OF_SHOWA.set(1926, Calendar.DECEMBER, 25, 0, 0, 0);
    }
    
    /**
     * 西暦1989年1月8日の値を返す<code>Calendar</code>オブジェクト。
     */
    public static final Calendar CALENDAR_OF_HEISEI = Calendar.getInstance();
    static {
        CALENDAR_OF_HEISEI.clear();
        CALENDAR_OF_HEISEI.set(1989, Calendar.JANUARY, 8, 0, 0, 0);
    }
    
    /**
     * 接頭辞と接尾辞を付けた生年月日カラムの出力内容を返す。
     * 
     * @param data 1人分の出力するデータ。
     * @return 出力内容。
     */
    @Override
    public String output(PersonalData data) {
        // Prefix, date text and suffix are joined in that fixed order with nothing between them.
        return new StringBuilder(String.valueOf(this.getPrefix()))
            .append(this.outputRawString(data))
            .append(this.getSuffix())
            .toString();
    }
    
    /**
     * All three parts are formatted on every call, whatever the data set; the switch only decides
     * which appear and in which order. With year 1985, month 3, day 7 and the default styles
     * (YYYY, M, D, "."), YMD gives 1985.3.7, DMY gives 7.3.1985 and MY gives 3.1985.
     */
    private String outputRawString(PersonalData data) {
        String year = this.getYearRep(data.getBirthday());
        String month = this.getMonthRep(data.getBirthday());
        String day = this.getDayRep(data.getBirthday());
        
        switch (this.generationDataSet) {
        case GENERATION_DATA_SET_Y:
            return year;
        case GENERATION_DATA_SET_M:
            return month;
        case GENERATION_DATA_SET_D:
            return day;
        case GENERATION_DATA_SET_YM:
            return new StringBuilder(year)
                .append(this.separatorChar)
                .append(month).toString();
        case GENERATION_DATA_SET_YMD:
            return new StringBuilder(year)
                .append(this.separatorChar)
                .append(month)
                .append(this.separatorChar)
                .append(day).toString();
        case GENERATION_DATA_SET_MD:
            return new StringBuilder(month)
                .append(this.separatorChar)
                .append(day).toString();
        case GENERATION_DATA_SET_MY:
            return new StringBuilder(month)
                .append(this.separatorChar)
                .append(year).toString();
        case GENERATION_DATA_SET_MDY:
            return new StringBuilder(month)
                .append(this.separatorChar)
                .append(day)
                .append(this.separatorChar)
                .append(year).toString();
        case GENERATION_DATA_SET_DM:
            return new StringBuilder(day)
                .append(this.separatorChar)
                .append(month).toString();
        case GENERATION_DATA_SET_DMY:
            return new StringBuilder(day)
                .append(this.separatorChar)
                .append(month)
                .append(this.separatorChar)
                .append(year).toString();
        // A generationDataSet outside 1 to 10, which setGenerationDataSet stores unchecked, gives
        // an empty date part, so output returns only prefix plus suffix.
        default:
            return "";
        }
    }
    
    /**
     * Locale.US keeps year, month and day text independent of the JVM default locale; the pattern
     * "yyyy" pads to at least four digits.
     */
    private SimpleDateFormat yearFormatYYYY = new SimpleDateFormat("yyyy", Locale.US);
    // 明治元年に相当する1868年。
    private static final int YEAR_MEIJI = 1868;
    /**
     * Both Japanese-era styles share one branch because getYearRepOfJpnEra reads
     * representationOfYear itself to decide on zero padding.
     */
    private String getYearRep(Calendar calendar) {
        switch (this.representationOfYear) {
        case REPRESENTATION_OF_YEAR_YYYY:
            return this.yearFormatYYYY.format(calendar.getTime());
            
        case REPRESENTATION_OF_YEAR_YY:
            // Keeps the last two characters of the four-digit year, so 1985 gives "85" and 2003
            // gives "03".
            return this.yearFormatYYYY.format(calendar.getTime()).substring(2, 4);
            
        case REPRESENTATION_OF_YEAR_YY_JP:
        case REPRESENTATION_OF_YEAR_Y_JP:
            return this.getYearRepOfJpnEra(calendar);
            
        // An unrecognised year style yields an empty year, while the separators around it are
        // still written.
        default:
            return "";
        }
    }
    
    /**
     * Pattern "00" pads era years below ten, so 5 becomes "05" while 64 stays "64".
     */
    private DecimalFormat format2digit = new DecimalFormat("00");
    /**
     * The era is chosen by testing the boundaries in ascending order, so the first one the date
     * falls before wins; the era year is the Gregorian year minus the era's first Gregorian year
     * plus one. For example 1989-01-07 is before the third boundary, giving Showa year 1989 - 1926
     * + 1 = 64, "S64", while 1989-01-08 reaches the last branch and gives "H1", or "H01" in
     * two-digit style.
     */
    private String getYearRepOfJpnEra(Calendar calendar) {
        int dbYear = calendar.get(Calendar.YEAR);
        
        // Gregorian years before 1868 give an empty string; outputRawString still writes the
        // separators, so YMD then yields ".3.7".
        if(dbYear < YEAR_MEIJI){
            return "";
        }
        
        int year;
        String y_meiji;
        // Calendar.compareTo compares instants, so any time on the boundary date or later belongs
        // to the new era: 1912-07-29 gives Meiji year 1912 - 1868 + 1 = 45, while 1912-07-30 gives
        // Taisho year 1.
        if (calendar.compareTo(CALENDAR_OF_TAISHO) < 0) {
            year = dbYear - YEAR_MEIJI + 1;
            // The first-year flag is tested before the digit style, so when set it replaces both
            // "01" and "1" with the single first-year character.
            if (this.useSpecialValueAtTheFisrtOfEra && year == 1) {
                // 元年
                y_meiji = "\u5143";
            } else {
                switch (this.representationOfYear) {
                case REPRESENTATION_OF_YEAR_YY_JP:
                    y_meiji = format2digit.format(year);
                    break;
                case REPRESENTATION_OF_YEAR_Y_JP:
                    y_meiji = Integer.toString(year);
                    break;
                default:
                    y_meiji = Integer.toString(year);
                    break;
                }
            }

            // An unrecognised era style falls back to the roman letter, the same text as the ROMAN
            // case.
            switch (this.representationOfJapaneseEra) {
            case REPRESENTATION_OF_JP_ERA_ROMAN:
                return new StringBuilder("M")
                    .append(y_meiji).toString();
            case REPRESENTATION_OF_JP_ERA_KANJI:
                return new StringBuilder("\u660e\u6cbb")
                    .append(y_meiji).toString();
            default:
                return new StringBuilder("M")
                    .append(y_meiji).toString();
            }
        } else if (calendar.compareTo(CALENDAR_OF_SHOWA) < 0) {
            // The era's first year is read from the boundary constant, 1912, so 1926-12-24 gives
            // 1926 - 1912 + 1 = 15, "T15".
            year = dbYear - CALENDAR_OF_TAISHO.get(Calendar.YEAR) + 1;
            String y_taisho;
            if (this.useSpecialValueAtTheFisrtOfEra && year == 1) {
                // 元年
                y_taisho = "\u5143";
            } else {
                switch (this.representationOfYear) {
                case REPRESENTATION_OF_YEAR_YY_JP:
                    y_taisho = format2digit.format(year);
                    break;
                case REPRESENTATION_OF_YEAR_Y_JP:
                    y_taisho = Integer.toString(year);
                    break;
                default:
                    y_taisho = Integer.toString(year);
                    break;
                }
            }

            switch (this.representationOfJapaneseEra) {
            case REPRESENTATION_OF_JP_ERA_ROMAN:
                return new StringBuilder("T")
                	.append(y_taisho).toString();
            case REPRESENTATION_OF_JP_ERA_KANJI:
                return new StringBuilder("\u5927\u6b63")
                    .append(y_taisho).toString();
            default:
                return new StringBuilder("T")
                    .append(y_taisho).toString();
            }
        } else if (calendar.compareTo(CALENDAR_OF_HEISEI) < 0) {
            // Counting from 1926, a 1985 birthday gives 1985 - 1926 + 1 = 60, written "S60" in
            // roman style.
            year = dbYear - CALENDAR_OF_SHOWA.get(Calendar.YEAR) + 1;
            String y_showa;
            if (this.useSpecialValueAtTheFisrtOfEra && year == 1) {
                // 元年
                y_showa = "\u5143";
            } else {
                switch (this.representationOfYear) {
                case REPRESENTATION_OF_YEAR_YY_JP:
                    y_showa = format2digit.format(year);
                    break;
                case REPRESENTATION_OF_YEAR_Y_JP:
                    y_showa = Integer.toString(year);
                    break;
                default:
                    y_showa = Integer.toString(year);
                    break;
                }
            }

            switch (this.representationOfJapaneseEra) {
            case REPRESENTATION_OF_JP_ERA_ROMAN:
                return new StringBuilder("S")
                    .append(y_showa).toString();
            case REPRESENTATION_OF_JP_ERA_KANJI:
                return new StringBuilder("\u662d\u548c")
                    .append(y_showa).toString();
            default:
                return new StringBuilder("S")
                    .append(y_showa).toString();
            }
        } else {
            // Every date from 1989-01-08 onward lands here; 2010 gives 2010 - 1989 + 1 = 22,
            // "H22".
            year = dbYear - CALENDAR_OF_HEISEI.get(Calendar.YEAR) + 1;
            String y_heisei;
            if (this.useSpecialValueAtTheFisrtOfEra && year == 1) {
                // 元年
                y_heisei = "\u5143";
            } else {
                switch (this.representationOfYear) {
                case REPRESENTATION_OF_YEAR_YY_JP:
                    y_heisei = format2digit.format(year);
                    break;
                case REPRESENTATION_OF_YEAR_Y_JP:
                    y_heisei = Integer.toString(year);
                    break;
                default:
                    y_heisei = Integer.toString(year);
                    break;
                }
            }
            
            switch (this.representationOfJapaneseEra) {
            case REPRESENTATION_OF_JP_ERA_ROMAN:
                return new StringBuilder("H")
                    .append(y_heisei).toString();
            case REPRESENTATION_OF_JP_ERA_KANJI:
                return new StringBuilder("\u5e73\u6210")
                    .append(y_heisei).toString();
            default:
                return new StringBuilder("H")
                    .append(y_heisei).toString();
            }
        }
    }
    
    // 月のフォーマット。
    private SimpleDateFormat monthFormatMM = new SimpleDateFormat("MM", Locale.US);
    private SimpleDateFormat monthFormatM = new SimpleDateFormat("M", Locale.US);
    private SimpleDateFormat monthFormatMMM = new SimpleDateFormat("MMM", Locale.US);
    private SimpleDateFormat monthFormatMMMMM = new SimpleDateFormat("MMMMM", Locale.US);
    /**
     * For March, "M" gives 3, "MM" gives 03, "MMM" gives Mar and "MMMMM" gives March, since four
     * or more pattern letters select the full English name under Locale.US; an unrecognised style
     * yields an empty month.
     */
    private String getMonthRep(Calendar calendar) {
        switch (this.representationOfMonth) {
        case REPRESENTATION_OF_MONTH_MM:
            return this.monthFormatMM.format(calendar.getTime());
        case REPRESENTATION_OF_MONTH_M:
            return this.monthFormatM.format(calendar.getTime());
        case REPRESENTATION_OF_MONTH_MMM:
            return this.monthFormatMMM.format(calendar.getTime());
        case REPRESENTATION_OF_MONTH_MMMMM:
            return this.monthFormatMMMMM.format(calendar.getTime());
        default:
            return "";
        }
    }
    
    // 日のフォーマット。
    private SimpleDateFormat dayFormatDD = new SimpleDateFormat("dd", Locale.US);
    private SimpleDateFormat dayFormatD = new SimpleDateFormat("d", Locale.US);
    /**
     * For the 7th, "d" gives 7 and "dd" gives 07; an unrecognised style yields an empty day.
     */
    private String getDayRep(Calendar calendar) {
        switch (this.representationOfDay) {
        case REPRESENTATION_OF_DAY_DD:
            return this.dayFormatDD.format(calendar.getTime());
        case REPRESENTATION_OF_DAY_D:
            return this.dayFormatD.format(calendar.getTime());
        default:
            return "";
        }
    }

    @Override
    public String getSample() {
        // Renders the fixed sample record through output, so the preview reflects the current
        // prefix, suffix, data set, styles and separator.
        return this.output(PersonalData.SAMPLE);
    }

    /**
     * Returns the data-set selector, a spacer from createBox and the separator field, in the order
     * they are to be laid out.
     */
    @Override
    public Component[] getOptionElements() {
        // 生成データセットセレクト。
        Vector<ComboBoxItem> dataset = new Vector<ComboBoxItem>();
        // Each item carries the property name "DataSet" and its constant; the items must stay in
        // constant order 1 to 10 because the current selection is set by value minus one.
        dataset.add(new ComboBoxItem("\u5e74", "DataSet", GENERATION_DATA_SET_Y));
        dataset.add(new ComboBoxItem("\u6708", "DataSet", GENERATION_DATA_SET_M));
        dataset.add(new ComboBoxItem("\u65e5", "DataSet", GENERATION_DATA_SET_D));
        dataset.add(new ComboBoxItem("\u5e74\u6708\u65e5", "DataSet", GENERATION_DATA_SET_YMD));
        dataset.add(new ComboBoxItem("\u5e74\u6708", "DataSet", GENERATION_DATA_SET_YM));
        dataset.add(new ComboBoxItem("\u6708\u65e5", "DataSet", GENERATION_DATA_SET_MD));
        dataset.add(new ComboBoxItem("\u6708\u65e5\u5e74", "DataSet", GENERATION_DATA_SET_MDY));
        dataset.add(new ComboBoxItem("\u65e5\u6708\u5e74", "DataSet", GENERATION_DATA_SET_DMY));
        dataset.add(new ComboBoxItem("\u6708\u5e74", "DataSet", GENERATION_DATA_SET_MY));
        dataset.add(new ComboBoxItem("\u65e5\u6708", "DataSet", GENERATION_DATA_SET_DM));
        // Width and height are fixed at 80 by 20 as both preferred and minimum size so the layout
        // cannot shrink the selector.
        JComboBox datasetSelector = new AdjustComboBox(dataset);
        datasetSelector.setPreferredSize(new Dimension(80, 20));
        datasetSelector.setMinimumSize(new Dimension(80, 20));
        // The default YMD value 4 selects the fourth item; a value outside 1 to 10 stored through
        // setGenerationDataSet would not map to any item.
        datasetSelector.setSelectedIndex(this.getGenerationDataSet() - 1);
        // The listener receives this template, and the items carry "DataSet", the key setProperty
        // turns into setGenerationDataSet.
        datasetSelector.addItemListener(new TemplateRowOptionSelectorListener(this));
        // 区切り文字テキストフィールド。
        JTextField separater = new LimitedTextField(1024, this.getSeparatorChar());
        separater.setPreferredSize(new Dimension(80, 22));
        separater.setMinimumSize(new Dimension(80, 22));
        // "Separator" is the same key setProperty routes to setSeparatorChar, so text edits reach
        // separatorChar under that name.
        separater.getDocument().addDocumentListener(new TemplateRowTextListener(this, "Separator"));
        
        return new Component[] {
                datasetSelector,
                this.createBox(80, 20),
                separater
        };
    }
    
    @Override
    public boolean hasOtherOption() {
        // Always reports extra options, which getOptionElements supplies.
        return true;
    }
    
    @Override
    public void setProperty(String propName, String propValue) {
        // The superclass is given every name first; this method then acts only on its own names
        // and ignores any other.
        super.setProperty(propName, propValue);
        // A null or empty name, or a null value, stops here after the superclass call.
        if (propName == null || propName.length() == 0 || propValue == null) {
            return;
        }
        if ("DataSet".equals(propName)) {
            // An empty value leaves the setting as it was; a non-numeric one is logged at debug
            // level and ignored; any integer is stored without a range check, so "11" makes the
            // date part empty. The same handling applies to the four numeric properties below.
            if (propValue.length() != 0) {
                try {
                    this.setGenerationDataSet(Integer.parseInt(propValue));
                } catch (NumberFormatException e) {
                    if (log.isDebugEnabled()) {
                        log.debug(e);
                    }
                }
            }
        } else if ("FormatOfYear".equals(propName)) {
            if (propValue.length() != 0) {
                try {
                    this.setRepresentationOfYear(Integer.parseInt(propValue));
                } catch (NumberFormatException e) {
                    if (log.isDebugEnabled()) {
                        log.debug(e);
                    }
                }
            }
        } else if ("FormatOfJpnEra".equals(propName)) {
            if (propValue.length() != 0) {
                try {
                    this.setRepresentationOfJapaneseEra(Integer.parseInt(propValue));
                } catch (NumberFormatException e) {
                    if (log.isDebugEnabled()) {
                        log.debug(e);
                    }
                }
            }
        } else if ("UseGANNEN".equals(propName)) {
            // Matching ignores case, so "TRUE" and "True" are accepted; any other value, empty
            // included, leaves the flag unchanged.
            if ("true".equals(propValue.toLowerCase())) {
                this.setUseSpecialValueAtTheFisrtOfEra(true);
            } else if ("false".equals(propValue.toLowerCase())) {
                this.setUseSpecialValueAtTheFisrtOfEra(false);
            }
        } else if ("FormatOfMonth".equals(propName)) {
            if (propValue.length() != 0) {
                try {
                    this.setRepresentationOfMonth(Integer.parseInt(propValue));
                } catch (NumberFormatException e) {
                    if (log.isDebugEnabled()) {
                        log.debug(e);
                    }
                }
            }
        } else if ("FormatOfDay".equals(propName)) {
            if (propValue.length() != 0) {
                try {
                    this.setRepresentationOfDay(Integer.parseInt(propValue));
                } catch (NumberFormatException e) {
                    if (log.isDebugEnabled()) {
                        log.debug(e);
                    }
                }
            }
        } else if ("Separator".equals(propName)) {
            // No length check here, so an empty separator is stored and YMD prints the parts run
            // together, for example 198537.
            this.setSeparatorChar(propValue);
        }
    }
    
    /**
     * このカラムテンプレートのXMLファイルの文字列を返す。
     * 
     * @return XMLファイルの内容。
     */
    @Override
    public String toXMLString() {
        // Emits a birthday element with CRLF line ends, one property line per setting, under the
        // same names setProperty reads; prefix, suffix and separator pass through
        // TemplateUtil.parseString2XML before going into attribute values, while numbers are
        // written as they are.
        StringBuffer buffer = new StringBuffer();
        buffer.append("        <birthday>").append("\r\n");
        buffer.append("            <property name=\"ColumnNumber\" value=\"")
        	.append(this.getColumnNumber()).append("\" />").append("\r\n");
        buffer.append("            <property name=\"Prefix\" value=\"")
            .append(TemplateUtil.parseString2XML(this.getPrefix())).append("\" />").append("\r\n");
        buffer.append("            <property name=\"Suffix\" value=\"")
            .append(TemplateUtil.parseString2XML(this.getSuffix())).append("\" />").append("\r\n");
        buffer.append("            <property name=\"DataSet\" value=\"")
            .append(this.generationDataSet).append("\" />").append("\r\n");
        buffer.append("            <property name=\"FormatOfYear\" value=\"")
            .append(this.representationOfYear).append("\" />").append("\r\n");
        // Era style and first-year flag are written only when the year uses a Japanese-era style;
        // otherwise they are left out, so reading this text back leaves those two settings at
        // whatever the reading object already holds.
        if (this.representationOfYear == REPRESENTATION_OF_YEAR_YY_JP || this.representationOfYear == REPRESENTATION_OF_YEAR_Y_JP) {
            buffer.append("            <property name=\"FormatOfJpnEra\" value=\"")
                .append(this.representationOfJapaneseEra).append("\" />").append("\r\n");
            if (this.useSpecialValueAtTheFisrtOfEra) {
                buffer.append("            <property name=\"UseGANNEN\" value=\"true\" />").append("\r\n");
            } else {
                buffer.append("            <property name=\"UseGANNEN\" value=\"false\" />").append("\r\n");
            }
        }
        buffer.append("            <property name=\"FormatOfMonth\" value=\"")
            .append(this.representationOfMonth).append("\" />").append("\r\n");
        buffer.append("            <property name=\"FormatOfDay\" value=\"")
            .append(this.representationOfDay).append("\" />").append("\r\n");
        buffer.append("            <property name=\"Separator\" value=\"")
            .append(TemplateUtil.parseString2XML(this.separatorChar)).append("\" />").append("\r\n");
        buffer.append("        </birthday>").append("\r\n");
        return buffer.toString();
    }
    
    /**
     * @return generationDataSet
     */
    public int getGenerationDataSet() {
        return this.generationDataSet;
    }
    /**
     * @param generationDataSet セットする generationDataSet
     */
    public void setGenerationDataSet(int generationDataSet) {
        // Stored without a range check; keep values in 1 to 10, since outputRawString returns an
        // empty date part for others and getOptionElements uses value minus one as the selector
        // index.
        this.generationDataSet = generationDataSet;
    }
    /**
     * @return representationOfDay
     */
    public int getRepresentationOfDay() {
        return this.representationOfDay;
    }
    /**
     * @param representationOfDay セットする representationOfDay
     */
    public void setRepresentationOfDay(int representationOfDay) {
        // Stored unchecked; only DD and D produce text, any other value gives an empty day.
        this.representationOfDay = representationOfDay;
    }
    /**
     * @return representationOfJapaneseEra
     */
    public int getRepresentationOfJapaneseEra() {
        return this.representationOfJapaneseEra;
    }
    /**
     * @param representationOfJapaneseEra セットする representationOfJapaneseEra
     */
    public void setRepresentationOfJapaneseEra(int representationOfJapaneseEra) {
        // Stored unchecked; any value other than KANJI produces the roman era letter.
        this.representationOfJapaneseEra = representationOfJapaneseEra;
    }
    /**
     * @return representationOfMonth
     */
    public int getRepresentationOfMonth() {
        return this.representationOfMonth;
    }
    /**
     * @param representationOfMonth セットする representationOfMonth
     */
    public void setRepresentationOfMonth(int representationOfMonth) {
        // Stored unchecked; only the four month constants produce text, any other value gives an
        // empty month.
        this.representationOfMonth = representationOfMonth;
    }
    /**
     * @return representationOfYear
     */
    public int getRepresentationOfYear() {
        return this.representationOfYear;
    }
    /**
     * @param representationOfYear セットする representationOfYear
     */
    public void setRepresentationOfYear(int representationOfYear) {
        // Stored unchecked; YYYY and YY format the Gregorian year, the two JP values select era
        // output, and any other value gives an empty year.
        this.representationOfYear = representationOfYear;
    }
    /**
     * @return separatorChar
     */
    public String getSeparatorChar() {
        return this.separatorChar;
    }
    /**
     * @param separatorChar セットする separatorChar
     */
    public void setSeparatorChar(String separatorChar) {
        // Used verbatim between every pair of parts and never between prefix or suffix and the
        // date.
        this.separatorChar = separatorChar;
    }
    
    /**
     * @return 年号の1年目を「元」と表記する場合true。
     */
    public boolean isUseSpecialValueAtTheFisrtOfEra() {
        return this.useSpecialValueAtTheFisrtOfEra;
    }
    /**
     * @param useSpecialValueAtTheFisrtOfEra 年号の1年目を「元」と表記する場合true。
     */
    public void setUseSpecialValueAtTheFisrtOfEra(boolean useSpecialValueAtTheFisrtOfEra) {
        // Only the Japanese-era output reads this flag; YYYY and YY ignore it.
        this.useSpecialValueAtTheFisrtOfEra = useSpecialValueAtTheFisrtOfEra;
    }
    
}
