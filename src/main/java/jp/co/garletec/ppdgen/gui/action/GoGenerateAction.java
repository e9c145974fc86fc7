/*
 * Moves from template editing to the PPD generate window. A template with no columns stops here
 * with an information message, before any save prompt. Otherwise, unsaved edits go through the
 * save dialog, and both of its confirming paths, like the direct path, end in throughAction.
 * throughAction closes the dialog, clears the edited flag and initialises the generate window; the
 * window switch happens only if that init returns true.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

/**************************************************************************************************************
 *
 *	●目的
 *		PPDジェネレートタブに移動するアクション
 *
 *
 **************************************************************************************************************/
public class GoGenerateAction implements ActionListener
{
//	****************************************
//	Public Method
//	****************************************
//	========================================
	@Override
	public void actionPerformed(ActionEvent e)
	{
		//---------- 列数チェック ----------//
		if (DynamicConstants.activeTemplate.getColumnList().size() == 0)
		{
			JOptionPane.showMessageDialog(	WindowManager.getCurrentWindow(),
											"テンプレートに列がないため、何も出力されません。\n"+
											"『新しい列を追加』ボタンをクリックして、列を追加してください。",
											"PPDGen",
											JOptionPane.INFORMATION_MESSAGE);
			// Returning here leaves the edited flag and the current window untouched.
			return;
		}

		//---------- 編集データチェック ----------//
		if (DynamicConstants.isEdited == true)
		{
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
			//---------- ダイアログを閉じる ----------//
			if (dialog != null)
			{
				dialog.dispose();
			}

			//---------- ジェネレートタブを開く ----------//
			GUIUtil.clearEditedFlag();
			// The edited flag is already cleared at this point, even if init() returns false and
			// the windows stay as they are.
			if (WindowManager.getGenerateWindow().init() == true)
			{
				// The generate window takes the edit window's position, not the current window's,
				// so it opens where editing took place.
				WindowManager.getGenerateWindow().setLocation(WindowManager.getEditWindow().getLocation());
				WindowManager.changeVisible(false, false, true);
			}
		}
	}
}
