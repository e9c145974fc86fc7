/*
 * Closes an optional dialog, asks the user for a destination file, writes the active template
 * there, clears the edited flag and then runs an optional follow-up listener. With no parent
 * component given, the current window is looked up on first use and kept in the field for later
 * events. The follow-up runs only after a confirmed save, so a cancelled dialog stops the chain.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.gui.component.SaveFileChooser;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.TemplateUtil;

/**
 * テンプレートファイルを保存するリスナです。
 *
 */
public class SaveTemplateAction
		implements
		DialogActionListener {

	private JDialog dialog;

	private Component parentComponent;

	private ActionListener nextAction;

	public SaveTemplateAction(JDialog dialog, Component parentComponent,
			ActionListener nextAction) {
		this.dialog = dialog;
		this.parentComponent = parentComponent;
		this.nextAction = nextAction;
	}

	public SaveTemplateAction(Component parentComponent,
			ActionListener nextAction) {
		this.parentComponent = parentComponent;
		this.nextAction = nextAction;
	}

	private SaveTemplateAction() {

	}

	public void actionPerformed(ActionEvent e) {

		// The dialog is disposed before the chooser opens, so it is gone even if the user then
		// cancels.
		if (dialog != null) {
			dialog.dispose();
		}

		if (parentComponent == null) {
			parentComponent = WindowManager.getCurrentWindow();
		}


		SaveFileChooser fileChooser = new SaveFileChooser();

		fileChooser.setDialogTitle("テンプレートファイルの保存");

		int ret = fileChooser.showSaveDialog(parentComponent);
		File file = fileChooser.getSelectedFile();

		// A save needs both the approve result and a non-null selection.
		if (ret == JFileChooser.APPROVE_OPTION &&
				file != null) {
			TemplateUtil.saveTemplateFile(DynamicConstants.activeTemplate, file);
			GUIUtil.clearEditedFlag();

			// 次のアクションがあれば実行
			if (nextAction != null) {
				// The same event is handed on, so the next listener sees the original source.
				nextAction.actionPerformed(e);
			}
		}
	}

	public JDialog getDialog() {
		return dialog;
	}

	public void setDialog(JDialog dialog) {
		this.dialog = dialog;
	}

}
