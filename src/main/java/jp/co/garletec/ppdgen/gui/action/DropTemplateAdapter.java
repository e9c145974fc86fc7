/*
 * Receives files dropped onto a window and tries to open the first one that loads as a PPDGen
 * template. Only file-list drops are accepted, and each entry that is an existing regular file is
 * passed to TemplateUtil.loadTemplateFile until one returns a non-null Template. If
 * DynamicConstants.isEdited is set, a save dialog decides what happens, and
 * EditToDroppedTemplateAction later installs the template. Otherwise the template becomes
 * DynamicConstants.activeTemplate and the edit window is initialised and shown at once. The drop
 * is completed as successful only when a template was read.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.TemplateUtil;

/**************************************************************************************************************
 *
 *	●目的
 *		DnDされたテンプレートファイルを読み込むためのリスナー
 *
 *
 **************************************************************************************************************/
public class DropTemplateAdapter extends DropTargetAdapter
{
//	****************************************
//	Public Method
//	****************************************
//	========================================
	@Override
	public void drop(DropTargetDropEvent dtde)
	{
		// droppedTemplate stays null when the drop is not a file list, when no file loads, or when
		// reading the transfer throws.
		Template droppedTemplate = null;
		try
		{
			//---------- ファイルリスト以外なら受け取り拒否 ----------//
			if(!dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
			{
				// Drops of text or other flavors are rejected, and the method returns without
				// calling dropComplete.
				dtde.rejectDrop();
				return;
			}

			//---------- ファイルリストを受領する ----------//
			dtde.acceptDrop(DnDConstants.ACTION_COPY);
			// The drop is accepted as a copy before its transfer data is read.
			Transferable transferable = dtde.getTransferable();
			List<?> list = (List<?>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
			Iterator<?> iter = list.iterator();

			while (iter.hasNext())
			{
				Object object = iter.next();
				// Non-File entries are skipped, and the check below keeps directories and missing
				// paths from being loaded.
				if (!(object instanceof File))
				{
					continue;
				}

				File file = (File)object;
				if ((file.exists() == true) && (file.isFile() == true))
				{
					droppedTemplate = TemplateUtil.loadTemplateFile(file.getAbsolutePath());
				}
				// The first successful load wins. For a list of a folder, a file that yields null
				// and then a template file, the folder is skipped, the second file leaves
				// droppedTemplate null and the third is used.
				if (droppedTemplate != null)
				{
					break;
				}
			}

			// This is also reached for an empty file list, since the loop then never runs.
			if (droppedTemplate == null)
			{
				JOptionPane.showMessageDialog(	WindowManager.getCurrentWindow(),
												"ファイルを読み込めません。\n"
												+ "PPDGenテンプレートファイルではありません。",
												"PPDGen",
												JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (UnsupportedFlavorException | IOException E)
		{
			// On either exception droppedTemplate is still null, so nothing opens and the drop is
			// reported as failed.
			JOptionPane.showMessageDialog(	WindowManager.getCurrentWindow(),
											"ファイルを読み込めません。",
											"PPDGen",
											JOptionPane.INFORMATION_MESSAGE);
		}

		//---------- 読み込んだテンプレートを開く ----------//
		if (droppedTemplate != null)
		{
			if (DynamicConstants.isEdited == true)
			{
				// Yes saves first and No does not; both then open the dropped template.
				GUIUtil.createSaveDialog(WindowManager.getCurrentWindow(), new SaveTemplateAction(WindowManager.getCurrentWindow(), new EditToDroppedTemplateAction(droppedTemplate)), new EditToDroppedTemplateAction(droppedTemplate), new DisposeDialogAction());
			}
			else
			{
				// The template is set before init() runs; only a true result clears the edited
				// flag and switches to the edit window.
				DynamicConstants.activeTemplate = droppedTemplate;
				if (WindowManager.getEditWindow().init() == true)
				{
					GUIUtil.clearEditedFlag();
					WindowManager.changeVisible(false, true, false);
				}
			}
		}
		// Reports success whenever a template was read, even when opening it still waits on the
		// save dialog.
		dtde.dropComplete(droppedTemplate != null);
	}

//	****************************************
//	Private Inner Class
//	****************************************
	/**********************************************************************************************************
	 *
	 *	●目的
	 *		保存の警告ダイアログで確定した場合に、DnDされたテンプレートを開くアクション
	 *
	 *
	 **********************************************************************************************************/
	private class EditToDroppedTemplateAction implements DialogActionListener
	{
	//	****************************************
	//	Constructor
	//	****************************************
		public EditToDroppedTemplateAction(Template template)
		{
			// Holds the dropped template until the save dialog's choice runs actionPerformed.
			this.template = template;
		}

	//	****************************************
	//	Field
	//	****************************************
		/** DnDされたテンプレートデータ */
		private Template template;
		/** 呼び出し元ダイアログ */
		private JDialog dialog;

	//	****************************************
	//	Public Method
	//	****************************************
	//	========================================
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Closes the save dialog attached through setDialog, then repeats the direct path from
			// drop: set the template, run init, and on success clear the flag and switch windows.
			if (dialog != null)
			{
				dialog.dispose();
			}

			DynamicConstants.activeTemplate = template;
			if (WindowManager.getEditWindow().init() == true)
			{
				GUIUtil.clearEditedFlag();
				WindowManager.changeVisible(false, true, false);
			}
		}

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
	}
}
