/*
 * Reads one column of a CSV file and supplies it as the text of an output column. getSample parses
 * the first data record to preview the chosen column, and caches the result under the file name,
 * column and charset so that repeated previews skip the file. For generated records, init opens a
 * reader that output keeps across calls, so each call takes the next record, and at end of file
 * the reader goes back to the start, repeating the records in order. readLine splits one record
 * and joins quoted fields that span lines. setProperty and toXMLString share the property names
 * ImportFileName, DataColumn, Charset and HasHeaderLine.
 */
package jp.co.garletec.ppdgen.template.column;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.gui.action.TemplateRowTextListener;
import jp.co.garletec.ppdgen.gui.component.LimitedTextField;
import jp.co.garletec.ppdgen.ppd.PersonalData;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;
import jp.co.garletec.ppdgen.template.TemplateUtil;
import jp.co.garletec.util.CharsetFileReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CSVImportColumnTemplate extends AbstractColumnTemplate {

	private static Log log = LogFactory.getLog(CSVImportColumnTemplate.class);
	
	
	/**
	 * インポートファイル名。
	 */
	private String importFileName = "ImportFile.csv";
	
	/**
	 * データが記載されている列番号。
	 */
	private int dataColumn = 0;
	
	/**
	 * インポートファイルの文字セット。 
	 */
	private String charset = System.getProperty("file.encoding");
	/**
	 * MS932 コードページ表記
	 */
	public static final String CHARSET_MS932 = "MS932";
	/**
	 * EUC_JP コードページ表記
	 */
	public static final String CHARSET_EUCJP = "EUC_JP";
	/**
	 * UTF8 コードページ表記
	 */
	public static final String CHARSET_UTF8 = "UTF8";
	/**
	 * Shift_JIS コードページ表記
	 */
	public static final String CHARSET_SJIS = "Shift-JIS";
	
	
	/**
	 * ヘッダ行の有無。 
	 */
	private boolean hasHeaderLine = false;
	
	
	/**
	 * Cache for getSample: the hash of the file name, the column and the charset used by the last
	 * read, the fields of that first record, and the value or message it produced.
	 */
	private int prevHash = 0;
	private int prevColumn = 0;
	private String prevCharset = System.getProperty("file.encoding");
	private String[] prevData = new String[0];
	private String prevSample = "";
	
	@Override
	public String getSample() {
		if (importFileName == null || importFileName.length() == 0
			|| dataColumn == 0) {
			return "";
		}
		
		if (prevHash == importFileName.hashCode()
			&& prevColumn == dataColumn
			&& prevCharset.equals(charset)
			&& !prevSample.startsWith("\uff08")) {
			
			return getPrefix() + prevSample + getSuffix();
		}
		// The key is stored before the file is read, so whichever message or value follows is
		// cached under the new settings.
		prevHash = importFileName.hashCode();
		prevColumn = dataColumn;
		prevCharset = new String(charset);
		
		File file = new File(importFileName);
		// A relative name resolves against the working directory. Unlike output, there is no
		// second try under DynamicConstants.lastUsedDirectory.
		if (!file.exists() || !file.isFile()) {
			// Messages are returned without the prefix and suffix, while values get both.
			prevSample = "\uff08\u30d5\u30a1\u30a4\u30eb\u304c\n\u898b\u3064\u304b\u308a\u307e\u305b\u3093\uff09";
			return prevSample;
		}
		
		CharsetFileReader reader = new CharsetFileReader();
		reader.open(file, charset);
		// ファイルヘッダ読み込み
		if (hasHeaderLine) {
			readLine(reader, "\n");
		}
		// データ読み込み
		prevData = readLine(reader, "\n");
		if (prevData == null) {
			reader.close();
			prevData = new String[0];
			prevSample = "\uff08\u30d5\u30a1\u30a4\u30eb\u3092\n\u8aad\u307f\u8fbc\u3081\u307e\u305b\u3093\uff09";
			return prevSample;
		}
		// 列番号の確認
		if (dataColumn > prevData.length) {
			// 列番号 ＞ 項目数
			reader.close();
			prevSample = "\uff08\u5217\u756a\u53f7\u304c\n\u5927\u304d\u3059\u304e\u307e\u3059\uff09";
			return prevSample;
		}
		// Zero already returned at the top, so only negative columns reach this check.
		if (dataColumn < 1) {
			// 列番号 < 1
			reader.close();
			prevSample = "\uff08\u5217\u756a\u53f7\u306b\u306f1\u4ee5\u4e0a\u3092\n\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\uff09";
			return prevSample;
		}
		// The column is 1-based: column 3 of the record a,b,c gives prevData[2], which is c.
		prevSample = prevData[dataColumn - 1];
		reader.close();
		return getPrefix() + prevSample + getSuffix();
	}
	/**
	 * State for output. Once failFlag is true, every later call returns only the prefix plus the
	 * suffix. file and feedCode are set by init or by the first output. cacheReader keeps its
	 * position between calls.
	 */
	private boolean failFlag = false;
	private File file = null;
	private String feedCode = "";
	private CharsetFileReader cacheReader = new CharsetFileReader();
	@Override
	public String output(PersonalData data) {
		if (failFlag) {
			return getPrefix() + getSuffix();
		}
		
		// Without init, the file is resolved on first use: first the name as given, then the same
		// name under DynamicConstants.lastUsedDirectory. If neither is a regular file, output
		// stops for good.
		if (file == null) {
			file = new File(importFileName);
			if (!file.exists() || !file.isFile()) {
				file = new File(DynamicConstants.lastUsedDirectory, importFileName);
				if (!file.exists() || !file.isFile()) {
					file = null;
					failFlag = true;
					return getPrefix() + getSuffix();
				}
			}
		}
		if (cacheReader == null) {
			cacheReader = new CharsetFileReader();
			cacheReader.open(importFileName, charset);
			if (hasHeaderLine) {
				readLine(cacheReader, feedCode);
			}
		}
		
		// データ読み込み
		String[] strings = readLine(cacheReader, feedCode);
		// At end of file the reader is reopened, the header is skipped and the first record is
		// taken again. A file of 3 records therefore serves calls 1 to 5 with records 1, 2, 3, 1,
		// 2. A second null means the file holds no data.
		if (strings == null) {
			cacheReader.close();
			cacheReader.open(file, charset);
			if (hasHeaderLine) {
				readLine(cacheReader, feedCode);
			}
			strings = readLine(cacheReader, feedCode);
			if (strings == null) {
				failFlag = true;
				return getPrefix() + getSuffix();
			}
		}
		// Records with fewer fields than dataColumn are skipped. roopFlag notes that this call has
		// already gone back to the start once, so reaching the end a second time without a long
		// enough record sets failFlag instead of starting over.
		if (strings.length < dataColumn) {
			boolean roopFlag = false;
			while (strings.length < dataColumn) {
				strings = readLine(cacheReader, feedCode);
				if (strings == null) {
					if (roopFlag) {
						failFlag = true;
						return getPrefix() + getSuffix();
					} else {
						cacheReader.close();
						cacheReader.open(file, charset);
						if (hasHeaderLine) {
							readLine(cacheReader, feedCode);
						}
						roopFlag = true;
						strings = readLine(cacheReader, feedCode);
					}
				}
			}
		}
		
		return getPrefix() + strings[dataColumn - 1] + getSuffix();
	}
	
	
	/**
	 * Prepares output for a run. It stores the resolved file and the text that joins the lines of
	 * a multi-line quoted field, then opens the shared reader at the start and skips the header.
	 * charset and hasHeaderLine are read here, so they must be set before this call.
	 */
	public void init(File file, String feedCode) {
		this.file = file;
		this.feedCode = feedCode;
		
		if (cacheReader == null) {
			cacheReader = new CharsetFileReader();
		}
		cacheReader.open(file, charset);
		if (hasHeaderLine) {
			readLine(cacheReader, feedCode);
		}
	}

	
	/**
	 * Common properties go to the superclass first. Empty values leave the fields unchanged. A
	 * DataColumn that is not an integer is logged at debug level and ignored. HasHeaderLine
	 * accepts true or false in any case and ignores other text.
	 */
	@Override
	public void setProperty(String name, String value) {
		super.setProperty(name, value);
		
		if (name == null || name.length() == 0 || value == null) {
			return;
		}
		if ("ImportFileName".equals(name)) {
			if (value.length() != 0) {
				setImportFileName(value);
			}
		} else if ("DataColumn".equals(name)) {
			if (value.length() != 0) {
				try {
					setDataColumn(Integer.parseInt(value));
				} catch (NumberFormatException nfe) {
					if (log.isDebugEnabled()) {
						log.debug(nfe);
					}
				}
			}
		} else if ("Charset".equals(name)) {
			if (value.length() != 0) {
				setCharset(value);
			}
		} else if ("HasHeaderLine".equals(name)) {
			if ("true".equals(value.toLowerCase())) {
				setHasHeaderLine(true);
			} else if ("false".equals(value.toLowerCase())) {
				setHasHeaderLine(false);
			}
		}
	}

	/**
	 * Writes the same property names that setProperty reads. The file name, prefix and suffix are
	 * escaped with TemplateUtil.parseString2XML, while Charset and the numbers are written as they
	 * are.
	 */
	@Override
	public String toXMLString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("        <csv-import>").append("\r\n");
		buffer.append("            <property name=\"").append("ColumnNumber").append("\"").append(" value=\"").append(getColumnNumber()).append("\" />").append("\r\n");
		buffer.append("            <property name=\"").append("Prefix").append("\"").append(" value=\"").append(TemplateUtil.parseString2XML(getPrefix())).append("\" />").append("\r\n");
		buffer.append("            <property name=\"").append("Suffix").append("\"").append(" value=\"").append(TemplateUtil.parseString2XML(getSuffix())).append("\" />").append("\r\n");
		buffer.append("            <property name=\"").append("ImportFileName").append("\"").append(" value=\"").append(TemplateUtil.parseString2XML(getImportFileName())).append("\" />").append("\r\n");
		buffer.append("            <property name=\"").append("DataColumn").append("\"").append(" value=\"").append(getDataColumn()).append("\" />").append("\r\n");
		buffer.append("            <property name=\"").append("Charset").append("\"").append(" value=\"").append(getCharset()).append("\" />").append("\r\n");
		buffer.append("            <property name=\"").append("HasHeaderLine").append("\"").append(" value=\"").append(isHasHeaderLine() ? "true" : "false").append("\" />").append("\r\n");
		buffer.append("        </csv-import>").append("\r\n");
		
		return buffer.toString();
	}
	
	
	
	@Override
	public boolean hasOtherOption() {
		return true;
	}
	
	/**
	 * Returns two rows. The first is the path field beside a choose button, sized so the pair
	 * spans 240 pixels plus a 3-pixel strut. The second is a label and the column field spanning
	 * 117. Edits to either field go to a TemplateRowTextListener named ImportFileName or
	 * DataColumn.
	 */
	@Override
	public Component[] getOptionElements() {
		JButton fileButton = new JButton("\u9078\u629e");
		int buttonWidth = fileButton.getPreferredSize().width;
		fileButton.setPreferredSize(new Dimension(buttonWidth, 22));
		fileButton.setMinimumSize(new Dimension(buttonWidth, 22));
		fileButton.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		fileButton.setForeground(Color.BLACK);
		
		JTextField filepath = new LimitedTextField(1024, getImportFileName());
		filepath.setPreferredSize(new Dimension(240 - buttonWidth, 22));
		filepath.setMinimumSize(new Dimension(240 - buttonWidth, 22));
		filepath.getDocument().addDocumentListener(new TemplateRowTextListener(this, "ImportFileName"));
		
		fileButton.addActionListener(new ImportFileSelectorButtonAction(filepath));
		
		Box box1 = Box.createHorizontalBox();
		box1.add(filepath);
		box1.add(Box.createHorizontalStrut(3));
		box1.add(fileButton);
		
		JLabel label = new JLabel("\u5217\u756a\u53f7\uff1a");
		int labelWidth = label.getPreferredSize().width;
		
		JTextField column = new LimitedTextField(8, Integer.toString(getDataColumn()));
		column.setPreferredSize(new Dimension(117 - labelWidth, 22));
		column.setMinimumSize(new Dimension(117 - labelWidth, 22));
		column.getDocument().addDocumentListener(new TemplateRowTextListener(this, "DataColumn"));
		
		Box box2 = Box.createHorizontalBox();
		box2.add(label);
		box2.add(Box.createHorizontalStrut(3));
		box2.add(column);
		
		return new Component[]{ box1, box2 };
	}
	
	/**
	 * Opens a file chooser at the path in the field, or at DynamicConstants.lastUsedDirectory when
	 * the field is empty or still holds the default name. An approved choice writes its absolute
	 * path into the field, which fires the document listener added to it.
	 */
	private class ImportFileSelectorButtonAction implements ActionListener {
		private JTextField field = null;
		
		public ImportFileSelectorButtonAction(JTextField field) {
			this.field = field;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			String path = field.getText();
			if (path == null || path.length() == 0
				|| "ImportFile.csv".equals(path)) {
				
				path = DynamicConstants.lastUsedDirectory;
			}
			JFileChooser fileChooser = new JFileChooser(path);
			fileChooser.setDialogTitle("\u30a4\u30f3\u30dd\u30fc\u30c8\u30d5\u30a1\u30a4\u30eb\u306e\u9078\u629e");
			int rc = fileChooser.showOpenDialog(WindowManager.getCurrentWindow());
			if (rc == JFileChooser.APPROVE_OPTION) {
				field.setText(fileChooser.getSelectedFile().getAbsolutePath());
			}
		}
	}
	
	
	
	/**
	 * CSV の1レコードを読み込み、項目ごとに分割して返す。
	 * 引用符で囲まれた項目内の改行は feedCode で連結する。
	 */
	private String[] readLine(CharsetFileReader reader, String feedCode) {
		// A null from the reader means end of input and is returned as is, which is how callers
		// detect the end of the file.
		String raw = reader.readLine();
		if (raw == null) {
			return null;
		}
		
		List<String> list = new ArrayList<String>();
		int nextSpecial, last;
		// A leading comma means an empty first field; later empty fields are found by the comma
		// search below.
		if (raw.startsWith(",")) {
			raw = raw.substring(1);
			list.add("");
		}
		while (raw.length() != 0) {
			if (raw.startsWith("\"")) {
				raw = raw.substring(1);
				// clone replaces each doubled quote with two spaces. It keeps the same length as
				// raw, so its indexes apply to raw, and escaped quotes can no longer match a
				// closing quote. For a""b",c the closing quote and comma are found at index 4,
				// giving the field a"b and leaving c.
				String clone = raw.replace("\"\"", "  ");
				// A closing quote at the end of the line, with no closing quote and comma before it,
				// ends the record.
				if (clone.indexOf("\",") == -1 && clone.endsWith("\"")) {
					list.add(raw.substring(0, raw.length() - 1).replace("\"\"", "\""));
					return list.toArray(new String[0]);
				}
				nextSpecial = clone.indexOf("\",");
				// No closing quote followed by a comma has been found yet. The field continues on
				// the next physical line, joined with feedCode, until one is found, the text ends
				// in a quote, or input ends.
				while (nextSpecial == -1) {
					String nextLine = reader.readLine();
					if (nextLine == null) {
						list.add(raw.replace("\"\"", "\""));
						return list.toArray(new String[0]);
					}
					raw = raw + feedCode + nextLine;
					
					clone = raw.replace("\"\"", "  ");
					if (clone.indexOf("\",") == -1 && clone.endsWith("\"")) {
						list.add(raw.substring(0, raw.length() - 1).replace("\"\"", "\""));
						return list.toArray(new String[0]);
					}
					
					nextSpecial = clone.indexOf("\",");
				}
				list.add(raw.substring(0, nextSpecial).replace("\"\"", "\""));
				last = nextSpecial + 2;
				// A record ending in a quoted field followed by a comma gets an empty last field.
				if (raw.length() == last) {
					list.add("");
					return list.toArray(new String[0]);
				}
				raw = raw.substring(last);
			} else {
				nextSpecial = raw.indexOf(",");
				if (nextSpecial == -1) {
					list.add(raw);
					return list.toArray(new String[0]);
				}
				list.add(raw.substring(0, nextSpecial));
				last = nextSpecial + 1;
				// A trailing comma adds an empty last field: a,b, gives a, b and an empty string.
				if (raw.length() == last) {
					list.add("");
					return list.toArray(new String[0]);
				}
				
				raw = raw.substring(last);
			}
		}
		
		// Reached when the line is empty or is a single comma. An empty line gives zero fields,
		// which getSample reports as too large a column and output skips as too short.
		return list.toArray(new String[0]);
	}
	
	
	
	
	/**
	 * 現在のインポートファイル名を返す。 
	 * @return 現在のインポートファイル名。 
	 */
	public String getImportFileName() {
		return importFileName;
	}

	/**
	 * 指定されたインポートファイル名を設定する。 
	 * @param importFileName 設定するインポートファイル名。 
	 */
	public void setImportFileName(String importFileName) {
		// getSample sees the new name through its cache key; output keeps using the file that init
		// or its first call resolved.
		this.importFileName = importFileName;
	}

	/**
	 * 現在のデータ列を返す。 
	 * @return 現在のインポートファイルのデータ列。 
	 */
	public int getDataColumn() {
		return dataColumn;
	}

	/**
	 * 指定されたデータ列を設定する。 
	 * @param dataColumn 設定するデータ列。 
	 */
	public void setDataColumn(int dataColumn) {
		this.dataColumn = dataColumn;
	}
	
	/**
	 * このテンプレートの現在の文字セットを返す。 
	 * @return 現在のインポートファイルの文字セット。 
	 */
	public String getCharset() {
		return charset;
	}

	/**
	 * このテンプレートに指定された文字セットを設定する。 
	 * @param charset 設定する文字セットの文字列表現。 
	 */
	public void setCharset(String charset) {
		this.charset = charset;
	}

	/**
	 * このテンプレートの現在のヘッダの有無を返す。 
	 * @return 現在のインポートテンプレートのヘッダの有無。  
	 */
	public boolean isHasHeaderLine() {
		return hasHeaderLine;
	}

	/**
	 * このテンプレートに指定されたヘッダの有無を設定する。 
	 * @param hasHeaderLine 設定するヘッダの有無。  
	 */
	public void setHasHeaderLine(boolean hasHeaderLine) {
		this.hasHeaderLine = hasHeaderLine;
	}
}
