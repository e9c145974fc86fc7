/*
 * Lets the user pick a template file and opens it straight in the generate window. Unsaved edits
 * first go through the save dialog, whose save and no-save paths both continue in throughAction;
 * without edits, throughAction runs at once. throughAction shows a file chooser and swaps the
 * loaded template into DynamicConstants.activeTemplate. On success it initialises the generate
 * window and shows it at the current window's position; on a failed load it restores the previous
 * template and shows an error.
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
 *		テンプレートを読み込んでジェネレート画面を開くアクション
 *
 *
 **************************************************************************************************************/
public class LoadAndGenerateAction implements ActionListener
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
			// A dialog is present only on the save-dialog path; the direct call has none.
			if (dialog != null)
			{
				dialog.dispose();
			}

			//---------- テンプレートを読み込む ----------//
			OpenFileChooser fileChooser = new OpenFileChooser();
			fileChooser.setDialogTitle("テンプレートファイルを開く");
			int ret = fileChooser.showOpenDialog(WindowManager.getCurrentWindow());
			File file = fileChooser.getSelectedFile();
			// Cancelling the chooser, or approving without a selected file, ends the action with
			// nothing changed.
			if ((ret == JFileChooser.APPROVE_OPTION) && (file != null))
			{
				// The previous template is kept so that it can be put back if loading returns
				// null.
				Template old = DynamicConstants.activeTemplate;
				DynamicConstants.activeTemplate = TemplateUtil.loadTemplateFile(file.getAbsolutePath());
				// Polls every 200 ms until the shared reference differs from the previous one; an
				// interrupt breaks the wait.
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

				if (DynamicConstants.activeTemplate != null)
				{
					// The edited flag is cleared and the window switched only when the generate
					// window's init returns true.
					if (WindowManager.getGenerateWindow().init() == true)
					{
						GUIUtil.clearEditedFlag();
						WindowManager.getGenerateWindow().setLocation(WindowManager.getCurrentWindow().getLocation());
						WindowManager.changeVisible(false, false, true);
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
