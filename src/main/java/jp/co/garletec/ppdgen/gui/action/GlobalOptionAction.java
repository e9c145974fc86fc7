/*
 * Opens the global-settings dialog for the template currently held in
 * DynamicConstants.activeTemplate.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.garletec.ppdgen.gui.component.GlobalOptionDialog;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

/**************************************************************************************************************
 *
 *	●目的
 *		テンプレートの全体設定を開くアクション
 *
 *
 **************************************************************************************************************/
public class GlobalOptionAction implements ActionListener
{
//	****************************************
//	Public Method
//	****************************************
//	========================================
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// A new dialog is built on each click, so it works on whichever template is active at that
		// moment.
		GlobalOptionDialog dialog = new GlobalOptionDialog(DynamicConstants.activeTemplate);
		dialog.openDialog();
	}
}
