package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**************************************************************************************************************
 *
 *	●目的
 *		ActionListenerの機能に、呼び出し元のダイアログを取得する、設定する機能を追加した独自のインタフェース
 *
 *
 **************************************************************************************************************/
public interface DialogActionListener extends ActionListener
{
//	****************************************
//	Public Method
//	****************************************
//	========================================
	/**
	 * このActionListenerを呼び出すダイアログのインスタンスを得て返します。
	 *
	 * @return	ActionListenerを呼び出すダイアログのインスタンス
	 */
	public JDialog getDialog();

//	========================================
	/**
	 * このActionListenerを呼び出すダイアログのインスタンスを設定します。
	 *
	 * @param dialog	ActionListenerを呼び出すダイアログのインスタンス
	 */
	public void setDialog(JDialog dialog);
}
