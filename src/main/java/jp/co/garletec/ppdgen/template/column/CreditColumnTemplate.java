/*
 * Formats one part of a person's credit card data as the text of an output column: the card
 * company, the number, the expiry date or the holder's name, chosen by generationDataSet. output
 * wraps outputRawString in the prefix and suffix, and getSample runs the same path on
 * PersonalData.SAMPLE. setProperty reads DataSet, FormatOfTimeLimit, FormatOfAccountName,
 * ExceptLast4Digits and Separator. toXMLString writes DataSet plus only the options that belong to
 * the chosen set. The option panel offers only the data set selector.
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
 * クレジットカード情報列テンプレートクラス。 
 */
public class CreditColumnTemplate extends AbstractColumnTemplate {

	private static Log log = LogFactory.getLog(CreditColumnTemplate.class);
	
	/**
	 * 生成データセット。
	 * 初期値は、{@link #GENERATION_DATASET_NUMBER クレジットカード番号}です。 
	 */
	private int generationDataSet = GENERATION_DATASET_NUMBER;
	/**
	 * 生成データセットが、クレジットカード会社を示す場合の値。 
	 */
	public static final int GENERATION_DATASET_COMPANY = 1;
	/**
	 * 生成データセットが、クレジットカード番号を示す場合の値。 
	 */
	public static final int GENERATION_DATASET_NUMBER = 2;
	/**
	 * 生成データセットが、クレジットカードの有効期限を示す場合の値。 
	 */
	public static final int GENERATION_DATASET_TIME_LIMIT = 3;
	/**
	 * 生成データセットが、クレジットカードの名義人を示す場合の値。 
	 */
	public static final int GENERATION_DATASET_ACCOUNT_NAME = 4;
	
	/**
	 * クレジットカード番号の区切り文字。 
	 * 初期値は、'-'(ハイフン)です。 
	 */
	private String separatorChar = "-";
	
	/**
	 * クレジットカード番号の下4桁を省略する場合に true を設定します。 
	 */
	private boolean exceptLast4Digit = false;

	
	/**
	 * クレジットカードの有効期限の出力形式。 
	 * 初期値は、{@link #FORMAT_OF_TIME_LIMIT_MM_YY}です。
	 */
	private int formatOfTimeLimit = FORMAT_OF_TIME_LIMIT_MM_YY;
	/**
	 * クレジットカードの有効期限の形式表記。 
	 * 例）10/07
	 */
	public static final int FORMAT_OF_TIME_LIMIT_MM_YY = 1;
	/**
	 * クレジットカードの有効期限の形式表記。 
	 * 例）10/2007
	 */
	public static final int FORMAT_OF_TIME_LIMIT_MM_YYYY = 2;
	/**
	 * クレジットカードの有効期限の形式表記。 
	 * 例）07/10
	 */
	public static final int FORMAT_OF_TIME_LIMIT_YY_MM = 3;
	/**
	 * クレジットカードの有効期限の形式表記。 
	 * 例）2007/10
	 */
	public static final int FORMAT_OF_TIME_LIMIT_YYYY_MM = 4;
	/**
	 * クレジットカードの有効期限の形式表記。 
	 * 例）10
	 */
	public static final int FORMAT_OF_TIME_LIMIT_MM = 5;
	/**
	 * クレジットカードの有効期限の形式表記。 
	 * 例）07
	 */
	public static final int FORMAT_OF_TIME_LIMIT_YY = 6;
	/**
	 * クレジットカードの有効期限の形式表記。 
	 * 例）2007
	 */
	public static final int FORMAT_OF_TIME_LIMIT_YYYY = 7;

	
	/**
	 * クレジットカードの名義人の形式。 
	 * 初期値は、{@link #FORMAT_OF_ACCOUNT_NAME_HEPBUM}です。
	 */
	private int formatOfAccountName = FORMAT_OF_ACCOUNT_NAME_HEPBUM;
	/**
	 * 名義人の形式 ローマ字表記(訓令式)
	 */
	public static final int FORMAT_OF_ACCOUNT_NAME_KUNREI = 1;
	/**
	 * 名義人の形式 ローマ字表記(ヘップバーン式)
	 */
	public static final int FORMAT_OF_ACCOUNT_NAME_HEPBUM = 2;

	
	/**
	 * Turns the holder's kana name into upper-cased romaji for the account name data set.
	 */
	private KanaConverter converter = new KanaConverter();
	
	
	@Override
	public String output(PersonalData data) {
		return getPrefix() + outputRawString(data) + getSuffix();
	}
	
	/**
	 * Picks the text for generationDataSet; any data set or format value outside the constants
	 * gives an empty string.
	 */
	private String outputRawString(PersonalData data) {
		// A person without a card (bank account and card exclusive) has no card data to format.
		if (data.getCreditNumber().length() == 0) {
			return "";
		}
		switch (generationDataSet) {
		case GENERATION_DATASET_COMPANY:
			return data.getCreditCompany();
		case GENERATION_DATASET_NUMBER: {
			// The number goes through three steps in this order: separator swap, optional cut of
			// four characters, then removal of one trailing separator.
			String result = data.getCreditNumber();
			// The number is taken to contain "-" between groups, which are swapped for
			// separatorChar as it is, "$" and "\" included.
			if (!"-".equals(separatorChar)) {
				result = result.replace(
					"-",
					separatorChar);
			}
			// Cuts the last four characters after the separators are replaced, and the check below
			// then drops the separator left at the end: 1234-5678-9012-3456 becomes
			// 1234-5678-9012-, then 1234-5678-9012.
			if (exceptLast4Digit) {
				result = result.substring(0, result.length() - 4);
			}

			// A trailing hyphen or space is removed as one character, and any other separator by
			// its full length. With the separator / the cut number 1234/5678/9012/ becomes
			// 1234/5678/9012.
			if (result.endsWith("-")
				|| result.endsWith(" ")) {
				result = result.substring(0, result.length() - 1);
			} else if (result.endsWith(separatorChar)) {
				result = result.substring(0, result.length() - separatorChar.length());
			}
			return result;
		} case GENERATION_DATASET_TIME_LIMIT: {
			// The year is taken to have four digits, and substring(2, 4) keeps its last two. For
			// month 10 and year 2007, MM_YY gives 10/07 and YYYY_MM gives 2007/10.
			switch (formatOfTimeLimit) {
			case FORMAT_OF_TIME_LIMIT_MM_YY:
				return data.getCreditLimitMonth()
					+ "/"
					+ data.getCreditLimitYear().substring(2, 4);
			case FORMAT_OF_TIME_LIMIT_MM_YYYY:
				return data.getCreditLimitMonth()
					+ "/"
					+ data.getCreditLimitYear();
			case FORMAT_OF_TIME_LIMIT_YY_MM:
				return data.getCreditLimitYear().substring(2, 4)
					+ "/"
					+ data.getCreditLimitMonth();
			case FORMAT_OF_TIME_LIMIT_YYYY_MM:
				return data.getCreditLimitYear()
					+ "/"
					+ data.getCreditLimitMonth();
			case FORMAT_OF_TIME_LIMIT_MM:
				return data.getCreditLimitMonth();
			case FORMAT_OF_TIME_LIMIT_YY:
				return data.getCreditLimitYear().substring(2, 4);
			case FORMAT_OF_TIME_LIMIT_YYYY:
				return data.getCreditLimitYear();
			default:
				return "";
			}
		} case GENERATION_DATASET_ACCOUNT_NAME: {
			// The name is written as first name, a space, then family name, upper-cased. The
			// Kunrei form converts hiragana to katakana before romanizing, while the Hepburn form
			// romanizes the hiragana directly.
			switch (formatOfAccountName) {
			case FORMAT_OF_ACCOUNT_NAME_KUNREI:
				return converter.convertKatakanaToRomanKunrei(converter.convertHiraganaToKatakana(data.getCreditAccountFirstName())).toUpperCase()
					+ " "
					+ converter.convertKatakanaToRomanKunrei(converter.convertHiraganaToKatakana(data.getCreditAccountFamilyName())).toUpperCase();
			case FORMAT_OF_ACCOUNT_NAME_HEPBUM:
				return converter.convertHiraganaToRomanHepburn(data.getCreditAccountFirstName()).toUpperCase()
					+ " "
					+ converter.convertHiraganaToRomanHepburn(data.getCreditAccountFamilyName()).toUpperCase();
			default:
				return "";
			}
		}
		default:
			return "";
		}
	}

	/**
	 * The preview uses the same formatting path as real output, applied to the fixed sample
	 * person.
	 */
	@Override
	public String getSample() {
		return output(PersonalData.SAMPLE);
	}

	/**
	 * The four items are added in the order of their values 1 to 4, so the selected index is
	 * generationDataSet minus 1 and must lie in 0 to 3, since JComboBox.setSelectedIndex rejects
	 * other indexes. Each item carries the property name DataSet with its value, and the two
	 * createBox(80, 20) components fill the remaining option slots.
	 */
	@Override
	public Component[] getOptionElements() {
		Vector<ComboBoxItem> dataset = new Vector<ComboBoxItem>();
			dataset.add(new ComboBoxItem(
				"\u30af\u30ec\u30b8\u30c3\u30c8\u30ab\u30fc\u30c9\u4f1a\u793e",
				"DataSet",
				GENERATION_DATASET_COMPANY));
			dataset.add(new ComboBoxItem(
				"\u30af\u30ec\u30b8\u30c3\u30c8\u30ab\u30fc\u30c9\u756a\u53f7",
				"DataSet",
				GENERATION_DATASET_NUMBER));
			dataset.add(new ComboBoxItem(
				"\u6709\u52b9\u671f\u9650",
				"DataSet",
				GENERATION_DATASET_TIME_LIMIT));
			dataset.add(new ComboBoxItem(
				"\u540d\u7fa9\u4eba",
				"DataSet",
				GENERATION_DATASET_ACCOUNT_NAME));
		JComboBox datasetSelector = new AdjustComboBox(dataset);
		datasetSelector.setPreferredSize(new Dimension(80, 20));
		datasetSelector.setMinimumSize(new Dimension(80, 20));
		datasetSelector.setSelectedIndex(getGenerationDataSet() - 1);
		datasetSelector.addItemListener(new TemplateRowOptionSelectorListener(this));
		
		return new Component[]{ datasetSelector,
								createBox(80, 20),
								createBox(80, 20) };
	}

	@Override
	public boolean hasOtherOption() {
		return true;
	}

	/**
	 * Common properties go to the superclass first. Numeric properties that fail to parse are
	 * logged at debug level and keep their old values, and ExceptLast4Digits accepts true or false
	 * in any case. Separator is stored as given, even when empty, so an empty value joins the
	 * number's groups: 1234-5678 becomes 12345678.
	 */
	@Override
	public void setProperty(String name, String value) {
		super.setProperty(name, value);
		
		if (name == null || name.length() == 0 || value == null) {
			return;
		}
		if ("DataSet".equals(name)) {
			if (value.length() != 0) {
				try {
					setGenerationDataSet(Integer.parseInt(value));
				} catch (NumberFormatException nfe) {
					if (log.isDebugEnabled()) {
						log.debug(nfe);
					}
				}
			}
		} else if ("FormatOfTimeLimit".equals(name)) {
			if (value.length() != 0) {
				try {
					setFormatOfTimeLimit(Integer.parseInt(value));
				} catch (NumberFormatException nfe) {
					if (log.isDebugEnabled()) {
						log.debug(nfe);
					}
				}
			}
		} else if ("FormatOfAccountName".equals(name)) {
			if (value.length() != 0) {
				try {
					setFormatOfAccountName(Integer.parseInt(value));
				} catch (NumberFormatException nfe) {
					if (log.isDebugEnabled()) {
						log.debug(nfe);
					}
				}
			}
		} else if ("ExceptLast4Digits".equals(name)) {
			if ("true".equals(value.toLowerCase())) {
				setExceptLast4Digit(true);
			} else if ("false".equals(value.toLowerCase())) {
				setExceptLast4Digit(false);
			}
		} else if ("Separator".equals(name)) {
			setSeparatorChar(value);
		}
	}

	/**
	 * Only the options of the chosen data set are written, so settings for the other sets are not
	 * saved. Separator, prefix and suffix are escaped with TemplateUtil.parseString2XML, and the
	 * flag is written as true or false.
	 */
	@Override
	public String toXMLString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("        <credit-card>").append("\r\n");
		buffer.append("            <property name=\"").append("ColumnNumber").append("\"").append(" value=\"").append(getColumnNumber()).append("\" />").append("\r\n");
		buffer.append("            <property name=\"").append("Prefix").append("\"").append(" value=\"").append(TemplateUtil.parseString2XML(getPrefix())).append("\" />").append("\r\n");
		buffer.append("            <property name=\"").append("Suffix").append("\"").append(" value=\"").append(TemplateUtil.parseString2XML(getSuffix())).append("\" />").append("\r\n");
		
		buffer.append("            <property name=\"").append("DataSet").append("\" value=\"").append(generationDataSet).append("\" />").append("\r\n");
		if (generationDataSet == GENERATION_DATASET_NUMBER) {
			buffer.append("            <property name=\"").append("Separator").append("\"").append(" value=\"").append(TemplateUtil.parseString2XML(separatorChar)).append("\" />").append("\r\n");
			buffer.append("            <property name=\"").append("ExceptLast4Digits").append("\" value=\"").append(exceptLast4Digit).append("\" />").append("\r\n");
		} else if (generationDataSet == GENERATION_DATASET_TIME_LIMIT) {
			buffer.append("            <property name=\"").append("FormatOfTimeLimit").append("\" value=\"").append(formatOfTimeLimit).append("\" />").append("\r\n");
		} else if (generationDataSet == GENERATION_DATASET_ACCOUNT_NAME) {
			buffer.append("            <property name=\"").append("FormatOfAccountName").append("\" value=\"").append(formatOfAccountName).append("\" />").append("\r\n");
		}
		
		buffer.append("        </credit-card>").append("\r\n");
		
		return buffer.toString();
	}

	/**
	 * 現在のデータセットの値を返す。 
	 * @return 現在の生成データセットの値。 
	 */
	public int getGenerationDataSet() {
		return generationDataSet;
	}

	/**
	 * 指定されたデータセットの値を設定する。 
	 * @param generationDataSet 設定するデータセットの値。 
	 */
	public void setGenerationDataSet(int generationDataSet) {
		// Values outside 1 to 4 are stored as well; output then gives an empty string for them.
		this.generationDataSet = generationDataSet;
	}

	/**
	 * 現在のクレジットカードの区切り文字の値を返す。 
	 * @return 現在のクレジットカード区切り文字の値。 
	 */
	public String getSeparatorChar() {
		return separatorChar;
	}

	/**
	 * 指定されたクレジットカードの区切り文字の値を設定する。 
	 * @param separatorChar 設定するクレジットカードの区切り文字の値。 
	 */
	public void setSeparatorChar(String separatorChar) {
		this.separatorChar = separatorChar;
	}

	/**
	 * クレジットカード番号の下4桁を省略する設定の真偽値を返す。 
	 * @return クレジットカード番号の下4桁を省略する設定の真偽値。 
	 */
	public boolean isExceptLast4Digit() {
		return exceptLast4Digit;
	}

	/**
	 * クレジットカード番号の下4桁を省略する設定の真偽値を設定する。 
	 * @param exceptLast4Digit クレジットカード番号の下4桁を省略する場合、true。 
	 */
	public void setExceptLast4Digit(boolean exceptLast4Digit) {
		this.exceptLast4Digit = exceptLast4Digit;
	}

	/**
	 * 名義人の現在の形式を返す。 
	 * @return 名義人の形式の値。 
	 */
	public int getFormatOfAccountName() {
		return formatOfAccountName;
	}

	/**
	 * 名義人の形式の値を設定する。 
	 * @param formatOfAccountName 設定する形式の値。 
	 */
	public void setFormatOfAccountName(int formatOfAccountName) {
		this.formatOfAccountName = formatOfAccountName;
	}

	/**
	 * クレジットカードの有効期限の現在の形式を返す。 
	 * @return クレジットカードの有効期限の現在の形式。 
	 */
	public int getFormatOfTimeLimit() {
		return formatOfTimeLimit;
	}

	/**
	 * クレジットカードの有効期限の形式を設定する。 
	 * @param formatOfTimeLimit 設定する有効期限の形式。 
	 */
	public void setFormatOfTimeLimit(int formatOfTimeLimit) {
		this.formatOfTimeLimit = formatOfTimeLimit;
	}
}
