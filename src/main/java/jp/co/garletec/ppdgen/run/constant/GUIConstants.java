/*
 * Holds shared GUI values: fonts, dialog titles and messages, colors, row layout values, row
 * component type codes and absolute paths to manual and image files. Every font is built from the
 * single family name, in plain or bold, at size 10, 12, 15 or 17. The path constants are not
 * compile-time constants: they are computed from DynamicConstants.executeDirectory when this class
 * is first initialized. DynamicConstants.init() must therefore have run before then, or the path
 * prefix becomes the text "null".
 */
package jp.co.garletec.ppdgen.run.constant;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.File;

/**
 * Image files come in sets sharing a stem: menu buttons have a base, a "_rollover" and a
 * "_pressed" file, and several icons have a "_disable" file. With executeDirectory "C:\Program
 * Files\PPDGen" on Windows, IMAGE_MENU_NEW is "C:\Program Files\PPDGen\images\menu_new.png".
 * DELETE_ROW_DIALOG_MESSAGE starts with the object particle を, so it forms a sentence only after
 * text placed in front of it. ROW_SAMPLE_HEADER and ROW_SAMPLE_FOOTER wrap a label in a borderless
 * one-cell HTML table, aligned left and centered vertically.
 */
public class GUIConstants {

    // 各種フォントの原型となるデフォルトフォントです。
    /** デフォルトフォント名 */
    public static final String DEFAULT_FONT_NAME = "MS UI Gothic"; //$NON-NLS-1$

    /** デフォルトフォントサイズ */
    public static final int DEFAULT_FONT_SIZE = 15;

    /** デフォルトフォントです。 */
    public static final Font FONT_DEFAULT = new Font(DEFAULT_FONT_NAME, Font.PLAIN, DEFAULT_FONT_SIZE);

    /** デフォルトボールドフォントです。 */
    public static final Font FONT_DEFAULT_BOLD = new Font(DEFAULT_FONT_NAME, Font.BOLD, DEFAULT_FONT_SIZE);

    /** クレジットフォントです。 */
    public static final Font FONT_CREDIT = new Font(DEFAULT_FONT_NAME, Font.PLAIN, 10);

    /** スモールフォントです。 */
    public static final Font FONT_SMALL = new Font(DEFAULT_FONT_NAME, Font.PLAIN, 12);

    /** スモールフォントです。 */
    public static final Font FONT_SMALL_BOLD = new Font(DEFAULT_FONT_NAME, Font.BOLD, 12);

    /** ビッグフォントです。 */
    public static final Font FONT_BIG = new Font(DEFAULT_FONT_NAME, Font.PLAIN, 17);

    /** 保存確認ダイアログのタイトルです。 */
    public static final String SAVE_DIALOG_TITLE = "PPDGen";

    /** 保存確認ダイアログのメッセージです。 */
    public static final String SAVE_DIALOG_MESSAGE = "テンプレートの内容が変更されています。変更を保存しますか？";

    /** 行削除確認ダイアログのタイトルです。 */
    public static final String DELETE_ROW_DIALOG_TITLE = "PPDGen";

    /** 行削除確認ダイアログのメッセージです。 */
    public static final String DELETE_ROW_DIALOG_MESSAGE = "を削除してもよろしいですか？";

    /** アクティベーションダイアログのタイトルです */
    public static final String ACTIVATE_DIALOG_TITLE = "PPDGen : ライセンスキー入力";

    /** アクティベーションダイアログのメッセージです */
    public static final String ACTIVATE_DIALOG_MESSAGE = "ライセンスキーを入力してください。";

    /** GUIの背景です。 */
    public static final Color COLOR_PLAIN = new Color(212, 208, 200);

    /** 背景より一段明るくします。 */
    public static final Color COLOR_LIGHT_GRAY = new Color(235, 233, 228);

    /** ウルトラライトグレイです。 */
    public static final Color COLOR_ULTRALIGHT_GRAY = new Color(253, 252, 250);

    /** テキストのEnableカラーです。 */
    public static final Color COLOR_TEXT_ENABLE = SystemColor.textText;

    /** テキストのDisableカラーです。 */
    public static final Color COLOR_TEXT_DISABLE = SystemColor.controlShadow;

    /** 行の標準の高さです。 */
    public static final int ROW_HEIGHT = 40;

    /** 行HTMLラベルのヘッダサンプルです。 */
    public static final String ROW_SAMPLE_HEADER = "<html><table border=0><tr><td align=left valign=center>";

    /** 行HTMLラベルのフッタサンプルです。 */
    public static final String ROW_SAMPLE_FOOTER = "</td></tr></table></html>";

    /** 行Componentタイプの「ボタン」(上に移動) 定数です */
    public static final int COMPONENT_TYPE_BUTTON_TO_UP = 0;

    /** 行Componentタイプの「ボタン」(下に移動) 定数です */
    public static final int COMPONENT_TYPE_BUTTON_TO_DOWN = 1;

    /** 行Componentタイプの「タイプセレクタ」定数です */
    public static final int COMPONENT_TYPE_TYPE_SELECTOR = 2;

    /** ファイルセパレータ */
    public static final String SPR = File.separator;

    /** マニュアルパス */
    public static final String MANUALPATH = DynamicConstants.executeDirectory + SPR + "manual" + SPR; //$NON-NLS-1$

    /** イメージファイルの存在するフォルダです。 */
    public static final String IMAGEPATH = DynamicConstants.executeDirectory + SPR + "images" + SPR; //$NON-NLS-1$

    /* イメージパスです for button etc */
    /** 新規作成ボタン */
    public static final String IMAGE_MENU_NEW = IMAGEPATH + "menu_new.png"; //$NON-NLS-1$

    /** 新規作成ボタン */
    public static final String IMAGE_MENU_NEW_ROLLOVER = IMAGEPATH + "menu_new_rollover.png"; //$NON-NLS-1$

    /** 新規作成ボタン */
    public static final String IMAGE_MENU_NEW_PRESSED = IMAGEPATH + "menu_new_pressed.png"; //$NON-NLS-1$

    /** テンプレートロードボタン */
    public static final String IMAGE_MENU_LOAD = IMAGEPATH + "menu_load.png"; //$NON-NLS-1$

    /** テンプレートロードボタン */
    public static final String IMAGE_MENU_LOAD_ROLLOVER = IMAGEPATH + "menu_load_rollover.png"; //$NON-NLS-1$

    /** テンプレートロードボタン */
    public static final String IMAGE_MENU_LOAD_PRESSED = IMAGEPATH + "menu_load_pressed.png"; //$NON-NLS-1$

    /** PPDファイル作成ボタン */
    public static final String IMAGE_MENU_GEN = IMAGEPATH + "menu_gen.png"; //$NON-NLS-1$

    /** PPDファイル作成ボタン */
    public static final String IMAGE_MENU_GEN_ROLLOVER = IMAGEPATH + "menu_gen_rollover.png"; //$NON-NLS-1$

    /** PPDファイル作成ボタン */
    public static final String IMAGE_MENU_GEN_PRESSED = IMAGEPATH + "menu_gen_pressed.png"; //$NON-NLS-1$

    /** ヘルプボタン */
    public static final String IMAGE_MENU_HELP = IMAGEPATH + "menu_help.png"; //$NON-NLS-1$

    /** ヘルプボタン */
    public static final String IMAGE_MENU_HELP_ROLLOVER = IMAGEPATH + "menu_help_rollover.png"; //$NON-NLS-1$

    /** ヘルプボタン */
    public static final String IMAGE_MENU_HELP_PRESSED = IMAGEPATH + "menu_help_pressed.png"; //$NON-NLS-1$

    /** メインアイコン */
    public static final String IMAGE_MAIN_ICON = IMAGEPATH + "ppdgen.png"; //$NON-NLS-1$

    /** メインアイコン(48幅) */
    public static final String IMAGE_MAIN_ICON_48 = IMAGEPATH + "ppdgen_48.png"; //$NON-NLS-1$

    /** LOAD */
    public static final String IMAGE_ICON_LOAD = IMAGEPATH + "icon_load.png"; //$NON-NLS-1$

    /** SAVE */
    public static final String IMAGE_ICON_SAVE = IMAGEPATH + "icon_save.png"; //$NON-NLS-1$

    /** GEN */
    public static final String IMAGE_ICON_GEN = IMAGEPATH + "icon_gen.png"; //$NON-NLS-1$

    /** CALENDAR */
    public static final String IMAGE_ICON_CALENDAR = IMAGEPATH + "calendar.png"; //$NON-NLS-1$

    /** CALENDAR(無効版) */
    public static final String IMAGE_ICON_CALENDAR_DISABLE = IMAGEPATH + "calendar_disable.png"; //$NON-NLS-1$

    /** ADDROW */
    public static final String IMAGE_ICON_ADDROW = IMAGEPATH + "addrow.png"; //$NON-NLS-1$

    /** GlobalOptionButton */
    public static final String IMAGE_ICON_GLOBALOPTION = IMAGEPATH + "globaloption.png"; //$NON-NLS-1$

    /** 戻るボタン */
    public static final String IMAGE_ICON_BACK = IMAGEPATH + "back.png"; //$NON-NLS-1$

    /** 戻るボタン */
    public static final String IMAGE_ICON_BACK_DISABLE = IMAGEPATH + "back_disable.png"; //$NON-NLS-1$

    /** ホームボタン */
    public static final String IMAGE_ICON_HOME = IMAGEPATH + "home.png"; //$NON-NLS-1$

    /** ホームボタン(大) */
    public static final String IMAGE_ICON_HOME_BIG = IMAGEPATH + "home_big.png"; //$NON-NLS-1$

    /** ホームボタン */
    public static final String IMAGE_ICON_HOME_DISABLE = IMAGEPATH + "home_disable.png"; //$NON-NLS-1$

    /** EXITボタン */
    public static final String IMAGE_ICON_EXIT = IMAGEPATH + "exit.png"; //$NON-NLS-1$

    /** EXITボタン */
    public static final String IMAGE_ICON_EXIT_BIG = IMAGEPATH + "exit_big.png"; //$NON-NLS-1$

    /** EXITボタン */
    public static final String IMAGE_ICON_EXIT_DISABLE = IMAGEPATH + "exit_disable.png"; //$NON-NLS-1$

    /** STARTボタン */
    public static final String IMAGE_ICON_START = IMAGEPATH + "start.png"; //$NON-NLS-1$

    /** STARTボタン(無効版) */
    public static final String IMAGE_ICON_START_DISABLE = IMAGEPATH + "start_disable.png"; //$NON-NLS-1$

    /** STOPボタン */
    public static final String IMAGE_ICON_STOP = IMAGEPATH + "stop.png"; //$NON-NLS-1$

    /** STOPボタン(無効版) */
    public static final String IMAGE_ICON_STOP_DISABLE = IMAGEPATH + "stop_disable.png"; //$NON-NLS-1$

    /** 行上へボタン */
    public static final String IMAGE_BUTTON_ROWUP = IMAGEPATH + "row_up.png";

    /** 行上へボタン */
    public static final String IMAGE_BUTTON_ROWUP_ROLLOVER = IMAGEPATH + "row_up_rollover.png";

    /** 行上へボタン */
    public static final String IMAGE_BUTTON_ROWUP_PRESSED = IMAGEPATH + "row_up_pressed.png";

    /** 行下へボタン */
    public static final String IMAGE_BUTTON_ROWDOWN = IMAGEPATH + "row_down.png";

    /** 行下へボタン */
    public static final String IMAGE_BUTTON_ROWDOWN_ROLLOVER = IMAGEPATH + "row_down_rollover.png";

    /** 行下へボタン */
    public static final String IMAGE_BUTTON_ROWDOWN_PRESSED = IMAGEPATH + "row_down_pressed.png";
}
