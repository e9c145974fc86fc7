/*
 * Builds and wires the Swing pieces that the application's windows share. These are a toolbar with
 * template load, save and generate buttons plus optional navigation buttons, a menu bar whose
 * items depend on the window it serves, and modal confirmation, license-key, error and version
 * dialogs. Each builder attaches objects from the action package as listeners. It reads static
 * flags in DynamicConstants, such as the activation, lock and edited flags, to decide what is
 * enabled or shown. The dialog builders size their buttons through arrangeLength, then call
 * setVisible, which blocks until the modal dialog created by JOptionPane closes.
 */
package jp.co.garletec.ppdgen.gui;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import jp.co.garletec.ppdgen.gui.action.ActivateDialogAction;
import jp.co.garletec.ppdgen.gui.action.DialogActionListener;
import jp.co.garletec.ppdgen.gui.action.DisposeDialogAction;
import jp.co.garletec.ppdgen.gui.action.GlobalOptionAction;
import jp.co.garletec.ppdgen.gui.action.GoBackMenuAction;
import jp.co.garletec.ppdgen.gui.action.GoGenerateAction;
import jp.co.garletec.ppdgen.gui.action.LoadAndGenerateAction;
import jp.co.garletec.ppdgen.gui.action.LoadTemplateAction;
import jp.co.garletec.ppdgen.gui.action.NewTemplateAction;
import jp.co.garletec.ppdgen.gui.action.OpenManualAction;
import jp.co.garletec.ppdgen.gui.action.SaveTemplateAction;
import jp.co.garletec.ppdgen.gui.action.WindowClosingAction;
import jp.co.garletec.ppdgen.gui.component.LimitedUpperCaseDocument;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * GUI生成を補助するクラスです。
 */
public class GUIUtil {
	/**
	 * Used only at debug level, to record failures from opening URLs and files, so those failures
	 * are otherwise silent.
	 */
	private static Log log = LogFactory.getLog(GUIUtil.class);

	/**
	 * テンプレートの操作ボタンなどのツールバーを表示する。
	 * 
	 * @return ツールバー
	 */
	public static JToolBar drawToolBar() {

		JToolBar toolBar = new JToolBar("PPDGen Toolbar");
		toolBar.addSeparator(new Dimension(7, 48));

		// テンプレートを読み込み、ボタン
		JButton buttonLoad = new JButton("テンプレート読込", new ImageIcon(GUIConstants.IMAGE_ICON_LOAD));
		buttonLoad.setToolTipText("すでに作成したテンプレートを開き、編集します");
		buttonLoad.setFont(GUIConstants.FONT_BIG);
		// A non-focusable button does not take keyboard focus from the component being edited when
		// it is clicked; every toolbar button here is set the same way.
		buttonLoad.setFocusable(false);
		buttonLoad.addActionListener(new LoadTemplateAction());
		toolBar.add(buttonLoad);
		toolBar.addSeparator(new Dimension(5, 0));

		// テンプレートを保存ボタン
		JButton buttonSave = new JButton("テンプレート保存", new ImageIcon(GUIConstants.IMAGE_ICON_SAVE));
		buttonSave.setToolTipText("テンプレートをファイルに保存します");
		buttonSave.setFont(GUIConstants.FONT_BIG);
		buttonSave.setFocusable(false);
		// The edit window is looked up once, when the toolbar is built, so this button saves
		// whatever window WindowManager returned at that moment.
		buttonSave.addActionListener(new SaveTemplateAction(WindowManager.getEditWindow(), null));
		toolBar.add(buttonSave);
		toolBar.addSeparator(new Dimension(5, 0));

		// 自動生成開始ボタン
		JButton buttonToGenerate = new JButton("自動生成開始", new ImageIcon(GUIConstants.IMAGE_ICON_GEN));
		buttonToGenerate.setToolTipText("編集中のテンプレートを基に、疑似個人情報の自動生成を開始します");
		buttonToGenerate.setFont(GUIConstants.FONT_BIG);
		buttonToGenerate.setFocusable(false);
		buttonToGenerate.addActionListener(new GoGenerateAction());
		toolBar.add(buttonToGenerate);
		toolBar.addSeparator(new Dimension(10, 48));

		// ツールバー設定
		toolBar.setFloatable(true);
		toolBar.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		return toolBar;
	}

	/**
	 * Appends home and exit buttons to a toolbar the caller already built, modifying it in place;
	 * calling it twice on one toolbar adds the buttons twice.
	 */
	public static void addNaviButtons(JToolBar toolBar) {

		toolBar.addSeparator(new Dimension(10, 48));

		// メニューに戻るボタン
		JButton homeButton = new JButton("メニューに戻る");
		homeButton.setIcon(new ImageIcon(GUIConstants.IMAGE_ICON_HOME_BIG));
		homeButton.setFont(GUIConstants.FONT_BIG);
		homeButton.setFocusable(false);
		homeButton.addActionListener(new GoBackMenuAction());
		toolBar.add(homeButton);
		toolBar.addSeparator(new Dimension(5, 0));

		// 終了ボタン
		JButton exitButton = new JButton("終了");
		exitButton.setIcon(new ImageIcon(GUIConstants.IMAGE_ICON_EXIT_BIG));
		exitButton.setFont(GUIConstants.FONT_BIG);
		exitButton.setFocusable(false);
		// Uses the no-argument WindowClosingAction, whereas the menu's exit item passes its frame.
		exitButton.addActionListener(new WindowClosingAction());
		toolBar.add(exitButton);

	}

	/**
	 * ファイルやオプションのメニューバーを生成する。
	 * 
	 * @param frame          現在表示中のメインウィンドウ
	 * @param needFileMenu   ファイルメニューを表示するか否か(内容はフレームの種類で変わる)
	 * @param needOptionMenu オプションメニューを表示するか否か
	 * @param needHelpMenu   ヘルプメニューを表示するか否か
	 * @return フレームに現在表示されているものと連動したメニューオブジェクト
	 */
	public static JMenuBar drawMenuBar(JFrame frame, boolean needFileMenu, boolean needOptionMenu,
			boolean needHelpMenu) {

		// With no menu requested, an empty bar is returned instead of null, so callers can still
		// install it.
		if (!needFileMenu && !needOptionMenu && !needHelpMenu) {
			return new JMenuBar();
		}

		// ファイルのメニュー
		JMenu fileMenu = new JMenu("ファイル(F)");
		fileMenu.setMnemonic('F');

		// テンプレートを新規作成するメニュー
		JMenuItem newItem = new JMenuItem("テンプレートを新規作成");
		newItem.addActionListener(new NewTemplateAction());
		fileMenu.add(newItem);

		// テンプレートを読み込むメニュー
		JMenuItem openItem = new JMenuItem("テンプレートを開く");
		openItem.addActionListener(new LoadTemplateAction());
		fileMenu.add(openItem);
		fileMenu.addSeparator();

		// テンプレートを保存するメニュー
		JMenuItem saveItem = new JMenuItem("テンプレートを保存");
		// Save and start-generation stay disabled on the starter and generate windows, but they
		// still get their listeners below.
		if (frame instanceof StarterWindow || frame instanceof GenerateWindow) {
			saveItem.setEnabled(false);
		}
		// Unlike the toolbar button, this save action is bound to the frame passed in.
		saveItem.addActionListener(new SaveTemplateAction(frame, null));
		fileMenu.add(saveItem);

		// 自動生成開始メニュー
		JMenuItem goGenItem = new JMenuItem("自動生成開始");
		if (frame instanceof StarterWindow || frame instanceof GenerateWindow) {
			goGenItem.setEnabled(false);
		}
		goGenItem.addActionListener(new GoGenerateAction());
		fileMenu.add(goGenItem);
		fileMenu.addSeparator();

		// 既存のテンプレートを読み込んで生成するメニュー
		JMenuItem genItem = new JMenuItem("テンプレートを基に自動生成");
		genItem.addActionListener(new LoadAndGenerateAction());
		fileMenu.add(genItem);
		fileMenu.addSeparator();

		// 終了
		JMenuItem exitItem = new JMenuItem("終了");
		exitItem.addActionListener(new WindowClosingAction(frame));
		fileMenu.add(exitItem);

		// オプションのメニュー
		JMenu optionMenu = new JMenu("オプション(O)");
		optionMenu.setMnemonic('O');

		// 全体オプションを設定するメニュー
		JMenuItem genOptionItem = new JMenuItem("全体オプション設定");
		genOptionItem.addActionListener(new GlobalOptionAction());
		optionMenu.add(genOptionItem);

		// ヘルプのメニュー
		JMenu helpMenu = new JMenu("ヘルプ(H)");
		helpMenu.setMnemonic('H');

		JMenuItem manualItem = new JMenuItem("マニュアルを参照する");
		manualItem.addActionListener(new OpenManualAction());
		helpMenu.add(manualItem);
		helpMenu.addSeparator();

		// ライセンスキー入力
		JMenuItem registItem = new JMenuItem("ライセンスキーを入力する");
		// The enabled state is computed when the menu is built, so a menu built before activation
		// keeps this item enabled until it is rebuilt; createActivationDialog checks the flags
		// again when it is invoked.
		registItem.setEnabled(!DynamicConstants.isActivated && !DynamicConstants.isLockedForActivation);
		registItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				GUIUtil.createActivationDialog();
			}
		});
		helpMenu.add(registItem);
		helpMenu.addSeparator();

		// バージョン情報
		JMenuItem versionItem = new JMenuItem("バージョン情報");
		versionItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showVersionInformation();
			}
		});
		helpMenu.add(versionItem);

		// メニューバー
		JMenuBar menubar = new JMenuBar();
		if (needFileMenu)
			menubar.add(fileMenu);
		if (needOptionMenu)
			menubar.add(optionMenu);
		if (needHelpMenu)
			menubar.add(helpMenu);
		return menubar;
	}

	/**
	 * 指定した列を削除してもよいか確認するダイアログを表示する。
	 * 
	 * @param parent       親コンポーネント
	 * @param deleteAction はいを選択したときのアクション
	 * @param row          削除対象の番号
	 * @return 表示したダイアログ
	 */
	public static JDialog createRowDeleteDialog(Component parent, ActionListener deleteAction, int row) {

		JButton[] options = new JButton[2];

		options[0] = new JButton("はい(Y)");
		options[0].setMnemonic('Y');
		options[1] = new JButton("キャンセル");

		// Buttons are given equal preferred sizes before the option pane lays them out.
		GUIUtil.arrangeLength(options);

		// The row number is shown exactly as passed; for example, row 3 gives the question for
		// column 3.
		JOptionPane pane = new JOptionPane("第 " + row + " 列" + "を削除してもよろしいですか？",
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, 0);
		JDialog dialog = pane.createDialog(parent, "PPDGen");
		// The yes button carries both the caller's delete action and a dispose action; cancel only
		// disposes.
		options[0].addActionListener(deleteAction);
		options[0].addActionListener(new DisposeDialogAction(dialog));
		options[1].addActionListener(new DisposeDialogAction(dialog));
		// The dialog is modal, so this call returns only after it has been closed, and the
		// returned dialog is already hidden.
		dialog.setVisible(true);
		return dialog;
	}

	/**
	 * テンプレート保存時の確認ダイアログを表示する。
	 * 
	 * @param parent       親コンポーネント
	 * @param yesAction    「はい」を選択したときのアクション
	 * @param noAction     「いいえ」を選択したときのアクション
	 * @param canselAction 「キャンセル」を選択したときのアクション
	 * @return 表示したダイアログ
	 */
	public static JDialog createSaveDialog(Component parent, DialogActionListener yesAction,
			DialogActionListener noAction, DialogActionListener canselAction) {

		JDialog dialog = null;

		JButton[] options = new JButton[3];
		options[0] = new JButton("はい(Y)");
		options[0].setMnemonic('Y');
		options[1] = new JButton("いいえ(N)");
		options[1].setMnemonic('N');
		options[2] = new JButton("キャンセル");

		GUIUtil.arrangeLength(options);

		JOptionPane pane = new JOptionPane("テンプレートの内容が変更されています。変更を保存しますか？",
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null, options, 0);
		// A null parent is replaced by the current window, so the dialog is positioned over it.
		if (parent == null) {
			parent = WindowManager.getCurrentWindow();
		}
		dialog = pane.createDialog(parent, "PPDGen");
		// Unlike the row-delete dialog, no dispose action is attached here. Each
		// DialogActionListener instead receives the dialog through setDialog before its button is
		// wired.
		yesAction.setDialog(dialog);
		noAction.setDialog(dialog);
		canselAction.setDialog(dialog);
		options[0].addActionListener(yesAction);
		options[1].addActionListener(noAction);
		options[2].addActionListener(canselAction);
		dialog.setVisible(true);

		return dialog;
	}

	/**
	 * Seeded from another Random's long and used only to offset the license dialog's position.
	 */
	private static Random random = new Random(new Random().nextLong());

	/**
	 * ライセンスキー入力パネルを表示する。
	 * 
	 * @return 表示したダイアログ
	 */
	public static JDialog createActivationDialog() {

		// ライセンスをすでに登録済み、または登録がロックされている場合はエラーメッセージを表示
		if (DynamicConstants.isActivated || DynamicConstants.isLockedForActivation) {
			// When the license is already activated or activation is locked, the user sees an
			// error and callers get null instead of a dialog.
			showErrorMessage("ライセンスキーがすでに登録されているか、または、日付が正しくないため、\n" + "ライセンスキーを登録することができません。");
			return null;
		}

		JButton[] options = new JButton[2];
		options[0] = new JButton("登録");
		options[1] = new JButton("キャンセル");
		GUIUtil.arrangeLength(options);

		// 入力パネル用パネル
		JPanel panel = new JPanel();
		// The fixed 300x100 size with a left-aligned FlowLayout makes the components wrap onto
		// separate rows.
		panel.setPreferredSize(new Dimension(300, 100));
		FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 10, 5);
		panel.setLayout(flowLayout);

		// ライセンスの説明
		JLabel license = new JLabel("ライセンスキーを入力してください。", SwingConstants.LEFT);
		panel.add(license);

		// 改行する
		panel.add(Box.createHorizontalGlue());
		panel.add(Box.createHorizontalStrut(1));

		// 入力フィールド
		JTextField textField = new JTextField(new LimitedUpperCaseDocument(20), "", 0);
		// Fixes the field width at 250 while keeping the text field's own preferred height.
		textField.setPreferredSize(new Dimension(250, textField.getPreferredSize().height));
		panel.add(textField);

		// 購入ページリンク
		JEditorPane editorPane = new JEditorPane("text/html",
				"<html><body width=280 align=right>" + "<a href=https://shop.example/order/>ライセンス購入ページへ</a>"
						+ "</body></html>");
		editorPane.setEditable(false);
		editorPane.setOpaque(false); // 背景を透明にする
		editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE); // コンポーネントのフォント設定を適用する
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					// Only ACTIVATED events, meaning clicks, open the link; hover enter and exit
					// events are ignored.
					openURL(e.getURL().toExternalForm()); // URLを開く
				}
			}
		});
		panel.add(editorPane);

		// オプションペイン
		final JOptionPane optionPane = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION,
				null, options, 0);

		// ダイアログ生成
		JDialog dialog = optionPane.createDialog(WindowManager.getCurrentWindow(), "PPDGen : ライセンスキー入力");

		// 表示位置をランダムにずらしてダイアログ表示
		Point point = dialog.getLocation();
		// nextInt(200) yields 0 to 199, so each axis moves by -100 to +99 pixels; for example, a
		// draw of 150 shifts the dialog 50 pixels right or down.
		dialog.setLocation(point.x + random.nextInt(200) - 100, point.y + random.nextInt(200) - 100);
		// Empty traversal key sets mean Tab and Shift+Tab no longer move focus between components
		// inside this dialog.
		dialog.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.<AWTKeyStroke>emptySet());
		dialog.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.<AWTKeyStroke>emptySet());
		// Register hands the dialog and the text field to ActivateDialogAction; cancel only
		// disposes the dialog.
		options[0].addActionListener(new ActivateDialogAction(dialog, textField));
		options[1].requestFocus();
		options[1].addActionListener(new DisposeDialogAction(dialog));
		dialog.setVisible(true);
		return dialog;

	}

	/**
	 * 外部ブラウザで指定のURLを開く
	 * 
	 * @param urlString 開くURL
	 */
	public static void openURL(String urlString) {

		URL url = null;
		try {
			// A malformed string is only logged at debug level, and url stays null.
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			if (log.isDebugEnabled()) {
				log.debug(e);
			}
		}

		// On Windows the URL's external form is passed to rundll32's FileProtocolHandler in one
		// command string, so the system's default handler opens it.
		if (DynamicConstants.isWindows) {
			try {
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url.toExternalForm());
			} catch (IOException ioe) {
				if (log.isDebugEnabled()) {
					log.debug(ioe);
				}
			}
		} else {
			// On other platforms the Desktop API is used if the platform supports it; otherwise
			// the call does nothing.
			if (Desktop.isDesktopSupported()) {
				try {
					if (urlString.startsWith("file:")) {
						// Every "file:" occurrence is removed. The file is opened only if the rest
						// starts with ".\", which is stripped once to give a relative path; for
						// example, "file:.\manual.pdf" opens "manual.pdf" relative to the working
						// directory. Other file: strings do nothing.
						urlString = urlString.replaceAll("file:", "");
						if (urlString.startsWith(".\\")) {
							Desktop.getDesktop().open(new File(urlString.replaceFirst("\\.\\\\", "")));
						}
					} else {
						// Other strings are opened in the default browser as a URI; syntax and I/O
						// errors are logged at debug level.
						Desktop.getDesktop().browse(new URI(urlString));
					}
				} catch (IOException ioe) {
					if (log.isDebugEnabled()) {
						log.debug(ioe);
					}
				} catch (URISyntaxException use) {
					if (log.isDebugEnabled()) {
						log.debug(use);
					}
				}
			}
		}
	}

	/**
	 * ファイルに対するアプリケーションのプログラムを呼び出す。
	 * 
	 * @param file 対象のファイルオブジェクト
	 */
	public static void openGeneratedFile(File file) {

		// Desktop.open is tried first. On an IOException under Windows, the absolute path is
		// passed to shell32's OpenAs_RunDLL instead.
		if (Desktop.isDesktopSupported()) {

			try {

				Desktop.getDesktop().open(file);

			} catch (IOException ioe) {
				if (DynamicConstants.isWindows) {
					try {
						Runtime.getRuntime()
								.exec("rundll32 shell32.dll,OpenAs_RunDLL " + file.getAbsolutePath());
					} catch (IOException ioe2) {
						if (log.isDebugEnabled()) {
							log.debug(ioe2);
						}
					}
				}
			}
		} else {
			// Without Desktop support, only Windows has a fallback, through FileProtocolHandler;
			// other platforms do nothing.
			if (DynamicConstants.isWindows) {
				try {
					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file.getAbsolutePath());
				} catch (IOException ioe) {
					if (log.isDebugEnabled()) {
						log.debug(ioe);
					}
				}
			}
		}
	}

	/**
	 * Component の大きさを、最も大きい Component に揃える。
	 * 
	 * @param components 配列になった Component
	 */
	public static void arrangeLength(Component[] components) {

		// Width and height maxima are taken separately. For example, buttons of 80x25 and 60x30
		// both become 80x30. An empty array leaves everything unchanged. Only the preferred size
		// is set.
		int maxWidth = 0;
		int maxHeight = 0;

		// 一番大きな Height と Width を求める
		for (int i = 0; i < components.length; i++) {
			maxWidth = Math.max(maxWidth, components[i].getPreferredSize().width);
			maxHeight = Math.max(maxHeight, components[i].getPreferredSize().height);
		}

		// すべてを一番大きな Dimension に揃える
		for (int i = 0; i < components.length; i++) {
			components[i].setPreferredSize(new Dimension(maxWidth, maxHeight));
		}
	}

	/**
	 * 与えられたラベルを有効・無効の色にする。
	 * 
	 * @param label  色を変えるラベル
	 * @param enable 有効(true)にするか無効(false)にするか
	 */
	public static void setLableEnabled(JLabel label, boolean enable) {

		// A null label is ignored.
		if (label == null) {
			return;
		}

		// Sets both the foreground colour from GUIConstants and the label's enabled state.
		if (enable) {
			label.setForeground(GUIConstants.COLOR_TEXT_ENABLE);
		} else {
			label.setForeground(GUIConstants.COLOR_TEXT_DISABLE);
		}

		label.setEnabled(enable);
	}

	/**
	 * テンプレートに編集されたフラグを立てる。
	 */
	public static void checkEditedFlag() {
		// Only writes the shared static flag; nothing in this class reads it.
		DynamicConstants.isEdited = true;
	}

	/**
	 * テンプレートの編集フラグを下す。
	 */
	public static void clearEditedFlag() {
		DynamicConstants.isEdited = false;
	}

	/**
	 * エラーメッセージを表示する。
	 * 
	 * @param message エラーメッセージ
	 */
	public static void showErrorMessage(String message) {
		// Shows a modal error box over the current window and returns when it is dismissed.
		JOptionPane.showMessageDialog(WindowManager.getCurrentWindow(), message, "PPDGen: ERROR",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * エラーメッセージを表示する。
	 * 
	 * @param message エラーメッセージ
	 */
	public static void showErrorMessage(Object message) {
		// Same as the String overload, but JOptionPane also accepts a component or another object
		// as the message.
		JOptionPane.showMessageDialog(WindowManager.getCurrentWindow(), message, "PPDGen: ERROR",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * A shared instance used only to format the license limit date as year/month/day separated by
	 * slashes.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	
	/**
	 * バージョン情報を表示する。
	 */
	public static void showVersionInformation() {

		String grade;
		// Maps the edition code to a label; code 0 and any unknown code both give the trial label.
		// For example, 2 gives Enterprise Edition.
		switch (DynamicConstants.activationEdition) {
		case 0:
			grade = "機能体験版";
			break;
		case 1:
			grade = "Standard Edition";
			break;
		case 2:
			grade = "Enterprise Edition";
			break;
		case 3:
			grade = "無償公開版";
			break;
		default:
			grade = "機能体験版";
			break;
		}

		// When the product is not activated, any edition code is overridden with the trial label.
		if(!DynamicConstants.isActivated) {
			grade = "機能体験版";
		}
				
		String licenseLimitDate = "";
		// The limit-date line and its trailing breaks are added only when the product is activated
		// and a limit date is set; otherwise the string stays empty.
		if(DynamicConstants.isActivated && DynamicConstants.limitDate != null) {
			licenseLimitDate = "ライセンス有効期限 : " + dateFormat.format(DynamicConstants.limitDate.getTime()) + "<br><br>";
		}
		
		JEditorPane editorPane = new JEditorPane("text/html", "<html><body>" +
					"PPDGen : 疑似個人情報ジェネレータ " + grade + "\u3000Version " + "2.3.0" +
					"<br>Copyright (C) 2022 Example Soft Co., Ltd." + "<br><br>"+ licenseLimitDate +
					"</body></html>");
		editorPane.setEditable(false);
		editorPane.setOpaque(false); // 背景を透明にする
		editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);// コンポーネントのフォント設定を適用する
		// An activated link is opened through openURL, as in the license dialog.
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					openURL(e.getURL().toExternalForm()); // URLを開く
				}
			}
		});

		// Shows a plain message, with no standard warning or error icon, using the main
		// application icon from GUIConstants.
		JOptionPane.showMessageDialog(WindowManager.getCurrentWindow(), editorPane, "PPDGen : バージョン情報",
				JOptionPane.PLAIN_MESSAGE, new ImageIcon(GUIConstants.IMAGE_MAIN_ICON_48));
	}
}
