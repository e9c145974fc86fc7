/*
 * Holds the application's starter, edit and generate windows in static fields and gives static
 * access for showing, hiding and reaching them. init sets the system look and feel. initWindow
 * then builds all three windows, gives them one icon and decides which one opens first. The row
 * operations forward straight to the edit window, so they need initWindow to have run first. The
 * getters and activateLicense still work before the windows exist.
 */
package jp.co.garletec.ppdgen.gui;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ウィンドウの優先順位など、
 * 動的なウィンドウ実装を管理するクラスです。
 */
public class WindowManager {

	private static Log log = LogFactory.getLog(WindowManager.class);

	/**
	 * Null until initWindow runs; all three are created together there.
	 */
	private static StarterWindow starterWindow;
	private static EditWindow editWindow;
	private static GenerateWindow generateWindow;
	
	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private WindowManager() {
	}
	
	/**
	 * システムのルックアンドフィールを設定します。
	 */
	public static void init() {
		
		// Any failure is logged at debug level only and the current look and feel stays in place;
		// call this before initWindow, since Swing components take their UI delegates when they
		// are created.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException cnfe) {
			if (log.isDebugEnabled()) {
				log.debug(cnfe);
			}
		} catch (UnsupportedLookAndFeelException ulfe) {
			if (log.isDebugEnabled()) {
				log.debug(ulfe);
			}
		} catch (InstantiationException ie) {
			if (log.isDebugEnabled()) {
				log.debug(ie);
			}
		} catch (IllegalAccessException iae) {
			if (log.isDebugEnabled()) {
				log.debug(iae);
			}
		}
	}
	
	/**
	 * ウィンドウを初期化します。
	 * 
	 * @param toEdit 編集ウィンドウを開く場合はtrue、そうでない場合はfalse
	 * @return 常に1
	 */
	public static int initWindow(boolean toEdit) {
		
		// Runs before any window is built, so every component created afterwards picks up the
		// replaced font defaults.
		changeDefaultFont();
		
		starterWindow = new StarterWindow();
		editWindow = new EditWindow();
		generateWindow = new GenerateWindow();
		
		ImageIcon icon;
		
		// Uses IMAGE_MAIN_ICON_48 when isVistaOrLater is true and IMAGE_MAIN_ICON otherwise; all
		// three windows share the one image.
		if (DynamicConstants.isVistaOrLater)
			icon = new ImageIcon(GUIConstants.IMAGE_MAIN_ICON_48);
		else
			icon = new ImageIcon(GUIConstants.IMAGE_MAIN_ICON);
		
		starterWindow.setIconImage(icon.getImage());
		editWindow.setIconImage(icon.getImage());
		generateWindow.setIconImage(icon.getImage());
		
		// 最初はGenerateWindowは表示しない
		generateWindow.setVisible(false);
		
		// The platform picks where the edit window first appears, and that choice is switched off
		// once it is shown; the hidden starter window is then moved to the same spot so switching
		// back does not jump.
		if (toEdit) {
			editWindow.setLocationByPlatform(true);
			editWindow.setVisible(true);
			editWindow.setLocationByPlatform(false);
			starterWindow.setVisible(false);
			starterWindow.setLocation(editWindow.getLocation());
		}
		else {
			starterWindow.setVisible(true);
			editWindow.setVisible(false);
			// In the starter case the hidden edit window takes the starter's location instead.
			editWindow.setLocation(starterWindow.getLocation());
		}
		
		// The return value is always 1 and carries no status.
		return 1;
	}
	
	/**
	 * 現在開かれているウィンドウを返します。
	 * @return 現在開かれているウィンドウ
	 */
	public static JFrame getCurrentWindow() {
		
		// Returns null until all three windows exist; after that the first visible window in the
		// order starter, edit, generate is returned, or null if none is visible.
		if (starterWindow == null ||
				editWindow == null ||
				generateWindow == null)
			return null;
		
		if (starterWindow.isVisible())
			return starterWindow;
		else if (editWindow.isVisible())
			return editWindow;
		else if (generateWindow.isVisible())
			return generateWindow;
		
		return null;
	}
	
	/**
	 * スターターウィンドウを取得します。
	 * スターターウィンドウとは、最初に立ち上がるウィンドウです。
	 * 
	 * @return スターターウィンドウ
	 */
	public static StarterWindow getStarterWindow() {
		return starterWindow;
	}
	
	/**
	 * 編集ウィンドウを取得します。
	 * 編集ウィンドウとは、テンプレートファイル作成のための
	 * 編集が行われるウィンドウです。
	 * 
	 * @return 編集ウィンドウ
	 */
	public static EditWindow getEditWindow() {
		return editWindow;
	}
	
	/**
	 * 生成ウィンドウを取得します。
	 * 生成ウィンドウとは、PPDを生成中に開かれるウィンドウです。
	 * 
	 * @return 生成ウィンドウ
	 */
	public static GenerateWindow getGenerateWindow() {
		return generateWindow;
	}
	
	/**
	 * 編集ウィンドウのテンプレート行パネルのサンプルを更新します。
	 * 
	 * @param row 変更するサンプルのインデックス値
	 */
	public static void refreshSample(int row) {
		// This method and the row methods below use editWindow without a null check, so they
		// require initWindow to have run.
		editWindow.refreshSample(row);
	}
	
	/**
	 * すべてのテンプレート行パネルのサンプルを更新します。
	 */
	public static void refreshAllSample() {
		editWindow.refreshAllSample();
	}
	
	/**
	 * テンプレート行パネルをリフレッシュします。
	 * @param row 変更するパネルのインデックス値
	 */
	public static void refreshRow(int row) {
		editWindow.refreshRow(row);
	}
	
	/**
	 * フォーカスを特定のコンポーネントに移動します。
	 * 
	 * @param row インデックス行
	 * @param componentType フォーカスを移動したいコンポーネントの種類
	 */
	public static void focusToComponent(int row, int componentType) {
		editWindow.focusToComponent(row, componentType);
	}
	
	/**
	 * テンプレート行を上に移動します。
	 * 
	 * @param row 移動する行のインデックス
	 */
	public static void upRow(int row) {
		editWindow.upRow(row);
	}
	
	/**
	 * テンプレート行を下に移動します。
	 * 
	 * @param row 移動する行のインデックス
	 */
	public static void downRow(int row) {
		editWindow.downRow(row);
	}
	
	/**
	 * テンプレート行を削除します。
	 * 
	 * @param row 削除する行のインデックス
	 */
	public static void deleteRow(int row) {
		// The row index is 0-based; TemplateRowPane passes its column number minus one.
		editWindow.deleteRow(row);
	}
	
	/**
	 * WindowsでMS UI Gothicが利用できる場合、
	 * 標準フォントを変更します。
	 */
	private static void changeDefaultFont() {
		
		// Returns early unless both isWindows and hasMSUIGothic are set, leaving the look and
		// feel's fonts as they are.
		if (!DynamicConstants.isWindows ||
				!DynamicConstants.hasMSUIGothic)
			return;
		
		Enumeration<Object> enumeration = UIManager.getDefaults().keys();
		while (enumeration.hasMoreElements()) {
			
			Object key = enumeration.nextElement();
			Object value = UIManager.get(key);

			// Every default whose value is a Font is replaced by FONT_DEFAULT; other keys are left
			// untouched.
			if (value instanceof Font)
				UIManager.put(key, GUIConstants.FONT_DEFAULT);
		}
	}
	
	/**
	 * 各ウィンドウの可視不可視を設定します。
	 * 
	 * @param starter スターターウィンドウを可視にする場合はtrue、そうでない場合はfalse
	 * @param edit 編集ウィンドウを可視にする場合はtrue、そうでない場合はfalse
	 * @param generate 生成ウィンドウを可視にする場合はtrue、そうでない場合はfalse
	 */
	public static void changeVisible(boolean starter, boolean edit, boolean generate) {
		
		starterWindow.setVisible(starter);
		// Waits in 200 ms steps until the edit window exists; an interrupt ends the wait early.
		while (editWindow == null) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException ie) {
				break;
			}
		}
		editWindow.setVisible(edit);
		generateWindow.setVisible(generate);
	}
	
	/**
	 * ライセンス認証を行います。
	 */
	public static void activateLicense() {
		
		// Each window is checked for null, so this can be called before initWindow without
		// failing.
		if (starterWindow != null)
			starterWindow.activateLicense();
		
		if (editWindow != null)
			editWindow.activateLicense();
		
		if (generateWindow != null)
			generateWindow.activateLicense();
	}
}
