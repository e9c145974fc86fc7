/*
 * Starts a fresh, empty template in the edit window. Unsaved edits first go through the save
 * dialog, where saving or declining both continue in throughAction; with no edits, throughAction
 * runs directly. throughAction closes any attached dialog, replaces
 * DynamicConstants.activeTemplate with a new Template, clears the edited flag and shows the edit
 * window at the current window's position.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.Template;

/**************************************************************************************************************
 *
 *	●目的
 *		新しいテンプレートを作成するアクション
 *
 *
 **************************************************************************************************************/
public class NewTemplateAction implements ActionListener
{
//	****************************************
//	Public Method
//	****************************************
//	========================================
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (DynamicConstants.isEdited == true)
		{
			//保存ダイアログを表示。保存処理が終わったら続きを行う
			GUIUtil.createSaveDialog(null, new SaveTemplateAction(null, new throughAction()), new throughAction(), new DisposeDialogAction());
		}
		else
		{
			new throughAction().actionPerformed(e);
		}
	}

//	****************************************
//	Private Inner Class
//	****************************************
	private class throughAction implements DialogActionListener
	{
	//	****************************************
	//	Field
	//	****************************************
		/** 呼び出し元ダイアログ */
		private JDialog dialog;

	//	****************************************
	//	Public Method
	//	****************************************
	//	========================================
		@Override
		public JDialog getDialog()
		{
			return this.dialog;
		}

	//	========================================
		@Override
		public void setDialog(JDialog dialog)
		{
			this.dialog = dialog;
		}

	//	========================================
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (this.dialog != null)
			{
				this.dialog.dispose();
			}

			// The previous template is replaced without any further check, so the save prompt
			// above is the only chance to keep its changes.
			DynamicConstants.activeTemplate = new Template();
			GUIUtil.clearEditedFlag();
			// Unlike the load actions, this ignores init()'s result and shows the edit window
			// regardless.
			WindowManager.getEditWindow().init();
			WindowManager.getEditWindow().setLocation(WindowManager.getCurrentWindow().getLocation());
			WindowManager.changeVisible(false, true, false);
		}
	}
}
