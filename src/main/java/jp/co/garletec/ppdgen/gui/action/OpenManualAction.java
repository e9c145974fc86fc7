/*
 * Opens the HTML manual in the manual folder under the program's execute directory.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

/**************************************************************************************************************
 *
 *	●目的
 *		ブラウザでマニュアルを開くアクション
 *
 *
 **************************************************************************************************************/
public class OpenManualAction implements ActionListener
{
//	****************************************
//	Public Method
//	****************************************
//	========================================
	@Override
	public void actionPerformed(ActionEvent e)
	{
		//URL生成
		String url = "file:"+DynamicConstants.executeDirectory.replace("\\", "/")+"/manual/index.html";
		// Backslashes become slashes, so an execute directory of C:\ppdgen gives
		// file:C:/ppdgen/manual/index.html.
		GUIUtil.openURL(url);
	}
}
