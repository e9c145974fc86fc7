/*
 * Swing action that disposes whichever dialog it is bound to. The dialog comes either through the
 * constructor or later through setDialog, so the listener can be made before its dialog exists.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

/**************************************************************************************************************
 *
 *	●目的
 *		呼び出し元のダイアログを閉じるアクション
 *
 *
 **************************************************************************************************************/
public class DisposeDialogAction implements DialogActionListener
{
//	****************************************
//	Constructor
//	****************************************
    public DisposeDialogAction()
    {
    }
    /**
     * Binds the dialog at once, so no later setDialog call is needed.
     */
    public DisposeDialogAction(JDialog dialog)
    {
        this.dialog = dialog;
    }

//	****************************************
//	Field
//	****************************************
    /** 呼び出し元のダイアログ */
    private JDialog dialog;

//	****************************************
//	Public Method
//	****************************************
//	========================================
    @Override
    public void actionPerformed(ActionEvent e)
    {
        //---------- 親ダイアログを閉じる ----------//
        // The no-argument form gets its dialog later through setDialog. Until then there is
        // nothing to close.
        if (dialog != null)
        {
            // Disposes rather than hides, releasing the dialog's window resources; a second
            // dispose has no further effect.
            dialog.dispose();
        }
    }

//	========================================
    @Override
    public JDialog getDialog()
    {
        // Null when no dialog has been bound yet.
        return this.dialog;
    }

//	========================================
    @Override
    public void setDialog(JDialog dialog)
    {
        // Replaces any dialog bound earlier; passing null makes the action do nothing.
        this.dialog = dialog;
    }
}
