/*
 * File chooser that shares static state in DynamicConstants. It opens in lastUsedDirectory with
 * the template filter and preselects lastUsedFileName. Every non-null getSelectedFile call stores
 * that file's directory and name back, so the next chooser starts there.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JFileChooser;

import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

/**
 * デフォルトのファイルチューザーを拡張する。
 * ・前回使用したディレクトリから開く。
 * ・テンプレートファイルのフィルタを設定する。
 */
public class OpenFileChooser extends JFileChooser {

	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = -1084263890760875702L;

	/**
	 * コンストラクタ
	 */
	public OpenFileChooser() {

		super(DynamicConstants.lastUsedDirectory);
		setFileFilter(new TemplateFileFilter());
	}


	/**
	 * 「ファイルを開く」ダイアログを表示させる。
	 * 以下の修正を行う。
	 * ・前回使用したファイルが.pgtでない場合、全ファイルのフィルタを使用可能にする。
	 * ・前回使用したファイルをデフォルト選択
	 */
	@Override
	public int showOpenDialog(final Component parent) throws HeadlessException {

		// Without a remembered name, the dialog opens on the directory alone.
		if ((DynamicConstants.lastUsedFileName != null ) && (DynamicConstants.lastUsedFileName.length() != 0)) {
			// A remembered file that is not .pgt would be hidden by the template filter, so the
			// all-files filter is offered.
			if (!DynamicConstants.lastUsedFileName.endsWith(".pgt")) {
				setAcceptAllFileFilterUsed(true);
			}
			// Built from the remembered directory and name; for C:\data and "a.pgt" on Windows,
			// this gives C:\data\a.pgt.
			setSelectedFile(new File(DynamicConstants.lastUsedDirectory + File.separator + DynamicConstants.lastUsedFileName));
		}

		return super.showOpenDialog(parent);
	}

	/**
	 * 「ファイルを保存」の代わりに「ファイルを開く」ダイアログを表示させる.
	 */
	@Override
	public int showSaveDialog(final Component parent) throws HeadlessException {
		// Saving also shows the open-style dialog, with the same preselection.
		return showOpenDialog(parent);
	}


	@Override
	public File getSelectedFile() {

		// Every call, including those made by Swing internally, updates the remembered directory
		// and name when a file is selected.
		final File file = super.getSelectedFile();
		if (file != null) {
			DynamicConstants.lastUsedDirectory = file.getParent();
			DynamicConstants.lastUsedFileName = file.getName();
		}
		return file;
	}
}
