/*
 * Outputs one job-related value of a record, chosen by generationDataSet from four codes. Code 4
 * gives the text from getJobPPDGEN; codes 1 to 3 give one of three integer codes printed in
 * decimal. getOptionElements offers the four choices in a combo box whose items carry the property
 * name DataSet. setProperty parses that property back into the field, and toXMLString writes the
 * field, so the choice is stored in the template XML.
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JobColumnTemplate extends AbstractColumnTemplate {
	
	/**
	 * Used only to record unparsable DataSet values, at debug level.
	 */
	private static Log log = LogFactory.getLog(JobColumnTemplate.class);
	
	//
	// 　職業の出力形式
	//
	private int generationDataSet = GENERATION_DATASET_SANGYO; //職業出力形式
	
	//
	// 　　定数
	//
	public static final int GENERATION_DATASET_WORKSTATE = 1; //労働力状態で表現
	public static final int GENERATION_DATASET_SANGYO = 2; //産業分類で表現
	public static final int GENERATION_DATASET_SYOKUGYO = 3; //職業分類で表現
	public static final int GENERATION_DATASET_ORIGINAL = 4; //オリジナル職業で表現

	@Override
	public String output(PersonalData data) {
		return getPrefix() + outputRawString(data) + getSuffix();
	}

	@Override
	public String getSample() {
		return output(PersonalData.SAMPLE);
	}
	
	//
	// private method
	//
	private String outputRawString(PersonalData data){
		// Example: with generationDataSet 3 and an occupation code of 12, the raw string is "12".
		// Values matching no case fall through to the empty string below.
		switch(generationDataSet){
		case GENERATION_DATASET_ORIGINAL:
			return data.getJobPPDGEN();
		case GENERATION_DATASET_WORKSTATE:
			return Integer.toString(data.getWorkingStatus());
		case GENERATION_DATASET_SANGYO:
			return Integer.toString(data.getJobIndustry());
		case GENERATION_DATASET_SYOKUGYO:
			return Integer.toString(data.getJobOccupation());
		}
		
		return "";
	}

	@Override
	public Component[] getOptionElements() {
		JComboBox comp;
		
		// Items are added in code order 1 to 4, so each item's index equals its code minus one.
		// Adding or reordering items must keep this, or the selection below lands on the wrong
		// entry.
		Vector<ComboBoxItem> dataset = new Vector<ComboBoxItem>();
		dataset.add(new ComboBoxItem("\u52b4\u50cd\u529b\u72b6\u614b", "DataSet", GENERATION_DATASET_WORKSTATE));
		dataset.add(new ComboBoxItem("\u65e5\u672c\u6a19\u6e96\u7523\u696d\u5206\u985e", "DataSet", GENERATION_DATASET_SANGYO));
		dataset.add(new ComboBoxItem("\u65e5\u672c\u6a19\u6e96\u8077\u696d\u5206\u985e", "DataSet", GENERATION_DATASET_SYOKUGYO));
		dataset.add(new ComboBoxItem("PPDGen\u30aa\u30ea\u30b8\u30ca\u30eb\u8077\u696d", "DataSet", GENERATION_DATASET_ORIGINAL));
		comp = new AdjustComboBox(dataset);
		comp.setPreferredSize(new Dimension(80, 20));
		comp.setMinimumSize(new Dimension(80, 20));
		// Index is code minus one, so the default 2 selects index 1. A stored code of 0 gives
		// index -1, which clears the selection. A code above 4 gives an index
		// JComboBox.setSelectedIndex rejects with IllegalArgumentException.
		comp.setSelectedIndex(getGenerationDataSet() - 1);
		comp.addItemListener(new TemplateRowOptionSelectorListener(this));
		
		// The two createBox(80, 20) components bring the array to three components, the same count
		// MarriageColumnTemplate returns.
		return new Component[]{comp, createBox(80, 20), createBox(80, 20)};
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
		
		// Empty or non-numeric values leave the current setting unchanged, and the parse failure
		// is only logged at debug level. Numbers are not range-checked, so "9" is stored and
		// output then yields no value.
		if("DataSet".equals(name) && value.length() != 0){
			try{
				this.setGenerationDataSet(Integer.parseInt(value));
			}catch(NumberFormatException e){
				if(log.isDebugEnabled()) log.debug(e);
			}
		}
	}
	
	@Override
	public String toXMLString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("        <job>").append("\r\n");
		buffer.append("            <property name=\"ColumnNumber\" value=\"").append(this.getColumnNumber()).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Prefix\" value=\"").append(TemplateUtil.parseString2XML(this.getPrefix())).append("\" />").append("\r\n");
		buffer.append("            <property name=\"Suffix\" value=\"").append(TemplateUtil.parseString2XML(this.getSuffix())).append("\" />").append("\r\n");
		// Written as the raw integer, which setProperty parses back with Integer.parseInt.
		buffer.append("            <property name=\"DataSet\" value=\"").append(generationDataSet).append("\" />").append("\r\n");
		buffer.append("        </job>").append("\r\n");
		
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

}
