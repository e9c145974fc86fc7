/*
 * Lets the user pick a template file and opens it in the edit window. If DynamicConstants.isEdited
 * is set, the save dialog runs first, and its save and no-save paths both hand over to
 * throughAction; otherwise throughAction is called immediately. throughAction disposes any
 * attached dialog, shows the file chooser and loads the chosen file into
 * DynamicConstants.activeTemplate. When that succeeds and the edit window's init returns true, it
 * clears the edited flag and moves the edit window to the current window's position before showing
 * it.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.gui.component.OpenFileChooser;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.TemplateUtil;

/**************************************************************************************************************
 *
 *	●目的
 *		テンプレートを読み込んで編集画面を開くアクション
 *
 *
 **************************************************************************************************************/
public class LoadTemplateAction implements ActionListener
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
			// The event is passed on, but throughAction does not use it.
			new throughAction().actionPerformed(e);
		}
	}

//	****************************************
//	Private Inner Class
//	****************************************
	/**********************************************************************************************************
	 *
	 *	●目的
	 *		ダイアログ操作の確定時に、ダイアログを閉じてからテンプレートを開くまでのアクション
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

			//---------- テンプレートを読み込む ----------//
			OpenFileChooser fileChooser = new OpenFileChooser();
			fileChooser.setDialogTitle("テンプレートファイルを開く");
			int ret = fileChooser.showOpenDialog(WindowManager.getCurrentWindow());
			File file = fileChooser.getSelectedFile();
			// Only an approved choice with a file goes on; cancelling leaves the active template
			// and the windows as they were.
			if ((ret == JFileChooser.APPROVE_OPTION) && (file != null))
			{
				Template old = DynamicConstants.activeTemplate;
				// The loader's result replaces the active template directly; the old reference is
				// kept so it can be restored on failure.
				DynamicConstants.activeTemplate = TemplateUtil.loadTemplateFile(file.getAbsolutePath());
				// Waits in 200 ms steps while the shared reference is still the old one, and stops
				// early if the thread is interrupted.
				while (DynamicConstants.activeTemplate == old)
				{
					try
					{
						Thread.sleep(200);
					}
					catch (InterruptedException Ie)
					{
						break;
					}
				}

				// A null here means the file did not load as a template.
				if (DynamicConstants.activeTemplate != null)
				{
					if (WindowManager.getEditWindow().init() == true)
					{
						GUIUtil.clearEditedFlag();
						WindowManager.getEditWindow().setLocation(WindowManager.getCurrentWindow().getLocation());
						WindowManager.changeVisible(false, true, false);
					}
				}
				else
				{
					// The current template stays when the file is not a template.
					DynamicConstants.activeTemplate = old;
					JOptionPane.showMessageDialog(	WindowManager.getCurrentWindow(),
													"テンプレートファイルの読み込みに失敗しました。",
													"PPDGen: ERROR",
													JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
}
