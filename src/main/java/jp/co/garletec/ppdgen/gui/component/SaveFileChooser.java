/*
 * A file chooser that opens in the directory remembered in DynamicConstants, shows template files,
 * and preselects the last used file. Every read of the selected file adds the template extension
 * to a bare name and writes the file's directory and name back into DynamicConstants, so the next
 * chooser starts from there. Open requests go through the save path, so both behave the same way.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JFileChooser;

import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

public class SaveFileChooser extends JFileChooser {
	private static final long serialVersionUID = 6747820294008158209L;
	
	public SaveFileChooser() {
		super(DynamicConstants.lastUsedDirectory);
		setFileFilter(new TemplateFileFilter());
	}

	@Override
	public int showSaveDialog(Component parent) throws HeadlessException {
		// Preselection happens only when a non-empty name is remembered; a name without the
		// template extension also makes the accept-all filter available.
		if(DynamicConstants.lastUsedFileName != null && DynamicConstants.lastUsedFileName.length() != 0) {
			if(!DynamicConstants.lastUsedFileName.endsWith(TemplateFileFilter.EXTENSION)) {
				setAcceptAllFileFilterUsed(true);
			}
			setSelectedFile(new File(DynamicConstants.lastUsedDirectory + File.separator + DynamicConstants.lastUsedFileName));
		}
		return super.showSaveDialog(parent);
	}

	@Override
	public int showOpenDialog(Component parent) throws HeadlessException {
		// The open dialog is shown as a save dialog, with the save-style approve button.
		return showSaveDialog(parent);
	}

	@Override
	public File getSelectedFile() {
		File f = super.getSelectedFile();
		if(f != null) {
			// The extension is added only when the name has no dot and the template filter is
			// active; for example "report" becomes "report.pgt", while "report.txt" is left as it
			// is.
			if(!f.getName().endsWith(TemplateFileFilter.EXTENSION) && f.getName().indexOf(".") == -1 && getFileFilter() instanceof TemplateFileFilter) { 
				f = new File(f.getAbsoluteFile() + TemplateFileFilter.EXTENSION);
			}
			// Each call rewrites the remembered directory and name, not only the call made after
			// approval.
			DynamicConstants.lastUsedDirectory = f.getParent();
			DynamicConstants.lastUsedFileName = f.getName();
		}
		return f;
	}
}
