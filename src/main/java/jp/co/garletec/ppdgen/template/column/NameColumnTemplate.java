/*
 * Formats a record's family and given names using two integer settings and a separator.
 * generationDataSet picks which names appear and in what order. representationCharacter picks the
 * script: the stored kanji names, the hiragana readings, or readings converted through
 * KanaConverter. getOptionElements builds two combo boxes and a separator field whose items and
 * listener carry the property names DataSet, Character and Separator. setProperty parses those
 * into the three fields, and toXMLString writes them back out.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Component;
import java.awt.Dimension;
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
import jp.co.garletec.util.KanaConverter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NameColumnTemplate extends AbstractColumnTemplate {
	
	private static Log log = LogFactory.getLog(NameColumnTemplate.class);
	
	//
	// 　氏名の出力文字
	//
	private int representationCharacter = REPRESENTATION_CHAR_KANJI;
	
	//
	// 　　定数
	//
	public static final int REPRESENTATION_CHAR_KANJI = 1; //漢字
	public static final int REPRESENTATION_CHAR_HIRA = 2; //ひらがな
	public static final int REPRESENTATION_CHAR_KANA_FULL = 3; //全角カタカナ
	public static final int REPRESENTATION_CHAR_KANA_HALF = 4; //半角カタカナ
	public static final int REPRESENTATION_CHAR_KANA_HALF_UPPER = 5; //半角カタカナ（捨て仮名（促音・拗音の小書き表記）を使わない）
	public static final int REPRESENTATION_CHAR_ROMAN_KUNREI = 6; //ローマ字（訓令式）
	public static final int REPRESENTATION_CHAR_ROMAN_HEPBUM = 7; //ローマ字（外務省ヘボン式）
	
	//
	// 　氏名の生成モード
	//
	private int generationDataSet = GENERATION_DATASET_SEI; //生成対象
	
	//
	// 　　定数
	//
	public static final int GENERATION_DATASET_SEI = 1;
	public static final int GENERATION_DATASET_MEI = 2;
	public static final int GENERATION_DATASET_SEI_MEI = 3;
	public static final int GENERATION_DATASET_MEI_SEI = 4;
	
	//
	// 　区切り文字
	// 　　姓と名を続けて生成する際に間に挟む文字列
	//
	private String separatorChar = " ";
	
	/**
	 * A single converter per column is reused for every record this column renders.
	 */
	private KanaConverter converter = new KanaConverter();

	@Override
	public String output(PersonalData data) {
		return getPrefix() + outputRawString(data) + getSuffix();
	}
	
	//
	// private method
	//
	private String outputRawString(PersonalData data){
		// Each script case first derives sei and mei, then the same four-way switch on
		// generationDataSet picks and joins them. An unknown dataset code yields "" inside a
		// script case, and an unknown script code yields "" at the end. The kanji and hiragana
		// cases read the record's fields directly, with no conversion.
		String sei = "", mei = "";
		
		switch(representationCharacter){
		case REPRESENTATION_CHAR_KANJI:
			switch(generationDataSet){
			case GENERATION_DATASET_SEI:
				return data.getFamilyName();
			case GENERATION_DATASET_MEI:
				return data.getFirstName();
			case GENERATION_DATASET_SEI_MEI:
				return data.getFamilyName() + separatorChar + data.getFirstName();
			case GENERATION_DATASET_MEI_SEI: 
				return data.getFirstName() + separatorChar + data.getFamilyName();
			default:
				return "";
			}
		case REPRESENTATION_CHAR_HIRA:
			switch(generationDataSet){
			case GENERATION_DATASET_SEI:
				return data.getFamilyNameReading();
			case GENERATION_DATASET_MEI:
				return data.getFirstNameReading();
			case GENERATION_DATASET_SEI_MEI:
				return data.getFamilyNameReading() + separatorChar + data.getFirstNameReading();
			case GENERATION_DATASET_MEI_SEI: 
				return data.getFirstNameReading() + separatorChar + data.getFamilyNameReading();
			default:
				return "";
			}
		case REPRESENTATION_CHAR_KANA_FULL:
			// Full-width katakana comes from the hiragana readings, never from the kanji names.
			sei = converter.convertHiraganaToKatakana(data.getFamilyNameReading());
			mei = converter.convertHiraganaToKatakana(data.getFirstNameReading());
			
			switch(generationDataSet){
			case GENERATION_DATASET_SEI:
				return sei;
			case GENERATION_DATASET_MEI:
				return mei;
			case GENERATION_DATASET_SEI_MEI:
				return sei + separatorChar + mei;
			case GENERATION_DATASET_MEI_SEI: 
				return mei + separatorChar + sei;
			default:
				return "";
			}
		case REPRESENTATION_CHAR_KANA_HALF:
			// Two steps: the readings are first turned into full-width katakana, and that katakana
			// is then passed to convertKatakanaToHankakuKana.
			sei = converter.convertKatakanaToHankakuKana(converter.convertHiraganaToKatakana(data.getFamilyNameReading()));
			mei = converter.convertKatakanaToHankakuKana(converter.convertHiraganaToKatakana(data.getFirstNameReading()));
			
			switch(generationDataSet){
			case GENERATION_DATASET_SEI:
				return sei;
			case GENERATION_DATASET_MEI:
				return mei;
			case GENERATION_DATASET_SEI_MEI:
				return sei + separatorChar + mei;
			case GENERATION_DATASET_MEI_SEI: 
				return mei + separatorChar + sei;
			default:
				return "";
			}
		case REPRESENTATION_CHAR_KANA_HALF_UPPER:
			// Same chain as the half-width case, with upperCaseInHankakuKana applied last to the
			// half-width result.
			sei = converter.upperCaseInHankakuKana(converter.convertKatakanaToHankakuKana(converter.convertHiraganaToKatakana(data.getFamilyNameReading())));
			mei = converter.upperCaseInHankakuKana(converter.convertKatakanaToHankakuKana(converter.convertHiraganaToKatakana(data.getFirstNameReading())));
			
			switch(generationDataSet){
			case GENERATION_DATASET_SEI:
				return sei;
			case GENERATION_DATASET_MEI:
				return mei;
			case GENERATION_DATASET_SEI_MEI:
				return sei + separatorChar + mei;
			case GENERATION_DATASET_MEI_SEI: 
				return mei + separatorChar + sei;
			default:
				return "";
			}
		case REPRESENTATION_CHAR_ROMAN_KUNREI: 
			// The Kunrei case converts through katakana, while the Hepburn case below converts
			// straight from hiragana. Each converter method is fed the script it is given here.
			sei = converter.convertKatakanaToRomanKunrei(converter.convertHiraganaToKatakana(data.getFamilyNameReading()));
			mei = converter.convertKatakanaToRomanKunrei(converter.convertHiraganaToKatakana(data.getFirstNameReading()));
			
			// Capitalises only the first character, so "abc" becomes "Abc"; the rest keeps the
			// converter's case. The converted reading must not be empty, because substring(0, 1)
			// needs at least one character and otherwise throws StringIndexOutOfBoundsException.
			sei = sei.substring(0, 1).toUpperCase() + sei.substring(1, sei.length());
			mei = mei.substring(0, 1).toUpperCase() + mei.substring(1, mei.length());
			
			switch(generationDataSet){
			case GENERATION_DATASET_SEI:
				return sei;
			case GENERATION_DATASET_MEI:
				return mei;
			case GENERATION_DATASET_SEI_MEI:
				return sei + separatorChar + mei;
			case GENERATION_DATASET_MEI_SEI: 
				return mei + separatorChar + sei;
			default:
				return "";
			}
		case REPRESENTATION_CHAR_ROMAN_HEPBUM: 
			sei = converter.convertHiraganaToRomanHepburn(data.getFamilyNameReading());
			mei = converter.convertHiraganaToRomanHepburn(data.getFirstNameReading());
			
			// Same capitalisation as the Kunrei case, with the same need for a non-empty converted
			// reading.
			sei = sei.substring(0, 1).toUpperCase() + sei.substring(1, sei.length());
			mei = mei.substring(0, 1).toUpperCase() + mei.substring(1, mei.length());
			
			switch(generationDataSet){
			case GENERATION_DATASET_SEI:
				return sei;
			case GENERATION_DATASET_MEI:
				return mei;
			case GENERATION_DATASET_SEI_MEI:
				return sei + separatorChar + mei;
			case GENERATION_DATASET_MEI_SEI: 
				return mei + separatorChar + sei;
			default:
				return "";
			}
		}
		
		return "";
	}

	@Override
	public String getSample() {
		return output(PersonalData.SAMPLE);
	}

	@Override
	public Component[] getOptionElements() {
		JComboBox datasetSelector, characterSelector;
		Vector<ComboBoxItem> dataset, character;
		
		//
		// 　データセット
		//
		dataset = new Vector<ComboBoxItem>();
		// Items are in code order 1 to 4, so the selected index is always the dataset code minus
		// one.
		dataset.add(new ComboBoxItem("\u59d3\u306e\u307f", "DataSet", GENERATION_DATASET_SEI));
		dataset.add(new ComboBoxItem("\u540d\u306e\u307f", "DataSet", GENERATION_DATASET_MEI));
		dataset.add(new ComboBoxItem("\u59d3\uff0b\u540d", "DataSet", GENERATION_DATASET_SEI_MEI));
		dataset.add(new ComboBoxItem("\u540d\uff0b\u59d3", "DataSet", GENERATION_DATASET_MEI_SEI));
		datasetSelector = new AdjustComboBox(dataset);
		datasetSelector.setPreferredSize(new Dimension(80, 20));
		datasetSelector.setMinimumSize(new Dimension(80, 20));
		// Turns the code into a zero-based index. For example, the combined given-first mode (4)
		// selects item 3.
		datasetSelector.setSelectedIndex(getGenerationDataSet() - 1);
		datasetSelector.addItemListener(new TemplateRowOptionSelectorListener(this));
		
		//
		// 　文字種
		//
		character = new Vector<ComboBoxItem>();
		// Seven items in code order 1 to 7, matching the minus-one index arithmetic used below to
		// select the current script.
		character.add(new ComboBoxItem("\u6f22\u5b57", "Character", REPRESENTATION_CHAR_KANJI));
		character.add(new ComboBoxItem("\u3072\u3089\u304c\u306a", "Character", REPRESENTATION_CHAR_HIRA));
		character.add(new ComboBoxItem("\u5168\u89d2\u30ab\u30bf\u30ab\u30ca", "Character", REPRESENTATION_CHAR_KANA_FULL));
		character.add(new ComboBoxItem("\u534a\u89d2\u30ab\u30bf\u30ab\u30ca", "Character", REPRESENTATION_CHAR_KANA_HALF));
		character.add(new ComboBoxItem("\u534a\u89d2\u30ab\u30bf\u30ab\u30ca\uff08\u6368\u3066\u4eee\u540d\uff08\u4fc3\u97f3\u30fb\u62d7\u97f3\u306e\u5c0f\u66f8\u304d\u8868\u8a18\uff09\u3092\u4f7f\u308f\u306a\u3044\uff09", "Character", REPRESENTATION_CHAR_KANA_HALF_UPPER));
		character.add(new ComboBoxItem("\u82f1\u5b57\uff08\u8a13\u4ee4\u5f0f\uff09", "Character", REPRESENTATION_CHAR_ROMAN_KUNREI));
		character.add(new ComboBoxItem("\u82f1\u5b57\uff08\u5916\u52d9\u7701\u30d8\u30dc\u30f3\u5f0f\uff09", "Character", REPRESENTATION_CHAR_ROMAN_HEPBUM));
		
		characterSelector = new AdjustComboBox(character);
		characterSelector.setPreferredSize(new Dimension(80, 20));
		characterSelector.setMinimumSize(new Dimension(80, 20));
		// A stored code above 7 gives an index past the last item, which
		// JComboBox.setSelectedIndex rejects with IllegalArgumentException.
		characterSelector.setSelectedIndex(getRepresentationCharacter() - 1);
		characterSelector.addItemListener(new TemplateRowOptionSelectorListener(this));
		
		//
		// 　区切り文字
		//
		JTextField separater = new LimitedTextField(1024, getSeparatorChar());
		separater.setPreferredSize(new Dimension(80, 22));
		separater.setMinimumSize(new Dimension(80, 22));
		separater.getDocument().addDocumentListener(new TemplateRowTextListener(this, "Separator"));
		
		return new Component[]{datasetSelector, characterSelector, separater};
	}

	@Override
	public boolean hasOtherOption() {
		return false;
	}
	
	@Override
	public void setProperty(String name, String value) {
		super.setProperty(name, value);
		
		if(name == null || name.length() == 0 || value == null){
			return;
		}
		
		// Numeric properties ignore empty or unparsable values and keep the previous setting,
		// logging the failure only at debug level. Neither code is range-checked.
		if("DataSet".equals(name)){
			if(value.length() != 0){
				try{
					this.setGenerationDataSet(Integer.parseInt(value));
				}catch(NumberFormatException e){
					if(log.isDebugEnabled()) log.debug(e);
				}
			}
		}else if("Character".equals(name)){
			if(value.length() != 0){
				try{
					this.setRepresentationCharacter(Integer.parseInt(value));
				}catch(NumberFormatException e){
					if(log.isDebugEnabled()) log.debug(e);
				}
			}
		}else if("Separator".equals(name)){
			// Stored as given, including an empty string, so names can be joined with no separator
			// at all.
			this.setSeparatorChar(value);
		}
	}

	@Override
	public String toXMLString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("        <name>").append("\r\n");
		buffer.append("            <property name=\"ColumnNumber\" value=\"").append(this.getColumnNumber()).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Prefix\" value=\"").append(TemplateUtil.parseString2XML(this.getPrefix())).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Suffix\" value=\"").append(TemplateUtil.parseString2XML(this.getSuffix())).append("\" />").append("\r\n");

		// Both codes are written as plain integers, which setProperty parses back.
		buffer.append("            <property name=\"DataSet\" value=\"").append(generationDataSet).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Character\" value=\"").append(representationCharacter).append("\" />").append("\r\n");
		
		// Separator is written only for the two combined modes. For single-name modes the element
		// has no Separator property, so an object loaded from it keeps separatorChar at its
		// initial single space unless that is set some other way.
		if(generationDataSet == GENERATION_DATASET_MEI_SEI || generationDataSet == GENERATION_DATASET_SEI_MEI){
			buffer.append("            <property name=\"Separator\" value=\"").append(TemplateUtil.parseString2XML(separatorChar)).append("\" />").append("\r\n");
		}
		buffer.append("        </name>").append("\r\n");
		
		return buffer.toString();
	}

	//
	// Getter and Setter
	//
	public int getGenerationDataSet() {
		return generationDataSet;
	}

	public void setGenerationDataSet(int generationDataSet) {
		this.generationDataSet = generationDataSet;
	}

	public int getRepresentationCharacter() {
		return representationCharacter;
	}

	public void setRepresentationCharacter(int representationCharacter) {
		this.representationCharacter = representationCharacter;
	}

	public String getSeparatorChar() {
		return separatorChar;
	}

	public void setSeparatorChar(String separatorChar) {
		this.separatorChar = separatorChar;
	}

}
