/*
 * Ends the program when a window's close button is pressed. With unsaved edits, the save dialog is
 * shown, and its save and no-save paths both finish in ExitAction; otherwise ExitAction runs
 * directly. ExitAction writes the init file through InitFileUtil and then ends the JVM with status
 * 0.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.run.InitFileUtil;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

/**************************************************************************************************************
 *
 *	●目的
 *		ウィンドウの「閉じる」ボタンを押すと、保存するかどうか問い合わせるダイアログを表示し、
 *		その後プログラムを終了するアクション
 *
 *
 **************************************************************************************************************/
public class SaveAndExitAdapter extends WindowAdapter
{
//	****************************************
//	Constructor
//	****************************************
	private SaveAndExitAdapter()
	{
	}
	public SaveAndExitAdapter(Component parentComponent)
	{
		// The component becomes the parent of the save dialog and is also given to
		// SaveTemplateAction.
		this.parentComponent = parentComponent;
	}

//	****************************************
//	Field
//	****************************************
	private Component parentComponent;

//	****************************************
//	Public Method
//	****************************************
//	========================================
	@Override
	public void windowClosing(WindowEvent e)
	{
		if (DynamicConstants.isEdited == true)
		{
			//保存ダイアログを表示。保存処理が終わったら終了する
			GUIUtil.createSaveDialog(this.parentComponent, new SaveTemplateAction(this.parentComponent, new ExitAction()), new ExitAction(), new DisposeDialogAction());
		}
		else
		{
			// ExitAction ignores its event, so null is passed.
			new ExitAction().actionPerformed(null);
		}
	}

//	****************************************
//	Private Inner Class
//	****************************************
	/** 初期化ファイルを保存して終了するアクション */
	private class ExitAction implements DialogActionListener
	{
	//	========================================
		@Override
		public JDialog getDialog()
		{
			// No dialog is kept, and setDialog discards its argument, because the process exits
			// right after.
			return null;
		}

	//	========================================
		@Override
		public void setDialog(JDialog dialog)
		{
		}

	//	========================================
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The init file is written on every exit path, whether or not the template was saved.
			InitFileUtil.saveInitFile();
			System.exit(0);
		}
	}
}
