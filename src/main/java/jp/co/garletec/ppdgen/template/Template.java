/*
 * Holds one generation template: the general output settings, seven data-setting table templates
 * and an ordered list of column templates. setProperty fills the general settings from name/value
 * pairs, and toXMLString writes them back under the same names and value spellings, followed by
 * each table template's XML and then each column's XML. Because of this, the two methods must
 * change together. outputCSVString builds one output line from a PersonalData by asking each
 * column for its value in list order. The column operations keep every column's parent and 1-based
 * number in step with its list position through imprinting.
 */
package jp.co.garletec.ppdgen.template;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;
import jp.co.garletec.ppdgen.template.column.EMailColumnTemplate;
import jp.co.garletec.ppdgen.template.column.UniqueIDColumnTemplate;
import jp.co.garletec.ppdgen.template.column.UserIDColumnTemplate;
import jp.co.garletec.ppdgen.template.table.AddressTableTemplate;
import jp.co.garletec.ppdgen.template.table.BankTableTemplate;
import jp.co.garletec.ppdgen.template.table.CreditTableTemplate;
import jp.co.garletec.ppdgen.template.table.EMailTableTemplate;
import jp.co.garletec.ppdgen.template.table.SexTableTemplate;
import jp.co.garletec.ppdgen.template.table.UniqueIDTableTemplate;
import jp.co.garletec.ppdgen.template.table.UserIDTableTemplate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * テンプレートです。
 * <p>一般的な設定、データの設定(台帳設定)、列(カラムテンプレート)の並びを保持し、
 * テンプレートファイル(.pgt)のXMLを作成します。</p>
 */
public class Template {

    /**
     * Used only by setProperty, to record at debug level a number or date that failed to parse.
     */
    private static Log log = LogFactory.getLog(Template.class);

    /** 基準日の書式です。読み込みと保存で共通です。 */
    private static final String DATE_FORMAT = "yyyy.MM.dd";

    /** 年齢制限なし */
    public static final int AGE_LIMITATION_NONE = 0;
    /** 年齢による制限 */
    public static final int AGE_LIMITATION_AGE = 1;
    /** 生まれ年による制限 */
    public static final int AGE_LIMITATION_YEAR = 2;

    /** 改行コード CR+LF */
    public static final int EOL_CRLF = 1;
    /** 改行コード LF */
    public static final int EOL_LF = 2;
    /** 改行コード CR */
    public static final int EOL_CR = 3;

    /** RFC 4180準拠のカンマ区切りを表す区切り文字です。 */
    public static final String SEPARATOR_RFC4180 = "RFC4180";

    // 一般的な設定
    /** 出力件数 */
    private int numOfOutput = 1000;
    /** 出力ファイル名 */
    private String outputFileName = "ppdgen.csv";
    /** 出力文字コード */
    private String charset = "MS932";
    /** 改行コードの種類 */
    private int eol = EOL_CRLF;
    /** 改行コード */
    private String feedCode = "\r\n";
    /** 区切り文字 */
    private String separator = ",";
    /** 年齢制限の方法 */
    private int methodOfAgeLimitation = AGE_LIMITATION_NONE;
    /** 年齢制限の下限 */
    private int underLimitOfAge = 0;
    /** 年齢制限の上限 */
    private int overLimitOfAge = 100;
    /** 生まれ年制限の下限 */
    private int underLimitOfYear = 1900;
    /** 生まれ年制限の上限 */
    private int overLimitOfYear = Calendar.getInstance().get(Calendar.YEAR);
    /** 年齢制限の基準日 */
    private Calendar baseDateOfAgeLimitation = Calendar.getInstance();
    /** クレジットカード保有率(%) */
    private int rateOfCreditCard = 50;
    /** クレジットカードと銀行口座を排他にするか */
    private boolean exclusiveCreditCardOrBankAccount = false;
    /** ヘッダ */
    private String header = "";
    /** フッタ */
    private String footer = "";

    // データの設定
    private AddressTableTemplate addressTableTemplate = new AddressTableTemplate();
    /**
     * Together with addressTableTemplate, these table templates are written inside data-settings
     * by toXMLString in field order. Their setters store whatever instance they are given, and
     * toXMLString calls every one of them, so none may be null.
     */
    private BankTableTemplate bankTableTemplate = new BankTableTemplate();
    private CreditTableTemplate creditTableTemplate = new CreditTableTemplate();
    private EMailTableTemplate eMailTableTemplate = new EMailTableTemplate();
    private SexTableTemplate sexTableTemplate = new SexTableTemplate();
    private UniqueIDTableTemplate uniqueIDTableTemplate = new UniqueIDTableTemplate();
    private UserIDTableTemplate userIDTableTemplate = new UserIDTableTemplate();

    /** 列の一覧 */
    private List<AbstractColumnTemplate> columnList = new ArrayList<AbstractColumnTemplate>();

    /**
     * デフォルトコンストラクタです。7つのデータの設定を初期値で持ちます。
     */
    public Template() {
    }

    /**
     * テンプレートファイルにて設定されたプロパティをセットします。
     * 不明な名前や不正な値は無視し、現在の値を保ちます。
     *
     * @param name プロパティ名
     * @param value プロパティ値
     */
    public void setProperty(String name, String value) {
        // A missing name or a null value is ignored outright. An empty value still reaches the
        // cases below: Header can be set to empty, while NumberOfLines with an empty value fails
        // parseInt and is dropped by the catch.
        if (name == null || name.length() == 0 || value == null) {
            return;
        }
        // Both kinds of parse failure are caught here, so a bad number or date leaves only that
        // one property unchanged, and later setProperty calls still run.
        try {
            if ("NumberOfLines".equals(name)) {
                int num = Integer.parseInt(value);
                // Zero or negative counts are ignored, so a value of 0 keeps the current count
                // (1000 by default).
                if (num > 0) {
                    setNumOfOutput(num);
                }
            } else if ("OutputFileName".equals(name)) {
                setOutputFileName(value);
            } else if ("Charset".equals(name)) {
                setCharset(value);
            } else if ("EOL".equals(name)) {
                // The spellings are case-sensitive, and any other value changes nothing. setEol
                // also updates feedCode, so the kind and the actual line ending stay matched.
                if ("CR+LF".equals(value)) {
                    setEol(EOL_CRLF);
                } else if ("LF".equals(value)) {
                    setEol(EOL_LF);
                } else if ("CR".equals(value)) {
                    setEol(EOL_CR);
                }
            } else if ("Separator".equals(name)) {
                // These five spellings are the ones toXMLString writes, and any other value leaves
                // the separator as it was. For RFC4180 the name itself is stored as the separator,
                // and only outputCSVString treats it specially.
                if ("COMMA".equals(value)) {
                    setSeparator(",");
                } else if ("SPACE".equals(value)) {
                    setSeparator(" ");
                } else if ("TAB".equals(value)) {
                    setSeparator("\t");
                } else if ("NULL".equals(value)) {
                    setSeparator("");
                } else if (SEPARATOR_RFC4180.equals(value)) {
                    setSeparator(SEPARATOR_RFC4180);
                }
            } else if ("AgeLimitationMethod".equals(name)) {
                // Matched case-sensitively, so "Age" is ignored and the current method is kept.
                if ("age".equals(value)) {
                    setMethodOfAgeLimitation(AGE_LIMITATION_AGE);
                } else if ("year".equals(value)) {
                    setMethodOfAgeLimitation(AGE_LIMITATION_YEAR);
                } else if ("none".equals(value)) {
                    setMethodOfAgeLimitation(AGE_LIMITATION_NONE);
                }
            } else if ("UnderLimitOfAge".equals(name)) {
                // The age and year limits are stored as parsed, with no range or order check, so
                // an under limit above the over limit is kept as given.
                setUnderLimitOfAge(Integer.parseInt(value));
            } else if ("OverLimitOfAge".equals(name)) {
                setOverLimitOfAge(Integer.parseInt(value));
            } else if ("UnderLimitOfYear".equals(name)) {
                setUnderLimitOfYear(Integer.parseInt(value));
            } else if ("OverLimitOfYear".equals(name)) {
                setOverLimitOfYear(Integer.parseInt(value));
            } else if ("BaseDateOfAgeLimitation".equals(name)) {
                // The value is parsed with the same pattern toXMLString writes. SimpleDateFormat
                // is lenient by default, so out-of-range fields roll over instead of failing. Text
                // that does not match throws ParseException, and the base date stays unchanged.
                Date date = new SimpleDateFormat(DATE_FORMAT).parse(value);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                setBaseDateOfAgeLimitation(cal);
            } else if ("RateOfCreditCard".equals(name)) {
                // Not limited to 0..100 here; the number is stored as given.
                setRateOfCreditCard(Integer.parseInt(value));
            } else if ("ExclusiveBankOrCard".equals(name)) {
                // Compared after lower-casing, so TRUE or False are accepted and anything else is
                // ignored.
                if ("true".equals(value.toLowerCase())) {
                    setExclusiveCreditCardOrBankAccount(true);
                } else if ("false".equals(value.toLowerCase())) {
                    setExclusiveCreditCardOrBankAccount(false);
                }
            } else if ("Header".equals(name)) {
                setHeader(value);
            } else if ("Footer".equals(name)) {
                setFooter(value);
            }
        } catch (NumberFormatException e) {
            // The caller gets no sign that the property was skipped; the failure shows only in
            // debug logging.
            if (log.isDebugEnabled()) {
                log.debug(e);
            }
        } catch (ParseException e) {
            if (log.isDebugEnabled()) {
                log.debug(e);
            }
        }
    }

    /**
     * 1人分のデータを、列の並びに従って区切り文字でつないだ1行にします。改行は付けません。
     * 区切り文字が"RFC4180"ならカンマでつなぎ、各値をダブルクォートで囲みます。
     *
     * @param data 個人データ
     * @param separator 区切り文字
     * @return 1行分の文字列
     */
    public String outputCSVString(PersonalData data, String separator) {
        // In RFC4180 mode the separator's text is not used; a comma is written instead. For
        // example, with the values a and b"c, comma mode gives a,b"c while RFC4180 gives
        // "a","b""c".
        boolean rfc4180 = SEPARATOR_RFC4180.equals(separator);
        StringBuilder builder = new StringBuilder();
        // A separator goes only between columns, so an empty column list gives an empty string and
        // a single column gives its value alone.
        for (int i = 0; i < columnList.size(); i++) {
            if (i > 0) {
                builder.append(rfc4180 ? "," : separator);
            }
            // Each column formats its own value from the data. A null here would be written as the
            // text null, or would throw in RFC4180 mode.
            String value = columnList.get(i).output(data);
            if (rfc4180) {
                // Embedded double quotes are doubled and the whole value is quoted, so separators
                // or line breaks inside a value stay inside the quotes.
                builder.append('"').append(value.replace("\"", "\"\"")).append('"');
            } else {
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /**
     * テンプレートファイルに書き出すXMLを作成します。
     * TemplateUtil.loadTemplateFileで読み戻せる形式です。
     *
     * @return XML文字列
     */
    public String toXMLString() {
        // The XML is built by hand, and every line ends in CR+LF whatever the template's own eol
        // setting is. General values are escaped through appendProperty, while the table and
        // column XML arrives already formatted from their own toXMLString.
        StringBuffer retBuf = new StringBuffer();
        retBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\r\n");
        retBuf.append("<template>").append("\r\n");

        retBuf.append("    <general-settings>").append("\r\n");
        appendProperty(retBuf, "NumberOfLines", Integer.toString(numOfOutput));
        appendProperty(retBuf, "OutputFileName", outputFileName);
        appendProperty(retBuf, "Charset", charset);
        // Any eol other than LF or CR is written as CR+LF, the same fallback setEol uses for
        // feedCode.
        appendProperty(retBuf, "EOL", eol == EOL_LF ? "LF" : eol == EOL_CR ? "CR" : "CR+LF");
        String separatorName;
        // Maps the separator back to a name that setProperty reads. Any string outside the four
        // known ones, RFC4180 itself included, is written as RFC4180, so it reads back as RFC4180.
        if (",".equals(separator)) {
            separatorName = "COMMA";
        } else if (" ".equals(separator)) {
            separatorName = "SPACE";
        } else if ("\t".equals(separator)) {
            separatorName = "TAB";
        } else if ("".equals(separator)) {
            separatorName = "NULL";
        } else {
            separatorName = SEPARATOR_RFC4180;
        }
        appendProperty(retBuf, "Separator", separatorName);
        // A method number other than 1 or 2 is written as none.
        appendProperty(retBuf, "AgeLimitationMethod",
                methodOfAgeLimitation == AGE_LIMITATION_AGE ? "age"
                        : methodOfAgeLimitation == AGE_LIMITATION_YEAR ? "year" : "none");
        appendProperty(retBuf, "UnderLimitOfAge", Integer.toString(underLimitOfAge));
        appendProperty(retBuf, "OverLimitOfAge", Integer.toString(overLimitOfAge));
        appendProperty(retBuf, "UnderLimitOfYear", Integer.toString(underLimitOfYear));
        appendProperty(retBuf, "OverLimitOfYear", Integer.toString(overLimitOfYear));
        // Only the date part of the Calendar is written, in the same pattern the reader parses, so
        // the time of day is not kept across a save and reload.
        appendProperty(retBuf, "BaseDateOfAgeLimitation",
                new SimpleDateFormat(DATE_FORMAT).format(baseDateOfAgeLimitation.getTime()));
        appendProperty(retBuf, "RateOfCreditCard", Integer.toString(rateOfCreditCard));
        // Writes lower-case true or false, which setProperty accepts.
        appendProperty(retBuf, "ExclusiveBankOrCard", Boolean.toString(exclusiveCreditCardOrBankAccount));
        appendProperty(retBuf, "Header", header);
        appendProperty(retBuf, "Footer", footer);
        retBuf.append("    </general-settings>").append("\r\n");

        retBuf.append("    <data-settings>").append("\r\n");
        retBuf.append(addressTableTemplate.toXMLString());
        retBuf.append(bankTableTemplate.toXMLString());
        retBuf.append(creditTableTemplate.toXMLString());
        retBuf.append(eMailTableTemplate.toXMLString());
        retBuf.append(sexTableTemplate.toXMLString());
        retBuf.append(uniqueIDTableTemplate.toXMLString());
        retBuf.append(userIDTableTemplate.toXMLString());
        retBuf.append("    </data-settings>").append("\r\n");

        retBuf.append("    <table>").append("\r\n");
        // Columns are written in list order, which is also the order of the output columns.
        for (AbstractColumnTemplate column : columnList) {
            retBuf.append(column.toXMLString());
        }
        retBuf.append("    </table>").append("\r\n");
        retBuf.append("</template>").append("\r\n");
        return retBuf.toString();
    }

    /**
     * Each general setting becomes a self-closing property element. Only the value passes through
     * TemplateUtil.parseString2XML, so names must stay plain text with nothing that needs
     * escaping.
     */
    private static void appendProperty(StringBuffer buf, String name, String value) {
        buf.append("        <property name=\"").append(name).append("\" value=\"")
                .append(TemplateUtil.parseString2XML(value)).append("\" />").append("\r\n");
    }

    // 列の操作
    /**
     * 列を末尾に追加します。
     *
     * @param column 追加する列
     */
    public void addColumn(AbstractColumnTemplate column) {
        // The parent is set and the number is taken from the new size, so the first column added
        // gets 1. The other columns are not renumbered, because appending does not move them.
        column.setParent(this);
        columnList.add(column);
        column.setColumnNumber(columnList.size());
    }

    /**
     * 列を削除します。
     *
     * @param row 削除する列のインデックス
     * @throws PPDGenException インデックスが範囲外のとき
     */
    public void removeColumn(int row) throws PPDGenException {
        // checkRow throws before anything changes, so a bad index leaves the list untouched.
        checkRow(row);
        columnList.remove(row);
        // Removing shifts later columns down, so they are renumbered. For example, removing index
        // 1 from three columns leaves the numbers 1 and 2.
        imprinting();
    }

    /**
     * 列を1つ上(前)の列と入れ替えます。
     *
     * @param row 動かす列のインデックス
     * @throws PPDGenException 先頭の列、またはインデックスが範囲外のとき
     */
    public void upOneColumn(int row) throws PPDGenException {
        checkRow(row);
        // Checking row - 1 rejects row 0, since the first column has nothing above it.
        checkRow(row - 1);
        // A swap in one expression: the inner set puts the upper column at row and returns the
        // column that was there, and the outer set places that one at row - 1. For row 2 in [A, B,
        // C], the result is [A, C, B].
        columnList.set(row - 1, columnList.set(row, columnList.get(row - 1)));
        imprinting();
    }

    /**
     * 列を1つ下(後ろ)の列と入れ替えます。
     *
     * @param row 動かす列のインデックス
     * @throws PPDGenException 末尾の列、またはインデックスが範囲外のとき
     */
    public void downOneColumn(int row) throws PPDGenException {
        checkRow(row);
        // Checking row + 1 rejects the last column, which has nothing below it.
        checkRow(row + 1);
        // The mirror of upOneColumn: for row 0 in [A, B, C], the result is [B, A, C].
        columnList.set(row + 1, columnList.set(row, columnList.get(row + 1)));
        imprinting();
    }

    private void checkRow(int row) throws PPDGenException {
        // Valid indexes run from 0 to size - 1, so an empty list rejects every index.
        if (row < 0 || row >= columnList.size()) {
            throw new PPDGenException("No such column: " + row);
        }
    }

    /**
     * 各列に親テンプレートと列順(1から)を刻み直します。
     */
    public void imprinting() {
        // Index i gets number i + 1, and every column's parent is reset to this template. This can
        // repair columns that were changed through getColumnList, which does neither.
        for (int i = 0; i < columnList.size(); i++) {
            columnList.get(i).setParent(this);
            columnList.get(i).setColumnNumber(i + 1);
        }
    }

    public boolean hasUserIDColumn() {
        return hasColumn(UserIDColumnTemplate.class);
    }

    public boolean hasEMailColumn() {
        return hasColumn(EMailColumnTemplate.class);
    }

    public boolean hasUniqueIDColumn() {
        return hasColumn(UniqueIDColumnTemplate.class);
    }

    /**
     * isInstance also matches subclasses of the given type, and the scan stops at the first match.
     * An empty list gives false.
     */
    private boolean hasColumn(Class<? extends AbstractColumnTemplate> type) {
        for (AbstractColumnTemplate column : columnList) {
            if (type.isInstance(column)) {
                return true;
            }
        }
        return false;
    }

    // アクセサ
    public List<AbstractColumnTemplate> getColumnList() {
        // Returns the live list. Changes made through it skip the parent and number updates that
        // addColumn and imprinting perform.
        return columnList;
    }

    public int getNumOfOutput() {
        return numOfOutput;
    }

    public void setNumOfOutput(int numOfOutput) {
        // Unlike setProperty, this accepts any value, zero and negatives included.
        this.numOfOutput = numOfOutput;
    }

    public String getOutputFileName() {
        return outputFileName;
    }

    public void setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * @return 改行コードの種類 (1:CR+LF 2:LF 3:CR)
     */
    public int getEol() {
        return eol;
    }

    /**
     * 改行コードの種類を設定し、改行コードも合わせます。
     *
     * @param eol 改行コードの種類 (1:CR+LF 2:LF 3:CR)
     */
    public void setEol(int eol) {
        // The kind and feedCode are always set together. Any number other than LF or CR gives
        // CR+LF, while the number itself is stored as given.
        this.eol = eol;
        this.feedCode = eol == EOL_LF ? "\n" : eol == EOL_CR ? "\r" : "\r\n";
    }

    public String getFeedCode() {
        return feedCode;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        // Any string is stored here. The value RFC4180 switches outputCSVString to quoted,
        // comma-separated output.
        this.separator = separator;
    }

    /**
     * @return 年齢制限の方法 (0:なし 1:年齢 2:生まれ年)
     */
    public int getMethodOfAgeLimitation() {
        return methodOfAgeLimitation;
    }

    public void setMethodOfAgeLimitation(int methodOfAgeLimitation) {
        this.methodOfAgeLimitation = methodOfAgeLimitation;
    }

    public int getUnderLimitOfAge() {
        return underLimitOfAge;
    }

    public void setUnderLimitOfAge(int underLimitOfAge) {
        this.underLimitOfAge = underLimitOfAge;
    }

    public int getOverLimitOfAge() {
        return overLimitOfAge;
    }

    public void setOverLimitOfAge(int overLimitOfAge) {
        this.overLimitOfAge = overLimitOfAge;
    }

    public int getUnderLimitOfYear() {
        return underLimitOfYear;
    }

    public void setUnderLimitOfYear(int underLimitOfYear) {
        this.underLimitOfYear = underLimitOfYear;
    }

    public int getOverLimitOfYear() {
        return overLimitOfYear;
    }

    public void setOverLimitOfYear(int overLimitOfYear) {
        this.overLimitOfYear = overLimitOfYear;
    }

    public Calendar getBaseDateOfAgeLimitation() {
        return baseDateOfAgeLimitation;
    }

    public void setBaseDateOfAgeLimitation(Calendar baseDateOfAgeLimitation) {
        // A null is ignored, and the field starts non-null, so the base date is never null, which
        // toXMLString depends on.
        if (baseDateOfAgeLimitation != null) {
            this.baseDateOfAgeLimitation = baseDateOfAgeLimitation;
        }
    }

    public int getRateOfCreditCard() {
        return rateOfCreditCard;
    }

    public void setRateOfCreditCard(int rateOfCreditCard) {
        this.rateOfCreditCard = rateOfCreditCard;
    }

    public boolean isExclusiveCreditCardOrBankAccount() {
        return exclusiveCreditCardOrBankAccount;
    }

    public void setExclusiveCreditCardOrBankAccount(boolean exclusiveCreditCardOrBankAccount) {
        this.exclusiveCreditCardOrBankAccount = exclusiveCreditCardOrBankAccount;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public AddressTableTemplate getAddressTableTemplate() {
        return addressTableTemplate;
    }

    public void setAddressTableTemplate(AddressTableTemplate addressTableTemplate) {
        this.addressTableTemplate = addressTableTemplate;
    }

    public BankTableTemplate getBankTableTemplate() {
        return bankTableTemplate;
    }

    public void setBankTableTemplate(BankTableTemplate bankTableTemplate) {
        this.bankTableTemplate = bankTableTemplate;
    }

    public CreditTableTemplate getCreditTableTemplate() {
        return creditTableTemplate;
    }

    public void setCreditTableTemplate(CreditTableTemplate creditTableTemplate) {
        this.creditTableTemplate = creditTableTemplate;
    }

    public EMailTableTemplate getEMailTableTemplate() {
        return eMailTableTemplate;
    }

    public void setEMailTableTemplate(EMailTableTemplate eMailTableTemplate) {
        this.eMailTableTemplate = eMailTableTemplate;
    }

    public SexTableTemplate getSexTableTemplate() {
        return sexTableTemplate;
    }

    public void setSexTableTemplate(SexTableTemplate sexTableTemplate) {
        this.sexTableTemplate = sexTableTemplate;
    }

    public UniqueIDTableTemplate getUniqueIDTableTemplate() {
        return uniqueIDTableTemplate;
    }

    public void setUniqueIDTableTemplate(UniqueIDTableTemplate uniqueIDTableTemplate) {
        this.uniqueIDTableTemplate = uniqueIDTableTemplate;
    }

    public UserIDTableTemplate getUserIDTableTemplate() {
        return userIDTableTemplate;
    }

    public void setUserIDTableTemplate(UserIDTableTemplate userIDTableTemplate) {
        this.userIDTableTemplate = userIDTableTemplate;
    }
}
