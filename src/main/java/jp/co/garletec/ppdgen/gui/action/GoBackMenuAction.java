/*
 * Returns from the current window to the starter window. When DynamicConstants.isEdited is set, a
 * save dialog is shown whose save and no-save paths each end in a throughAction; otherwise
 * throughAction runs at once. throughAction closes any dialog attached to it, clears the edited
 * flag and moves the starter window to the current window's position before making it visible.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

/**************************************************************************************************************
 *
 *	●目的
 *		メニュー画面へ戻るアクション
 *
 *
 **************************************************************************************************************/
public class GoBackMenuAction implements ActionListener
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
			// When called directly, no dialog was attached, so nothing is disposed.
			new throughAction().actionPerformed(e);
		}
	}

//	****************************************
//	Private Inner Class
//	****************************************
	/**********************************************************************************************************
	 *
	 *	●目的
	 *		ダイアログ操作の確定時に、ダイアログを閉じて編集済みフラグをクリアしてからスターターウィンドウに行くアクション
	 *
	 *
	 **********************************************************************************************************/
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
			if (dialog != null)
			{
				dialog.dispose();
			}

			// The flag is cleared first, so whichever path led here, the menu is reached with no
			// unsaved-edit state.
			GUIUtil.clearEditedFlag();
			// Copying the location makes the starter window appear where the previous window was.
			WindowManager.getStarterWindow().setLocation(WindowManager.getCurrentWindow().getLocation());
			WindowManager.changeVisible(true, false, false);
		}
	}
}
