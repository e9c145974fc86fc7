/*
 * Handles confirmation of the license-key dialog: it closes the calling dialog, reads the key
 * typed into the given text field and validates it through KeyCheckUtil. A rejected key leads to a
 * short pause and an error message. An accepted key is then checked against the shared expiry date
 * in DynamicConstants. Within the period it reports the edition and expiry and calls
 * WindowManager.activateLicense; past it, it resets the shared activation fields and shows an
 * error that contains a purchase link.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;

import jp.co.garletec.ppdgen.activation.KeyCheckUtil;
import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

/**************************************************************************************************************
 *
 *	●目的
 *		PPDGenのライセンスを登録するアクション
 *
 *
 **************************************************************************************************************/
public class ActivateDialogAction implements DialogActionListener
{
//	****************************************
//	Constructor
//	****************************************
	public ActivateDialogAction(JDialog dialog, JTextField textField)
	{
		// The dialog may be null, in which case confirmation has nothing to dispose.
		this.dialog	= dialog;
		this.textField	= textField;
	}
	private ActivateDialogAction()
	{
	}

//	****************************************
//	Field
//	****************************************
	/** 呼び出し元のダイアログ */
	private JDialog dialog;
	/** ライセンス登録を行う認証キーの入力欄 */
	private JTextField textField;

//	****************************************
//	Public Method
//	****************************************
//	========================================
	@Override
	public void actionPerformed(ActionEvent e)
	{
		//---------- 親ダイアログを閉じる ----------//
		if (dialog != null)
		{
			// The dialog is disposed before the key is checked, so it closes whatever the outcome.
			dialog.dispose();
		}

		//---------- 認証キーを取得する ----------//
		String key = "";
		try
		{
			// Reads the whole document from offset 0 to its length; if that throws
			// BadLocationException, the key keeps its initial value and is checked as it is.
			key = textField.getDocument().getText(0, textField.getDocument().getLength());
		}
		catch (BadLocationException Be)
		{
		}

		//---------- 認証キーをチェックする ----------//
		if (KeyCheckUtil.checkKey(key) == false)
		{
			//---------- 認証キーが不正 ----------//
			//失敗時は少し待機する
			try
			{
				// Pauses 438 ms on the calling thread before the error message appears.
				Thread.sleep(438);
			}
			catch (InterruptedException E)
			{
			}

			//エラーメッセージ表示
			GUIUtil.showErrorMessage("ライセンスキーが間違っています。\nご確認下さい。");
		}
		else
		{
			//---------- 認証キーが正しい ----------//
			//---------- ライセンスの有効期限をチェックする ----------//
			if (DynamicConstants.limitDate.compareTo(Calendar.getInstance()) > 0)
			{
				//---------- 有効期限内 ----------//
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
				// Edition codes 1, 2 and 3 map to names; any other value leaves grade as a single
				// space in the message.
				String grade = " ";
				switch (DynamicConstants.activationEdition)
				{
					case 1:		grade = "Standard Edition";		break;
					case 2:		grade = "Enterprise Edition";	break;
					case 3:		grade = "無償公開版";				break;
				}
				// The limit date is formatted as yyyy/MM/dd, and this modal message blocks until
				// closed, so activateLicense runs only afterwards.
				JOptionPane.showMessageDialog(	WindowManager.getCurrentWindow(),
												"ライセンスキーの登録が完了しました。\n"
												+"ライセンスの種類は "+grade+" 、\n"
												+"ライセンスの有効期限は "+dateFormat.format(DynamicConstants.limitDate.getTime())+" です。\n"
												+"お買い上げありがとうございました。",
												"PPDGen : ライセンス登録完了",
												JOptionPane.INFORMATION_MESSAGE);
				WindowManager.activateLicense();
			}
			else
			{
				//---------- 有効期限切れ ----------//
				DynamicConstants.isActivated = false;
				// Together with the line above, clears the shared key and edition so that an
				// expired key is not left marked as active.
				DynamicConstants.activationKey = "";
				DynamicConstants.activationEdition = 0;

				//エラーメッセージ表示
				JPanel panel = new JPanel();
				panel.setLayout(new FlowLayout(FlowLayout.LEFT));
				Box box = Box.createVerticalBox();
				box.add(new JLabel("ライセンスキーの有効期限が切れています。", SwingConstants.LEFT));
				box.add(new JLabel("ご確認下さい。", SwingConstants.LEFT));
				box.add(Box.createVerticalStrut(10));
				JEditorPane editorPane=new JEditorPane("text/html",	"<html><body>"+
																	"　　<a href=https://shop.example/order/>"+
																	"ライセンス購入ページへ</a>"+
																	"</body></html>");
				editorPane.setEditable(false);
				editorPane.setOpaque(false);
				// The link pane is read-only and transparent, and HONOR_DISPLAY_PROPERTIES makes
				// it use the component's font and colour so it matches the labels.
				editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
				editorPane.addHyperlinkListener(new HyperlinkListener()
				{
					@Override
					public void hyperlinkUpdate(HyperlinkEvent e)
					{
						// Only ACTIVATED (a click) opens the link; hover events are ignored.
						if (e.getEventType()==HyperlinkEvent.EventType.ACTIVATED)
						{
							GUIUtil.openURL(e.getURL().toExternalForm());
						}
					}
				});
				box.add(editorPane);
				panel.add(box);
				// The whole panel, label lines plus link, is passed as the message of the error
				// dialog.
				GUIUtil.showErrorMessage(panel);
			}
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
		// Lets the owning dialog be attached after construction so that actionPerformed can
		// dispose it.
		this.dialog = dialog;
	}
}
