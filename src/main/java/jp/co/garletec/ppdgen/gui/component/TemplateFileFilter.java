/*
 * Accepts directories and any file whose lower-cased name ends with the template extension, so
 * "A.PGT" matches; its description names that extension.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TemplateFileFilter extends FileFilter {
	public static final String EXTENSION = ".pgt";
	public static final String DESCRIPTION = "PPDGen テンプレート ファイル (*" + EXTENSION + ")";

	public boolean accept(File f) {
		if(f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		return name.endsWith(EXTENSION);
	}

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}
}
